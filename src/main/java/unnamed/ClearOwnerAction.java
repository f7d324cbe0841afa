package unnamed;

final class ClearOwnerAction implements ActionListener {
  private final LoginMenuCommand owner;

  ClearOwnerAction(LoginMenuCommand command) {
    this.owner = command;
  }

  /**
   * The overlay is cleared before the right command's action runs.
   */
  public final void execute() {
    ImageCache.overlay = null;
    LoginMenuCommand.getRightCommand(this.owner).action.execute();
  }
}
