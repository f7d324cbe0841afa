/*
 * Plays the firstCode sound through GameState.playSound when executed.
 */
package unnamed;

final class OpenMenuAction implements ActionListener {
  OpenMenuAction(ServerMessageHandler handler) {
  }

  public final void execute() {
    GameState.playSound(CommandCodes.firstCode, 1, true);
  }
}
