/*
 * Closes the current screen's dialog by clearing its activeWidget.
 */
package unnamed;

final class DismissDialogAction implements ActionListener {
  DismissDialogAction(SendFailedListener handler) {
  }

  public final void execute() {
    Navigator.current.activeWidget = null;
  }
}
