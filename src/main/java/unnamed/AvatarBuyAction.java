/*
 * Opens a MessageDialog showing the shop item's title and subtitle, whose command runs a
 * SubmitAnswerAction that can read the item back through getItem.
 */
package unnamed;

final class AvatarBuyAction implements ActionListener {
    private final ShopItemView item;

    AvatarBuyAction(ShopItemView shopItemView) {
        this.item = shopItemView;
    }

    public final void execute() {
        Navigator.current.activeWidget = new MessageDialog(new CommandItem("", new SubmitAnswerAction(this)), new StringBuffer().append("Mua avatar ").append(item.item.getTitle()).append(" ,giá tiền: ").append(item.item.getSubtitle()).toString());
    }

    static ShopItemView getItem(AvatarBuyAction action) {
        return action.item;
    }
}
