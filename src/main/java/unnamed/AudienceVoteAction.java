/*
 * Applies the audience-vote lifeline to the current question: mode 1 builds the percentages
 * locally and shows them in a PollPopup, other modes go through the connection manager.
 */
package unnamed;

import java.util.Random;

final class AudienceVoteAction implements ActionListener {

	// fields
	private final LifelineMenuAction screen;

	// constructor
	AudienceVoteAction(LifelineMenuAction screen) {
		this.screen = screen;
	}

	public final void execute() {
		PollPopup pollPopup;

		// One-shot: runs only while audienceVoteAvailable and clears it afterwards. Mode 1 builds the poll
		// locally; other modes ask the server.
		if (GameState.audienceVoteAvailable) {
			if (GameState.gameMode == 1) {
				int correctIndex,
						pollValue = 25,
						i = 0;
				correctIndex = ((Question) GameState.questions
						.elementAt(GameState.questionIndex)).correctIndex;
				int[] pollResults = {25, 25, 25, 25};

				while (i < 4) {
					Random rand;
					int randomValue;
					// nextInt() % 25 lies in -24..24; only 1..24 is kept, and a draw equal to the
					// previous option's value is drawn again.
					randomValue = (rand = new Random()).nextInt() % 25;

					if ((randomValue < 25)
							&& (randomValue > 0)
							&& (pollResults[i > 0 ? (i - 1) : 0] != randomValue)) {
						if (correctIndex != i) {
							pollResults[i] = randomValue;
							// Each wrong option's shortfall below 25 goes to the correct one, so
							// the total stays 100: wrong values 10, 5 and 20 leave 25+15+20+5 =
							// 65.
							pollValue += (25 - randomValue);
						}
						i++;
					}
				}

				pollResults[correctIndex] = pollValue;
				pollPopup = new PollPopup(pollResults);
				LifelineMenuAction.getGame(this.screen).setActiveWidget(pollPopup);
			} else {
				ConnectionManager.getInstance().requestAudienceVote();
			}

			GameState.audienceVoteAvailable = false;
		}
	}
}
