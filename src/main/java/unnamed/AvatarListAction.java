package unnamed;

import javax.microedition.lcdui.Image;

/**
 * "Mua Avatar": shows the shop items of GameState.items in an AvatarPopup on the owner's screen.
 */
final class AvatarListAction implements ActionListener {

    private final MainMenuCommand owner;

    AvatarListAction(MainMenuCommand owner) {
        this.owner = owner;
    }

    /**
     * The icons are loaded before the rows are built, since a row takes its height from the icon.
     * An icon that fails to load is skipped. ResetOwnerAction, the close command, drops them again.
     */
    public final void execute() {
        for (int i = 0; i < GameState.items.size(); ++i) {
            MenuItem item = (MenuItem) GameState.items.elementAt(i);
            try {
                item.setIcon(Image.createImage("/avatar/" + item.getId() + ".png"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        AvatarPopup popup = new AvatarPopup("Mua Avatar", null, new CommandItem("", new ResetOwnerAction(this)), null);
        popup.setItems(GameState.items);
        MainMenuCommand.getScreen(owner).activeWidget = popup;
    }

    static MainMenuCommand getOwner(AvatarListAction action) {
        return action.owner;
    }
}
