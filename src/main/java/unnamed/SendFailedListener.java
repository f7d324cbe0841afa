/*
 * Shows a send-failure message whose blank-labelled command runs a DismissDialogAction built with
 * this listener.
 */
package unnamed;

final class SendFailedListener implements ActionListener {
    SendFailedListener(final ShowConfirmAction showConfirmAction) {
    }

    public final void execute() {
        ScreenManager.showMessage("Tin nhắn gửi thất bại", new CommandItem("", new DismissDialogAction(this)));
    }
}
