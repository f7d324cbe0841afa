package unnamed;

/**
 * The register screen's "Menu": register, or go home to a new main screen. The static getter gives
 * RegisterSubmitAction access to the form fields.
 */
final class RegisterMenuAction implements ActionListener {

    private final RegisterScreen screen;

    RegisterMenuAction(RegisterScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        CommandItem registerCommand = new CommandItem("Đăng ký",
                new RegisterSubmitAction(this));
        CommandItem homeCommand = new CommandItem("Trang chủ",
                new ShowMainScreenAction(this));
        // Commands are added in this order before openMenu runs.
        RegisterScreen.addMenuCommand(registerCommand, (byte) 0);
        RegisterScreen.addMenuCommand(homeCommand, (byte) 0);
        screen.openMenu();
    }

    static RegisterScreen getScreen(RegisterMenuAction action) {
        return action.screen;
    }
}
