package unnamed;

final class ResetOwnerAction implements ActionListener
{
    private final AvatarListAction owner;
    
    ResetOwnerAction(final AvatarListAction owner) {
        this.owner = owner;
    }
    
    /**
     * Closes the shop popup on the owner's screen and clears every shop item's icon.
     */
    public final void execute() {
        MainMenuCommand.getScreen(AvatarListAction.getOwner(this.owner)).activeWidget = null;
        for (int i = 0; i < GameState.items.size(); ++i) {
            ((MenuItem)GameState.items.elementAt(i)).setIcon(null);
        }
    }
}
