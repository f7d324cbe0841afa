package unnamed;

/**
 * "Tài khỏan của tôi": asks the server for the account data, which opens ListScreen. The
 * constructor argument is not kept.
 */
final class AccountAction implements ActionListener {

    AccountAction(MainMenuCommand owner) {
    }

    public final void execute() {
        ConnectionManager.getInstance().requestToken();
    }
}
