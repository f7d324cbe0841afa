package unnamed;

final class ClearOtherOwnerAction implements ActionListener {
  private final LoginMenuCommand owner;

  ClearOtherOwnerAction(LoginMenuCommand command) {
    this.owner = command;
  }

  /**
   * Same as ClearOwnerAction, but runs the left command's action.
   */
  public final void execute() {
    ImageCache.overlay = null;
    LoginMenuCommand.getLeftCommand(this.owner).action.execute();
  }
}
