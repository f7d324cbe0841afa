package unnamed;

/**
 * "Cập nhập": sends the game version so the server can tell whether an update exists. Needs no
 * login. The constructor argument is not kept.
 */
final class CheckUpdateAction implements ActionListener {

    CheckUpdateAction(MainMenuCommand owner) {
    }

    public final void execute() {
        ConnectionManager.getInstance().checkVersion();
    }
}
