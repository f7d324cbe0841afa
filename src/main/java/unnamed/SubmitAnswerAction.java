package unnamed;

final class SubmitAnswerAction implements ActionListener {

    // fields
    private final AvatarBuyAction owner;
    
    // constructor
    SubmitAnswerAction(AvatarBuyAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The popup is closed before the owner's item id is sent as a text report, so the
        // server's answer is not closed with it.
        Navigator.current.activeWidget = null;
        ConnectionManager.getInstance().buyAvatar(String.valueOf(AvatarBuyAction.getItem(this.owner).item.getId()));
    }
}
