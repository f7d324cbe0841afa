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
        CommandItem registerCommand = new CommandItem("Đăng ký",
                new RegisterSubmitAction(this));
        CommandItem homeCommand = new CommandItem("Trang chủ",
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
