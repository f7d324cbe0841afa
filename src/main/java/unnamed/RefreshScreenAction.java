package unnamed;

final class RefreshScreenAction implements ActionListener {
  RefreshScreenAction(ServerMessageHandler handler) {
  }

  public final void execute() {
    // Pops whichever screen is current when execute runs.
    Navigator.getInstance().pop(Navigator.current);
  }
}
