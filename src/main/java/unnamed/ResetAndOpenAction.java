package unnamed;

final class ResetAndOpenAction implements ActionListener {
	private final LoginMenuCommand owner;

	ResetAndOpenAction(LoginMenuCommand command) {
		this.owner = command;
	}

	/**
	 * Clears the overlay and the owner's screen, then sets the header bar to appInfo.
	 */
	public final void perform() {
		ImageCache.overlay = null;
		LoginMenuCommand.getScreen(this.owner).screen = null;
		GameScreen.headerBar.setContent(GameState.appInfo);
	}
}
