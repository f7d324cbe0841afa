package unnamed;

/**
 * "Tài khỏan của tôi": asks the server for the account data, which opens ListScreen. The
 * constructor argument is not kept.
 */
final class AccountAction implements ActionListener {

    AccountAction(MainMenuCommand owner) {
    }

    public final void execute() {
        // The request carries the login name, so a login is required first, as for "Nạp tiền".
        if (!GameState.loggedIn) {
            ScreenManager.showMessage("Bạn cần phải đăng nhập đã", null);
            return;
        }
        ConnectionManager.getInstance().requestAccountInfo();
    }
}
