/*
 * On a QuestionScreen, shows the choices for questionIndex − 1 with the prize ladder, so index 3
 * shows choices for 2. The fifthCode sound plays in every case.
 */
package unnamed;

final class ShowNextAction implements ActionListener {
  ShowNextAction(ServerMessageHandler handler) {
  }

  public final void execute() {
    if (Navigator.current instanceof QuestionScreen) {
      ((QuestionScreen) Navigator.current).showChoices(GameState.questionIndex - 1, GameState.prizeLadder);
    }

    GameState.playSound(CommandCodes.fifthCode, 1, true);
  }
}
