/*
 * Clears the shared overlay in ImageCache, then the current screen's active widget.
 */
package unnamed;

final class CloseDialogCommand implements ActionListener {

    CloseDialogCommand(AnswerHintPopup popup) {
    }

    public final void execute() {
        ImageCache.overlay = null;
        Navigator.current.activeWidget = null;
    }
}
