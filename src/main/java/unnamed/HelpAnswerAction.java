/*
 * Runs the call-a-friend lifeline: while the shared flag is set, it picks an answer index for the
 * current question, turns it into a letter, shows it in a popup on the game screen and then clears
 * the flag.
 */
package unnamed;

/** 
 *     Shows a popup with the answer the relative suggests.
 */
final class HelpAnswerAction implements ActionListener{
	final LifelineMenuAction menuAction;
	
	HelpAnswerAction(LifelineMenuAction menuAction)
	{
		this.menuAction=menuAction;
	}
	
	public final void execute()
	{
		int i = 0;
		
		if ( GameState.callFriendAvailable )
		{
			// Mode 1 takes the question at the current index of the question list with four
			// options; other modes use the pending question and its own option count.
			if ( GameState.gameMode == 1 )
			{
				i = Question.pick(((Question)(GameState.questions.elementAt( GameState.questionIndex ))).correctIndex, 4 ) ;
			}
			else
			{
				i = Question.pick(GameState.pendingQuestion.correctIndex, GameState.pendingQuestion.options.length );
			}
			
			// Indices 0 to 3 become A to D; any other value keeps A.
			String s = "A";
			switch ( i )
			{
			case 0:    s = "A";
			break;
			case 1:    s = "B";
			break;
			case 2:    s = "C";
			break;
			case 3:    s = "D";
			break;
			default:
				break;
			}
			
			((LifelineMenuAction.getGame(menuAction))).activeWidget = new CallHelpPopup("Người thân khuyên bạn chọn đáp án " + s)  ;
			((LifelineMenuAction.getGame(menuAction))).activeWidget.tertiaryCommand = new CommandItem("", new ClosePopupAction(this))  ;
			// While the flag stays false, later runs do nothing.
			GameState.callFriendAvailable = false;
		}
	}
}
