package unnamed;

final class MainMenuCommand implements ActionListener {

    private final MainScreen screen;

    MainMenuCommand(MainScreen mainScreen) {
        screen = mainScreen;
    }

    /**
     * Builds seven menu commands on each open, so the login label and enabled states follow
     * GameState.loggedIn at that moment.
     */
    public final void execute() {
        MenuItem2 changeAvatarCommand = new MenuItem2("Mua Avatar",
                new AvatarListAction(this));
        MenuItem2 accountCommand = new MenuItem2("Tài khỏan của tôi",
                new AccountAction(this));
        MenuItem2 topupCommand = new MenuItem2("Nạp tiền",
                new TopUpAction(this));
        MenuItem2 registerCommand = new MenuItem2("Đăng ký",
                new ResetHandler(this));
        String loginString = (GameState.loggedIn ? "Đăng xuất" : "Đăng nhập");
        MenuItem2 loginCommand = new MenuItem2(loginString,
                new ContinueGameAction(this));
        MenuItem2 avatarCommand = new MenuItem2("Avatar của tôi", new HomeCommand(this));
        // When logged out, buy-avatar, account, top-up and my-avatar are disabled. Register, login
        // and update stay enabled.
        if (!GameState.loggedIn) {
            avatarCommand.enabled = false;
            topupCommand.enabled = false;
            accountCommand.enabled = false;
            changeAvatarCommand.enabled = false;
        }
        MenuItem2 startGameCommend = new MenuItem2("Cập nhập",
                new StartGameAction(this));
        // Commands are added in this order before openMenu runs.
        MainScreen.addMenuCommand(changeAvatarCommand, (byte) 0);
        MainScreen.addMenuCommand(accountCommand, (byte) 0);
        MainScreen.addMenuCommand(topupCommand, (byte) 0);
        MainScreen.addMenuCommand(registerCommand, (byte) 0);
        MainScreen.addMenuCommand(loginCommand, (byte) 0);
        MainScreen.addMenuCommand(avatarCommand, (byte) 0);
        MainScreen.addMenuCommand(startGameCommend, (byte) 0);
        screen.openMenu();
    }

    static MainScreen getScreen(MainMenuCommand x0) {
        return x0.screen;
    }
}
