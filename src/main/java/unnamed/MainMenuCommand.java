/*
 * Builds the main menu's seven items, adds them to the screen's menu in a fixed order and opens
 * it. Each item's action gets this command, so it can reach the screen through getScreen.
 */
package unnamed;

final class MainMenuCommand implements ActionListener {

    private final MainScreen screen;

    MainMenuCommand(MainScreen mainScreen) {
        screen = mainScreen;
    }

    public final void execute() {
        CommandItem buyAvatarCommand = new CommandItem("Mua Avatar",
                new AvatarListAction(this));
        CommandItem accountCommand = new CommandItem("Tài khỏan của tôi",
                new AccountAction(this));
        CommandItem topupCommand = new CommandItem("Nạp tiền",
                new TopUpAction(this));
        CommandItem registerCommand = new CommandItem("Đăng ký",
                new RegisterFromMenuAction(this));
        // One item does both login and logout: its label follows GameState.loggedIn, while its
        // action is ContinueGameAction either way.
        String loginString = (GameState.loggedIn ? "Đăng xuất" : "Đăng nhập");
        CommandItem loginCommand = new CommandItem(loginString,
                new ContinueGameAction(this));
        CommandItem avatarCommand = new CommandItem("Avatar của tôi", new ShowAvatarPickerAction(this));
        // When signed out, the four account items stay in the menu but are disabled; register,
        // login and update stay enabled.
        if (!GameState.loggedIn) {
            avatarCommand.enabled = false;
            topupCommand.enabled = false;
            accountCommand.enabled = false;
            buyAvatarCommand.enabled = false;
        }
        CommandItem updateCommand = new CommandItem("Cập nhập",
                new CheckUpdateAction(this));
        MainScreen.addMenuCommand(buyAvatarCommand, (byte) 0);
        MainScreen.addMenuCommand(accountCommand, (byte) 0);
        MainScreen.addMenuCommand(topupCommand, (byte) 0);
        MainScreen.addMenuCommand(registerCommand, (byte) 0);
        MainScreen.addMenuCommand(loginCommand, (byte) 0);
        MainScreen.addMenuCommand(avatarCommand, (byte) 0);
        MainScreen.addMenuCommand(updateCommand, (byte) 0);
        screen.openMenu();
    }

    static MainScreen getScreen(MainMenuCommand command) {
        return command.screen;
    }
}
