package unnamed;

/**
 * Command of the register form's security-code field: asks the server for a new code image. The
 * constructor argument is not kept.
 */
final class RefreshCaptchaAction implements ActionListener {

    RefreshCaptchaAction(RegisterScreen screen) {
    }

    public final void execute() {
        ConnectionManager.getInstance().requestCaptcha();
    }
}
