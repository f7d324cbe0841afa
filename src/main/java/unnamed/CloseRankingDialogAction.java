package unnamed;

/**
 * Closes the list dialog of ScreenManager.showRankingDialog by clearing the current screen's active
 * widget.
 */
final class CloseRankingDialogAction implements ActionListener {

    public final void execute() {
        Navigator.current.activeWidget = null;
    }
}
