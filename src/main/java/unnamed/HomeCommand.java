package unnamed;

final class HomeCommand implements ActionListener {

    HomeCommand(MainMenuCommand aThis) {
    }

    /**
     * Opens the avatar picker; the constructor argument is not kept.
     */
    public final void execute() {
        ScreenManager.showAvatarPicker();
    }
}
