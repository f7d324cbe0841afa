package unnamed;

/**
 * The register screen's "Menu": register, or go home to a new main screen. The static getter gives
 * RegisterSubmitAction access to the form fields.
 */
final class MainMenuAction implements ActionListener {

    private final RegisterScreen screen;

    MainMenuAction(RegisterScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MenuItem2 registerCommand = new MenuItem2("Đăng ký",
                new RegisterSubmitAction(this));
        MenuItem2 homeCommand = new MenuItem2("Trang chủ",
                new ClearSessionAction(this));
        // Commands are added in this order before openMenu runs.
        RegisterScreen.addMenuCommand(registerCommand, (byte) 0);
        RegisterScreen.addMenuCommand(homeCommand, (byte) 0);
        screen.openMenu();
    }

    static RegisterScreen getScreen(MainMenuAction x0) {
        return x0.screen;
    }
}
