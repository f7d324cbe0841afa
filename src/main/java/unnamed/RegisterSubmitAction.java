package unnamed;

final class RegisterSubmitAction implements ActionListener {
    private final MainMenuAction owner;

    RegisterSubmitAction(final MainMenuAction mainMenuAction) {
        owner = mainMenuAction;
    }

    public final void execute() {
        ProfileRecord subResult;
        // Password, account, confirmation, phone and email must be non-blank. The captcha field is
        // not checked.
        if (MainMenuAction.getScreen(owner).passwordField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).accountField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).confirmField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).phoneField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).emailField.getText().trim().length() != 0) {
            // The texts are compared untrimmed, so trailing spaces make them differ.
            if (!MainMenuAction.getScreen(owner).passwordField.getText().equals(MainMenuAction.getScreen(owner).confirmField.getText())) {
                ScreenManager.showMessage("Mật khẩu và xác nhập mật khẩu không giống nhau,vui lòng nhập lại.", new CommandItem("Đồng ý", new ClearScreenAction(this)));
            } else {
                subResult = new ProfileRecord();
                subResult.rank = MainMenuAction.getScreen(owner).captchaField.getText();
                subResult.wins = MainMenuAction.getScreen(owner).emailField.getText();
                subResult.level = MainMenuAction.getScreen(owner).passwordField.getText();
                subResult.gold = MainMenuAction.getScreen(owner).phoneField.getText();
                subResult.name = MainMenuAction.getScreen(owner).accountField.getText();
                // The request is sent here without waiting for a reply.
                ConnectionManager.getInstance().sendRequest(subResult);
            }
        } else {
            ScreenManager.showMessage(
                    "Bạn vui lòng nhập đủ các thông tin còn thiếu.",
                    new CommandItem("Đồng ý", new DismissScreenAction(this)));
        }
    }
}
