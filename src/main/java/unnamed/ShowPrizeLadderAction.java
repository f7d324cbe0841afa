/*
 * Shows the room's question list at the index just before GameState.questionIndex, together with
 * the shared prize ladder.
 */
package unnamed;

final class ShowPrizeLadderAction implements ActionListener {

	private final RoomScreen owner;

	ShowPrizeLadderAction(RoomScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		owner.showQuestionList(GameState.questionIndex - 1,
				GameState.prizeLadder);
	}
}
