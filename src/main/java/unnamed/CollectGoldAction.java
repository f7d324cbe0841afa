package unnamed;

final class CollectGoldAction implements ActionListener {

    private final AnswerCheckAction answer;

    CollectGoldAction(final AnswerCheckAction answer) {
        this.answer = answer;
    }

    public void execute() {
        // The index advances before the question is shown. GameState.questions must hold a
        // Question at the new index.
        GameState.questionIndex++;
        AnswerCheckAction.getScreen(answer).showChoices(GameState.questionIndex, GameState.prizeLadder);
        Question spin = (Question) GameState.questions.elementAt(GameState.questionIndex);
        AnswerCheckAction.getScreen(answer).showQuestion(spin);
        // Every fifth question fixes the pending gold as the guaranteed reward.
        if (GameState.questionIndex % 5 == 0) {
            GameState.totalScore = GameState.score;
            System.out.println("so gold chac chan nhan duoc:" + GameState.totalScore);
        }
        GameState.playSound(CommandCodes.fifthCode, -1, true);
    }
}
