package unnamed;

final class ReconnectAction implements ActionListener {

	private final RoomScreen owner;

	ReconnectAction(RoomScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			// Load errors are only printed, so run never throws to its caller.
			RoomScreen.loadRoom(owner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
