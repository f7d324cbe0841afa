/*
 * Submit step of the registration form. It checks the owner's screen fields and either shows a
 * message with an OK command, or copies the fields into a ProfileRecord and passes it to
 * ConnectionManager.sendRegistration.
 */
package unnamed;

final class RegisterSubmitAction implements ActionListener {
    private final RegisterMenuAction owner;

    RegisterSubmitAction(final RegisterMenuAction menuAction) {
        owner = menuAction;
    }

    public final void execute() {
        ProfileRecord profile;
        // Password, account, confirmation, phone and email must be non-blank. The captcha field is
        // not checked.
        if (RegisterMenuAction.getScreen(owner).passwordField.getText().trim().length() != 0 && RegisterMenuAction.getScreen(owner).accountField.getText().trim().length() != 0 && RegisterMenuAction.getScreen(owner).confirmField.getText().trim().length() != 0 && RegisterMenuAction.getScreen(owner).phoneField.getText().trim().length() != 0 && RegisterMenuAction.getScreen(owner).emailField.getText().trim().length() != 0) {
            // The texts are compared untrimmed, so "abc" and "abc " differ although both passed
            // the blank check.
            if (!RegisterMenuAction.getScreen(owner).passwordField.getText().equals(RegisterMenuAction.getScreen(owner).confirmField.getText())) {
                ScreenManager.showMessage("Mật khẩu và xác nhập mật khẩu không giống nhau,vui lòng nhập lại.", new CommandItem("Đồng ý", new ClearScreenAction(this)));
            } else {
                // Fields map by these assignments, not by name: captcha goes to rank, email to
                // wins, password to level, phone to gold and account to name. Whatever reads the
                // record receives them in this mapping.
                profile = new ProfileRecord();
                profile.rank = RegisterMenuAction.getScreen(owner).captchaField.getText();
                profile.wins = RegisterMenuAction.getScreen(owner).emailField.getText();
                profile.level = RegisterMenuAction.getScreen(owner).passwordField.getText();
                profile.gold = RegisterMenuAction.getScreen(owner).phoneField.getText();
                profile.name = RegisterMenuAction.getScreen(owner).accountField.getText();
                ConnectionManager.getInstance().sendRegistration(profile);
            }
        } else {
            ScreenManager.showMessage(
                    "Bạn vui lòng nhập đủ các thông tin còn thiếu.",
                    new CommandItem("Đồng ý", new DismissScreenAction(this)));
        }
    }
}
