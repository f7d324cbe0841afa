/*
 * Opens a dialog on the menu screen listing seven priced entries, or shows a message and stops
 * when no player is logged in.
 */
package unnamed;

import java.util.Vector;

final class TopUpAction implements ActionListener {

	private final MainMenuCommand screen;

	TopUpAction(MainMenuCommand screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (!GameState.loggedIn) {
			ScreenManager.showMessage("Bạn cần phải đăng nhập đã", null);
			return;
		}
		Vector entries = new Vector();
		// For i = 1 the entry gets number 8177 and label Nạp 1000 Đ; i = 7 gives 8777 and 7000.
		for (int i = 1; i <= 7; i++) {
			entries.addElement(new MenuItemData(
					GameState.gameTitle + " " + GameState.localPlayer.name,
					"8" + i + "77",
					"Ứng dụng sẽ gửi tin nhắn tới đầu số 8" + i + "77,bạn có đồng ý không",
					"Nạp " + i + "000 Đ"));
		}
		// Its ClearDialogAction nulls this same screen's active widget, reached through getScreen
		// below.
		CommandItem closeCommand = new CommandItem("", new ClearDialogAction(this));
		MainMenuCommand.getScreen(screen).activeWidget = new TopUpDialog("", null, closeCommand, null);
		((TopUpDialog) MainMenuCommand.getScreen(screen).activeWidget)
				.setItems(entries);
	}

	static MainMenuCommand getScreen(TopUpAction topUpAction) {
		return topUpAction.screen;
	}
}
