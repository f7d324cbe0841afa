/*
 * Clears the room's pending state, then tells the connection manager to set the busy status.
 */
package unnamed;

final class OtherTableAction implements ActionListener {

	private final RoomScreen owner;

	OtherTableAction(RoomScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		owner.clearPending();
		ConnectionManager.getInstance().setStatusBusy();
	}
}
