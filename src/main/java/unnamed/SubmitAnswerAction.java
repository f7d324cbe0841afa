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
        Navigator.current.activeWidget = null;
        ConnectionManager.getInstance().sendReport(String.valueOf(AvatarBuyAction.getItem(this.owner).item.getId()));
        Navigator.current.activeWidget = null;
    }
}
