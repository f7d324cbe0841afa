package unnamed;

/** Closes the popup opened by the help answer action.
 */
final class ClosePopupAction implements ActionListener{
	private final HelpAnswerAction helpAction;
	
	ClosePopupAction(HelpAnswerAction parent)
	{
		helpAction=parent;
	}
	
	/**
	 * Setting the game's activeWidget to null removes the popup.
	 */
	public final void execute()
	{
		LifelineMenuAction.getGame(helpAction.menuAction).activeWidget = null;
	}
}
