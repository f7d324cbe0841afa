package unnamed;

final class RegisterSubmitAction implements ActionListener {
    private final MainMenuAction owner;

    RegisterSubmitAction(final MainMenuAction mainMenuAction) {
        owner = mainMenuAction;
    }

    public final void onAction() {
        NhanVat subResult;
        // Password, name, confirmation, gold and wins must be non-blank. The rank field is not
        // checked.
        if (MainMenuAction.getScreen(owner).passwordField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).nameField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).confirmPasswordField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).goldField.getText().trim().length() != 0 && MainMenuAction.getScreen(owner).winsField.getText().trim().length() != 0) {
            // The texts are compared untrimmed, so trailing spaces make them differ.
            if (!MainMenuAction.getScreen(owner).passwordField.getText().equals(MainMenuAction.getScreen(owner).confirmPasswordField.getText())) {
                ScreenManager.showMessage("Mật khẩu và xác nhập mật khẩu không giống nhau,vui lòng nhập lại.", new MenuItem2("Đồng ý", new ScreenClearTaskA(this)));
            } else {
                subResult = new NhanVat();
                subResult.rank = MainMenuAction.getScreen(owner).rankField.getText();
                subResult.wins = MainMenuAction.getScreen(owner).winsField.getText();
                subResult.level = MainMenuAction.getScreen(owner).passwordField.getText();
                subResult.gold = MainMenuAction.getScreen(owner).goldField.getText();
                subResult.name = MainMenuAction.getScreen(owner).nameField.getText();
                // The request is sent here without waiting for a reply.
                ConnectionManager.getInstance().sendRequest(subResult);
            }
        } else {
            ScreenManager.showMessage(
                    "Bạn vui lòng nhập đủ các thông tin còn thiếu.",
                    new MenuItem2("Đồng ý", new ScreenClearTaskB(this)));
        }
    }
}
