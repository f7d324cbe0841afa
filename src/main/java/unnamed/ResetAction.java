/*
 * Zeroes the score and pops the current screen off the navigator; the constructor argument is
 * ignored.
 */
package unnamed;

final class ResetAction implements ActionListener
{
    ResetAction(final QuestionScreen questionScreen) {
    }
    
    public final void execute() {
        GameState.score = 0;
        Navigator.getInstance().pop(Navigator.current);
    }
}
