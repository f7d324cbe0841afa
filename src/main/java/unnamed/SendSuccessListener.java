/*
 * Shows a send-success message whose blank-labelled command runs a ClearPendingAction built with
 * this listener.
 */
package unnamed;

final class SendSuccessListener implements ActionListener {
    SendSuccessListener(final ShowConfirmAction showConfirmAction) {
    }

	public final void execute() {
		 ScreenManager.showMessage("Tin nhắn gửi đi thành công", new CommandItem("", new ClearPendingAction(this)));
	}
}
