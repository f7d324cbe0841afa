/*
 * Logs a line, empties the current screen's pending list, then sets the connection manager's
 * status to busy.
 */
package unnamed;

final class ResponseEndAction implements ActionListener {
  ResponseEndAction(ServerMessageHandler handler) {
  }

  public final void execute() {
    System.out.println("response end --> perform");
    Navigator.current.pendingList.removeAllElements();
    ConnectionManager.getInstance().setStatusBusy();
  }
}
