package unnamed;

final class ConfirmCommand implements ActionListener {

    private final MainScreen screen;

    ConfirmCommand(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Only a LoginPopup triggers a login, and its credentials are stored in GameState first. The
     * popup is closed in every case, before the request goes out: a reply that comes while it is
     * open would be queued behind it and lost with it.
     */
    public final void execute() {
        AbstractWidget popup = screen.activeWidget;
        screen.activeWidget = null;
        if (popup instanceof LoginPopup) {
            GameState.userName=((LoginPopup) popup).getUserName();
            GameState.password =((LoginPopup) popup).getPassword();
            // "Nhớ mật khẩu" keeps the pair for the next start; unticked, an empty record forgets it.
            RecordStoreUtil.saveRecord((GameState.rememberPassword ? GameState.userName + "\n" + GameState.password : "").getBytes(), "config", 1);
            ConnectionManager.getInstance().login(((LoginPopup) popup).getUserName(),
                    ((LoginPopup) popup).getPassword());
        }
    }
}
