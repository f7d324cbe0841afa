/*
 * Applies the fifty-fifty lifeline, which keeps the correct answer and one random wrong answer and
 * removes the other two.
 */
package unnamed;

import java.util.Random;

final class RemoveTwoWrongAction implements ActionListener {

	// fields
	private final LifelineMenuAction screen;

	// constructor
	RemoveTwoWrongAction(LifelineMenuAction screen) {
		this.screen = screen;
	}

	public final void execute() {
		// One-shot: gated by fiftyFiftyAvailable, which is cleared after use. Other modes notify the
		// server instead.
		if (GameState.fiftyFiftyAvailable) {
			if (GameState.gameMode == 1) {
				int correctIndex = ((Question) GameState.questions
						.elementAt(GameState.questionIndex)).correctIndex;
				GameState.questions.elementAt(GameState.questionIndex);
				Random rand = new Random();
				int wrongIndex;
				// Draws from 0..3 until the value is neither negative nor the correct index; this
				// one wrong answer survives.
				do {
					wrongIndex = rand.nextInt() % 4;
				} while (wrongIndex == correctIndex || wrongIndex < 0);

				int removeCount = 0;
				int[] removedAnswers = new int[2];
				// Collects the two other indices, e.g. correct 2 and kept 0 give {1, 3}; four
				// options are assumed.
				for (int j = 0; j < 4; j++) {
					if (j != wrongIndex && j != correctIndex) {
						removedAnswers[removeCount++] = j;
					}
				}

				LifelineMenuAction.getGame(this.screen).removeWrongAnswers(removedAnswers, true);
			} else {
				ConnectionManager.getInstance().requestFiftyFifty();
			}
			GameState.fiftyFiftyAvailable = false;
		}
	}
}
