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
        if (screen.popup instanceof LoginPopup) {
            GameState.userName=((LoginPopup) screen.popup).getUserName();
            GameState.password =((LoginPopup) screen.popup).getPassword();
            ConnectionManager.getInstance().login(((LoginPopup) screen.popup).getUserName(),
                    ((LoginPopup) screen.popup).getPassword());
        }
        screen.popup = null;
    }
}
