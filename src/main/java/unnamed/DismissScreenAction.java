package unnamed;

final class DismissScreenAction implements ActionListener
{
    DismissScreenAction(final RegisterSubmitAction action) {
    }
    
    /**
     * Closes the current screen's popup; nothing queued is promoted here.
     */
    public final void execute() {
        Navigator.current.activeWidget = null;
    }
}
