package unnamed;

final class ClearScreenAction implements ActionListener
{
    ClearScreenAction(final RegisterSubmitAction action) {
    }
    
    /**
     * Closes the current screen's popup; nothing queued is promoted here.
     */
    public final void execute() {
        Navigator.current.activeWidget = null;
    }
}
