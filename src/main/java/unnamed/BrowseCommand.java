package unnamed;

final class BrowseCommand implements ActionListener {

    BrowseCommand(MainScreen aThis) {
    }

    /**
     * Shows the warning label with an unlabelled item that runs ExitAction2.
     */
    public final void execute() {
        ScreenManager.showMessage(GameScreen.warningCommand.label,
                new MenuItem2("", new ExitAction2(this)));
    }
}
