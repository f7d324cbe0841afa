package unnamed;

/**
 * Closes the "Avatar của bạn" popup by clearing the current screen's active widget.
 */
final class CloseAvatarPopupAction implements ActionListener {

    public final void execute() {
        Navigator.current.activeWidget = null;
    }
}
