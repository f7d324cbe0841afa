package unnamed;

final class RefreshScreenAction implements ActionListener {
  RefreshScreenAction(ServerMessageHandler handler) {
  }

  public final void perform() {
    // Pops whichever screen is current when perform runs.
    Navigator navigator = Navigator.getInstance();
    navigator.pop(Navigator.current);
  }
}
