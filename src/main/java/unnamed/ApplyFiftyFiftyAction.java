package unnamed;

/**
 * OK of the 50:50 notice: hides the removed answers on the question screen. Row 0 of the answer
 * list is the question, so answer k is row k + 1. A hidden row is blank, takes no selection and
 * has no command, so it cannot be chosen. The isPermanent argument is not kept.
 */
final class ApplyFiftyFiftyAction implements ActionListener {

    private final QuestionScreen screen;
    private final int[] removedAnswerIndices;

    ApplyFiftyFiftyAction(QuestionScreen screen, boolean isPermanent, int[] removedAnswerIndices) {
        this.screen = screen;
        this.removedAnswerIndices = removedAnswerIndices;
    }

    public final void execute() {
        for (int i = 0; i < removedAnswerIndices.length; ++i) {
            TextButton row = (TextButton) screen.answerList.getItem(removedAnswerIndices[i] + 1);
            row.focusable = false;
            row.tertiaryCommand = null;
            row.setText("");
        }
    }
}
