package unnamed;

final class RunInstanceAction implements ActionListener {
  private final ListScreen target;

  RunInstanceAction(ListScreen listScreen) {
    this.target = listScreen;
  }

  /**
   * Hides the list screen passed in at construction, nothing more.
   */
  public final void execute() {
    this.target.hide();
  }
}
