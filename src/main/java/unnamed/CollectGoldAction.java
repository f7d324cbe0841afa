package unnamed;

final class CollectGoldAction implements ActionListener {

    private final AnswerCheckAction answer;

    CollectGoldAction(final AnswerCheckAction answer) {
        this.answer = answer;
    }

    public void onAction() {
        // The index advances before the question is shown. GameState.messages must hold a
        // RandomSpin at the new index.
        GameState.questionIndex++;
        AnswerCheckAction.getScreen(answer).showQuestion(GameState.questionIndex, GameState.players);
        RandomSpin spin = (RandomSpin) GameState.messages.elementAt(GameState.questionIndex);
        AnswerCheckAction.getScreen(answer).showSpin(spin);
        // Every fifth question fixes the pending gold as the guaranteed reward.
        if (GameState.questionIndex % 5 == 0) {
            GameState.goldReward = GameState.pendingGold;
            System.out.println("so gold chac chan nhan duoc:" + GameState.goldReward);
        }
        GameState.playSound(CommandCodes.fifthCode, -1, true);
    }
}
