/*
 * Handles the player's pick of one answer on a question screen. In game mode 1 every pick goes
 * straight to QuestionScreen.confirmAnswer. In mode 2 only picks made before the screen's answered
 * flag is set go there, and later picks only show a message. Any other mode ignores the pick.
 */
package unnamed;

final class AnswerAction implements ActionListener
{
    private final int answerIndex;
    private final Question question;
    private final QuestionScreen screen;
    
    AnswerAction(final QuestionScreen screen, final int answerIndex, final Question question) {
        this.screen = screen;
        this.answerIndex = answerIndex;
        this.question = question;
    }
    
    public final void execute() {
        switch (GameState.gameMode) {
            case 1: {
                QuestionScreen.confirmAnswer(this.screen, this.answerIndex, this.question.correctIndex);
                break;
            }
            case 2: {
                // AnswerCheckAction sets answered in mode 2, so only the first pick for a question
                // is confirmed.
                if (!this.screen.answered) {
                    QuestionScreen.confirmAnswer(this.screen, this.answerIndex, this.question.correctIndex);
                    break;
                }
                ScreenManager.showMessage("Bạn đã trả lời cậu hỏi này rồi,vui lòng chờ kết quả", null);
                break;
            }
            default: {
                break;
            }
        }
    }
}
