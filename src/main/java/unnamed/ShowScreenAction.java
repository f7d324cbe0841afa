/*
 * Plays the firstCode sound through GameState.playSound when executed.
 */
package unnamed;

final class ShowScreenAction implements ActionListener {
  ShowScreenAction(ServerMessageHandler handler) {
  }

  public final void execute() {
    GameState.playSound(CommandCodes.firstCode, 1, true);
  }
}
