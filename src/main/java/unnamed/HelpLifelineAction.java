package unnamed;

final class HelpLifelineAction implements ActionListener {

	// fields
	private final LifelineMenuAction screen;

	// constructor
	HelpLifelineAction(LifelineMenuAction screen) {
		this.screen = screen;
	}

	public final void execute() {
		int[] answers = null;

		// In mode 1, help is allowed only after question 5 (index above 4). Otherwise a message is
		// shown, and advisersAvailable is left set.
		if (GameState.gameMode == 1) {
			if (GameState.advisersAvailable && GameState.questionIndex > 4) {
				// Three hinted answers are chosen from four options around the correct one.
				answers = Question.pickTriple(
						((Question) GameState.questions.elementAt(GameState.questionIndex)).correctIndex, 4);
			} else {
				ScreenManager.showMessage(
						"Bạn phải vượt qua câu hỏi số 5 để được sử dụng quyền trợ giúp này", null);
				return;
			}
		} else if (GameState.advisersAvailable) {
			answers = Question.pickTriple(GameState.pendingQuestion.correctIndex,
					GameState.pendingQuestion.options.length);
		} else {
			// Already used in this game: nothing to show.
			return;
		}

		AnswerHintPopup hintPopup = new AnswerHintPopup(answers);
		LifelineMenuAction.getGame(this.screen).setActiveWidget(hintPopup);
		GameState.advisersAvailable = false;
	}
}
