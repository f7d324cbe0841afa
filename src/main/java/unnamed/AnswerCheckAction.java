/*
 * Judges a confirmed answer and moves the game on. In mode 2 the answer is only sent through the
 * ConnectionManager and the question counter advanced, with no local check. Otherwise the pick is
 * compared with the correct index. A right answer scores from the prize ladder, a wrong one ends
 * the run in mode 1, and once questionIndex reaches 14 a closing message is shown instead.
 */
package unnamed;

final class AnswerCheckAction implements ActionListener
{
    private final int selectedAnswer;
    private final int correctAnswer;
    private final QuestionScreen screen;
    
    AnswerCheckAction(final QuestionScreen screen, final int selectedAnswer, final int correctAnswer) {
        this.screen = screen;
        this.selectedAnswer = selectedAnswer;
        this.correctAnswer = correctAnswer;
    }
    
    public final void execute() {
        this.screen.activeWidget = null;
        if (GameState.gameMode == 2) {
            ConnectionManager.getInstance().sendAnswer(this.selectedAnswer);
            // Setting answered makes AnswerAction refuse further picks for this question.
            ++GameState.questionIndex;
            this.screen.answered = true;
            return;
        }
        if (GameState.questionIndex < 14) {
            if (this.selectedAnswer == this.correctAnswer) {
                GameState.prizeLadder = QuestionLoader.buildPrizeLadder();
                // The ladder is read from its end: question 0 takes entry 14, and question 13
                // takes entry 1.
                GameState.score = ((ScreenManager)GameState.prizeLadder.elementAt(14 - GameState.questionIndex)).index;
                GameState.playSound(CommandCodes.sixthCode, 1, true);
                ScreenManager.showMessage(new StringBuffer().append("Trả lời đúng, bạn tích lũy được ").append(GameState.score).append(" điểm").toString(), new CommandItem("Đồng ý", new CollectGoldAction(this)));
                return;
            }
            // A wrong answer only ends the run in mode 1; in any other mode nothing is shown.
            switch (GameState.gameMode) {
                case 1: {
                    // totalScore is zeroed before the message is built, so the message always
                    // reports 0.
                    GameState.totalScore = 0;
                    GameState.score = 0;
                    GameState.playSound(CommandCodes.thirdCode, 1, true);
                    ScreenManager.showMessage(new StringBuffer().append("Đáp án chưa chính xác, Bạn đã bị loại khỏi cuộc chơi! Số điểm bạn đã tích lũy được là:").append(GameState.totalScore).toString(), new CommandItem("Đồng ý", new HomeActionListener(this)));
                    return;
                }
            }
        }
        else {
            ScreenManager.showMessage("Bạn đã xuất sắc vượt qua 15 câu hỏi của chương trình để trở thành triệu phú thử nghiệm,hãy tự tin bước vào đấu trường online.Chúc bạn may mắn!", new CommandItem("", new ExitActionListener(this)));
        }
    }
    
    static QuestionScreen getScreen(final AnswerCheckAction answerCheckAction) {
        return answerCheckAction.screen;
    }
}
