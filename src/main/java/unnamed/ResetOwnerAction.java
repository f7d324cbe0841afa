package unnamed;

final class ResetOwnerAction implements ActionListener
{
    private final AvatarListAction owner;
    
    ResetOwnerAction(final AvatarListAction owner) {
        this.owner = owner;
    }
    
    /**
     * Clears the owner's screen icon and every menu item's icon.
     */
    public final void execute() {
        MainMenuCommand.getScreen(AvatarListAction.getOwner(this.owner)).icon = null;
        for (int i = 0; i < GameState.menuItems.size(); ++i) {
            ((MenuItem)GameState.menuItems.elementAt(i)).setIcon(null);
        }
    }
}
