/*
 * Menu action that clears the owner screen's active widget, opens a new registration screen, then
 * asks the connection manager for a captcha.
 */
package unnamed;

final class RegisterFromMenuAction implements ActionListener {
    private final MainMenuCommand owner;

    RegisterFromMenuAction(MainMenuCommand owner) {
        this.owner = owner;
    }

    public final void execute() {
        MainMenuCommand.getScreen(owner).activeWidget = null;
        new RegisterScreen().show();
        ConnectionManager.getInstance().requestCaptcha();
    }
}
