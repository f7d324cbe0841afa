/*
 * Closes the current screen's active widget and runs SendMessageTask on a new thread, so execute
 * returns before sending finishes.
 */
package unnamed;

final class SendMessageAction implements ActionListener {

    private final GuidePopup sender;

    SendMessageAction(GuidePopup sender) {
        this.sender = sender;
    }

    public final void execute() {
        Navigator.current.activeWidget = null;
        (new Thread(new SendMessageTask(sender))).start();
    }

}
