/*
 * Sets the current navigator screen's active widget to null when executed.
 */
package unnamed;

final class ClearPendingAction implements ActionListener {

	ClearPendingAction(SendSuccessListener sendSuccessListener) {
	}

	public final void execute() {
		Navigator.current.activeWidget = null;
	}
}
