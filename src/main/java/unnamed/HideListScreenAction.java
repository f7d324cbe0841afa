/*
 * Hides the list screen given at construction each time execute runs.
 */
package unnamed;

final class HideListScreenAction implements ActionListener {
  private final ListScreen target;

  HideListScreenAction(ListScreen listScreen) {
    this.target = listScreen;
  }

  public final void execute() {
    this.target.hide();
  }
}
