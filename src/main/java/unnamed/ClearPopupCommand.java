/*
 * Closes the current Navigator screen's active widget; the popup argument is not kept.
 */
package unnamed;

final class ClearPopupCommand implements ActionListener {

    ClearPopupCommand(GuidePopup guidePopup) {
    }

    public final void execute() {
        Navigator.current.activeWidget = null;
    }
}
