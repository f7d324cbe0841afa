package unnamed;

final class ConfirmCommand implements ActionListener {

    private final MainScreen screen;

    ConfirmCommand(MainScreen screen1) {
        screen = screen1;
    }

    /**
     * Only a LoginPopup triggers a login, and its credentials are stored in GameState first. The
     * popup is closed in every case.
     */
    public final void execute() {
        if (screen.activeWidget instanceof LoginPopup) {
            GameState.userName=((LoginPopup) screen.activeWidget).getUserName();
            GameState.password =((LoginPopup) screen.activeWidget).getPassword();
            // "Nhớ mật khẩu" keeps the pair for the next start; unticked, an empty record forgets it.
            RecordStoreUtil.saveRecord((GameState.rememberPassword ? GameState.userName + "\n" + GameState.password : "").getBytes(), "config", 1);
            ConnectionManager.getInstance().login(((LoginPopup) screen.activeWidget).getUserName(),
                    ((LoginPopup) screen.activeWidget).getPassword());
        }
        screen.activeWidget = null;
    }
}
