/*
 * Fills the screen's menu with three items and opens it. Each item's action receives this command,
 * and the static accessors let those actions reach the screen and the two CommandItems passed in.
 */
package unnamed;

final class LoginMenuCommand implements ActionListener {

    private final MainScreen screen;
    private final CommandItem leftCommand;
    private final CommandItem rightCommand;

    LoginMenuCommand(MainScreen screen, CommandItem left, CommandItem right) {
        this.screen = screen;
        leftCommand = left;
        rightCommand = right;
    }

    public final void execute() {
        CommandItem loginCommand = new CommandItem("Đăng nhập",
                new ClearOtherOwnerAction(this));
        CommandItem registerCommand = new CommandItem("Đăng ký",
                new ClearOwnerAction(this));
        CommandItem disableLoginCommand = new CommandItem("Tắt Login",
                new ResetAndOpenAction(this));
        // Items go in with the same byte flag, in this order, before openMenu shows the menu.
        MainScreen.addMenuCommand(loginCommand, (byte) 0);
        MainScreen.addMenuCommand(registerCommand, (byte) 0);
        MainScreen.addMenuCommand(disableLoginCommand, (byte) 0);
        screen.openMenu();
    }

    static CommandItem getLeftCommand(LoginMenuCommand command) {
        return command.leftCommand;
    }

    static CommandItem getRightCommand(LoginMenuCommand command) {
        return command.rightCommand;
    }

    static MainScreen getScreen(LoginMenuCommand command) {
        return command.screen;
    }
}
