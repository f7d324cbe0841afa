package unnamed;

final class RefreshAction2 implements ActionListener {

	private final RoomScreen owner;

	RefreshAction2(RoomScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		// Reloads the room data, then marks the shared connection as busy.
		owner.clearPending();
		ConnectionManager.getInstance().setStatusBusy();
	}
}
