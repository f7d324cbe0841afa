/*
 * Closes the active widget, puts the app info in the header bar, shows a new RegisterScreen, then
 * requests a captcha.
 */
package unnamed;

final class RegisterFromLoginAction implements ActionListener {

    private final MainScreen screen;

    RegisterFromLoginAction(MainScreen screen1) {
        screen = screen1;
    }

    public final void execute() {
        screen.activeWidget = null;
        GameScreen.headerBar.setText(GameState.appInfo);
        (new RegisterScreen()).show();
        ConnectionManager.getInstance().requestCaptcha();
    }

}
