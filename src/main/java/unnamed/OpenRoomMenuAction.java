/*
 * On execute, adds the room menu to the owning room screen, printing and swallowing any exception
 * it throws.
 */
package unnamed;

final class OpenRoomMenuAction implements ActionListener {

	private final RoomScreen owner;

	OpenRoomMenuAction(RoomScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		try {
			RoomScreen.addRoomMenu(owner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
