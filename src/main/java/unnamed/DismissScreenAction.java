package unnamed;

final class DismissScreenAction implements ActionListener
{
    DismissScreenAction(final RegisterAction action) {
    }
    
    /**
     * Drops the current screen; nothing queued is promoted here.
     */
    public final void execute() {
        Navigator.instance.current = null;
    }
}
