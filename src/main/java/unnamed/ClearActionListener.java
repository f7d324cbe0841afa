/*
 * Clears the current screen's active widget and closes its key menu when run.
 */
package unnamed;

final class ClearActionListener implements ActionListener {
    
    ClearActionListener(final SimplePopup popup) {
    }
    
    public final void execute() {
        Navigator.current.activeWidget = null;
        Navigator.current.closeMenu();
    }
}
