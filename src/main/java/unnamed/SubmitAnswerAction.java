package unnamed;

final class SubmitAnswerAction implements ActionListener {

    // fields
    private final AvatarBuyAction owner;
    
    // constructor
    SubmitAnswerAction(AvatarBuyAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The current screen is cleared both before and after the owner's item id is sent as a
        // text report.
        Navigator.instance.current = null;
        ConnectionManager.getInstance().sendReport(String.valueOf(AvatarBuyAction.getItem(this.owner).itemData.getId()));
        Navigator.instance.current = null;
    }
}
