package unnamed;

final class ContinueGameAction implements ActionListener {

    // fields
    private final MainMenuCommand owner;
    
    // constructor
    ContinueGameAction(MainMenuCommand owner) {
        this.owner = owner;
    }

    /**
     * When logged in, the status is reset with the connection manager and the login flag is
     * cleared. After that the owner's screen shows the login popup; failures are only logged.
     */
    public final void execute() {
        if (GameState.loggedIn) {
            ConnectionManager.getInstance().setStatusIdle();
            GameState.loggedIn = false;
        }
    
        try {
            MainMenuCommand.getScreen(this.owner).showLoginMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
