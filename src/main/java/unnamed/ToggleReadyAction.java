/*
 * Sends a ready toggle request, then immediately sets the local ready flag to false.
 */
package unnamed;

final class ToggleReadyAction implements ActionListener {
	ToggleReadyAction(RoomScreen room) {
	}

	public final void execute() {
		ConnectionManager.getInstance().toggleReady();
		GameState.myReady = false;
	}
}
