package unnamed;

/**
 * Fills the menu with three commands and opens it. The static getters give the action classes
 * access to the private fields.
 */
final class LoginMenuCommand implements ActionListener {

    private final MainScreen screen;
    private final MenuItem2 leftCommand;
    private final MenuItem2 rightCommand;

    LoginMenuCommand(MainScreen screen1, MenuItem2 left, MenuItem2 right) {
        screen = screen1;
        leftCommand = left;
        rightCommand = right;
    }

    public final void execute() {
        MenuItem2 loginCommand = new MenuItem2("Đăng nhập",
                new ClearOtherOwnerAction(this));
        MenuItem2 registerCommand = new MenuItem2("Đăng ký",
                new ClearOwnerAction(this));
        MenuItem2 config = new MenuItem2("Tắt Login",
                new ResetAndOpenAction(this));
        // Commands are added in this order before openMenu runs.
        MainScreen.addMenuCommand(loginCommand, (byte) 0);
        MainScreen.addMenuCommand(registerCommand, (byte) 0);
        MainScreen.addMenuCommand(config, (byte) 0);
        screen.openMenu();
    }

    static MenuItem2 getLeftCommand(LoginMenuCommand x0) {
        return x0.leftCommand;
    }

    static MenuItem2 getRightCommand(LoginMenuCommand x0) {
        return x0.rightCommand;
    }

    static MainScreen getScreen(LoginMenuCommand x0) {
        return x0.screen;
    }
}
