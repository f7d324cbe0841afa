/*
 * Sets the active widget to null on the screen reached through the owning TopUpAction, dropping
 * the dialog that TopUpAction placed there.
 */
package unnamed;

final class ClearDialogAction implements ActionListener {

	private final TopUpAction owner;

	ClearDialogAction(TopUpAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		MainMenuCommand.getScreen(TopUpAction.getScreen(owner)).activeWidget = null;
	}
}
