package unnamed;

final class ContinueGameAction implements ActionListener {

    // fields
    private final MainMenuCommand owner;
    
    // constructor
    ContinueGameAction(MainMenuCommand owner) {
        this.owner = owner;
    }

    /**
     * A pending status is reset with the connection manager only once. After that the owner's
     * screen is resumed; failures are only logged.
     */
    public final void execute() {
        if (GameState.statusPending) {
            ConnectionManager.getInstance().setStatusIdle();
            GameState.statusPending = false;
        }
    
        try {
            MainMenuCommand.getScreen(this.owner).resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
