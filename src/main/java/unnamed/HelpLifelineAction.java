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
		// shown, and keyboardEnabled is left set.
		if (GameState.gameMode == 1) {
			if (GameState.keyboardEnabled && GameState.questionIndex > 4) {
				// Three hinted answers are chosen from four options around the correct kind.
				answers = RandomSpin.pickTriple(
						((RandomSpin) GameState.messages.elementAt(GameState.questionIndex)).kind, 4);
			} else {
				ScreenManager.showMessage(
						"Bạn phải vượt qua câu hỏi số 5 để được sử dụng quyền trợ giúp này", null);
				return;
			}
		} else if (GameState.keyboardEnabled) {
			answers = RandomSpin.pickTriple(GameState.pendingQuestion.kind,
					GameState.pendingQuestion.options.length);
		} else {
			// Already used in this game: nothing to show.
			return;
		}

		AnswerHintPopup hintPopup = new AnswerHintPopup(answers);
		LifelineMenuAction.getGame(this.screen).setActiveWidget(hintPopup);
		GameState.keyboardEnabled = false;
	}
}
