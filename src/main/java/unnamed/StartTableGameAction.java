/*
 * Asks the connection manager for a question when run.
 */
package unnamed;

final class StartTableGameAction implements ActionListener {
	StartTableGameAction(RoomScreen room) {
	}

	public final void execute() {
		ConnectionManager.getInstance().requestQuestion();
	}

}
