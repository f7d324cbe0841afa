/*
 * Asks the connection manager to kick the player named by the stored avatar entry.
 */
package unnamed;

final class KickPlayerAction implements ActionListener {

	private final AvatarInfo entry;

	KickPlayerAction(RoomScreen room, AvatarInfo entry) {
		this.entry = entry;
	}

	public final void execute() {
		ConnectionManager.getInstance().kickPlayer(entry.name);
	}
}
