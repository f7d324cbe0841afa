package unnamed;

final class ShowWarningAction implements ActionListener {

    ShowWarningAction(MainScreen screen) {
    }

    /**
     * Shows the warning label with an unlabelled item that runs WarningExitAction.
     */
    public final void execute() {
        ScreenManager.showMessage(GameScreen.warningCommand.label,
                new CommandItem("", new WarningExitAction(this)));
    }
}
