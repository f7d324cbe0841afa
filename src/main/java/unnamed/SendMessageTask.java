/*
 * Sends an SMS built from the popup source's hint and label, then acts on the result on the same
 * background thread. Results 1 and 2 run the popup's cancel command or show one message; any other
 * result runs its ok command or shows another.
 */
package unnamed;

final class SendMessageTask implements Runnable {

    private final GuidePopup screen;

    SendMessageTask(GuidePopup screen) {
        this.screen = screen;
    }

    public final void run() {
        switch (SmsSender.getInstance().sendSms(screen.source.getHint(), screen.source.getLabel())) {
            // Cases 1 and 2 behave the same; in each branch, a command that is set takes the place
            // of the message.
            case 1:

                if (GuidePopup.getCancelCommand(screen) != null) {
                    GuidePopup.getCancelCommand(screen).action.execute();
                } else {
                    Navigator.current.showMessage("Gửi tin nhắn không thành công,vui lòng thực hiện lại");
                }
                break;
            case 2:

                if (GuidePopup.getCancelCommand(screen) != null) {
                    GuidePopup.getCancelCommand(screen).action.execute();
                } else {
                    Navigator.current.showMessage("Gửi tin nhắn không thành công,vui lòng thực hiện lại");
                }
                break;
            default:

                if (GuidePopup.getOkCommand(screen) != null) {
                    GuidePopup.getOkCommand(screen).action.execute();
                } else {
                    Navigator.current.showMessage("Yêu cầu đã được gửi đi thành công");
                }
                break;
        }
    }
}
