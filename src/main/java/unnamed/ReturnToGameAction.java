package unnamed;

final class ReturnToGameAction implements ActionListener
{
    ReturnToGameAction(final RoomListScreen roomListScreen) {
    }
    
    /**
     * The overlay is cleared after the main screen is shown, so no loading animation remains.
     */
    public final void execute() {
        ConnectionManager.getInstance().setStatusOffline();
        Navigator.getInstance().show(new MainScreen());
        Navigator.current.overlay = null;
    }
}
