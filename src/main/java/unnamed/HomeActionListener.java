/*
 * Hands Navigator.current to the navigator singleton's pop; the constructor argument is not kept.
 */
package unnamed;

final class HomeActionListener implements ActionListener {

    HomeActionListener(final AnswerCheckAction answerAction) {
    }

    public void execute() {
        Navigator.getInstance().pop(Navigator.current);
    }
}
