package unnamed;

/**
 * "Trở lại" on the register form: hides it, back to the screen under it.
 */
final class HideRegisterAction implements ActionListener {

    private final RegisterScreen screen;

    HideRegisterAction(RegisterScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.hide();
    }
}
