/*
 * Sends the answer index this action was built with to the connection manager.
 */
package unnamed;

final class ArenaAnswerAction implements ActionListener {

	private final int index;

	ArenaAnswerAction(RoomScreen room, int index) {
		this.index = index;
	}

	public final void execute() {
		ConnectionManager.getInstance().sendAnswer(this.index);
	}
}
