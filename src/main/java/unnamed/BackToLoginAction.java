package unnamed;

/**
 * "Đăng nhập" on the register form: shows a new main screen, which opens the login popup when not
 * logged in. The constructor argument is not kept.
 */
final class BackToLoginAction implements ActionListener {

    BackToLoginAction(RegisterScreen screen) {
    }

    public final void execute() {
        Navigator.getInstance().show(new MainScreen());
    }
}
