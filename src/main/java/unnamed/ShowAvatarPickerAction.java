/*
 * Opens the avatar picker through ScreenManager; the menu command argument is not kept.
 */
package unnamed;

final class ShowAvatarPickerAction implements ActionListener {

    ShowAvatarPickerAction(MainMenuCommand command) {
    }

    public final void execute() {
        ScreenManager.showAvatarPicker();
    }
}
