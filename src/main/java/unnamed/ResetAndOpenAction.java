/*
 * Clears the global overlay and the owner screen's active widget, then resets the header bar text
 * to GameState.appInfo.
 */
package unnamed;

final class ResetAndOpenAction implements ActionListener {
	private final LoginMenuCommand owner;

	ResetAndOpenAction(LoginMenuCommand command) {
		this.owner = command;
	}

	public final void execute() {
		ImageCache.overlay = null;
		LoginMenuCommand.getScreen(this.owner).activeWidget = null;
		GameScreen.headerBar.setText(GameState.appInfo);
	}
}
