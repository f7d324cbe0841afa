package unnamed;

final class OpenConfirmExitCommand implements ActionListener {

    private final MainScreen screen;

    OpenConfirmExitCommand(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Opens a one-button confirmation; only confirming runs ExitAction.
     */
    public final void execute() {
        screen.activeWidget = new MessageDialog(new CommandItem("Đồng ý",
                new ExitAction(this)), "Đồng ý thoát ứng dụng?");
    }
}
