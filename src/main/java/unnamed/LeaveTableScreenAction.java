/*
 * Leaves the table selection screen. It empties the table list, hides the screen, sets the
 * connection status to away and releases the cached overlay image.
 */
package unnamed;

final class LeaveTableScreenAction implements ActionListener
{
    private final TableSelectScreen screen;
    
    LeaveTableScreenAction(final TableSelectScreen screen) {
        this.screen = screen;
    }
    
    public final void execute() {
        this.screen.tableList.clear();
        this.screen.hide();
        ConnectionManager.getInstance().setStatusAway();
        ImageCache.releaseOverlay();
    }
}
