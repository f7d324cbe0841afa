/*
 * Dismisses the current navigator's active widget, such as an open poll popup.
 */
package unnamed;

final class ClearSelectionAction implements ActionListener {

    // constructor
    ClearSelectionAction(PollPopup popup) {
    }

    public final void execute() {
		Navigator.current.activeWidget = null;
    }
}
