/*
 * Closes the current dialog, then shows a fresh MainScreen through the Navigator.
 */
package unnamed;

final class ResetDialogAction implements ActionListener {
  ResetDialogAction(ServerMessageHandler handler) {
  }

  public final void execute() {
    Navigator.current.activeWidget = null;
    Navigator.getInstance().show(new MainScreen());
  }
}
