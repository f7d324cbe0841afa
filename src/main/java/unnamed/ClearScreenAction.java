package unnamed;

final class ClearScreenAction implements ActionListener
{
    ClearScreenAction(final RegisterAction action) {
    }
    
    /**
     * Drops the current screen; nothing queued is promoted here.
     */
    public final void execute() {
        Navigator.instance.current = null;
    }
}
