/*
 * Shows a new MainScreen, then sets previous of Navigator.current to null.
 */
package unnamed;

final class ShowMainScreenAction implements ActionListener {
    ShowMainScreenAction(final RegisterMenuAction mainMenuAction) {
    }

    public final void execute() {
        Navigator.getInstance().show(new MainScreen());
        Navigator.current.previous = null;
    }
}
