package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

/**
 * Top-up choices over a dimmed screen: one row per amount, each asking to confirm its SMS. The
 * close button below the list runs the secondary command.
 */
final class TopUpDialog extends PopupDialog {

    private Overlay overlay;

    /**
     * Only the secondary command is used; it goes on the right, the close button.
     */
    TopUpDialog(String title, CommandItem primaryCommand, CommandItem secondaryCommand, CommandItem tertiaryCommand) {
        super(10, 30, title, null, secondaryCommand, null);
        int lineHeight = Fonts.fontLarge.lineHeight();
        list.setBounds(x + 5, y + lineHeight + 10, width - 10, height - 2 * lineHeight - 20);
        overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        overlay.setColor(0x60000000);
    }

    /**
     * items holds MenuItemData; each row is labelled with its amount.
     */
    public void setItems(Vector items) {
        list.clear();
        for (int i = 0; i < items.size(); i++) {
            MenuItemData data = (MenuItemData) items.elementAt(i);
            ScrollingTextItem row = new ScrollingTextItem(new CommandItem(data.getAction(), new ShowConfirmAction(this, data)));
            row.setHeight(Fonts.fontLarge.lineHeight() + 8);
            // Text 8 px in from the left and 4 px down.
            row.setContentInsets(new Rect(4, 0, 0, 8));
            row.setTextInsets(new Rect(4, 0, 0, 8));
            row.focusColor = 0x063492;
            row.setSelectedColor(0xffffff);
            list.addItem(row);
        }
    }

    public void paint(Graphics g) {
        overlay.paint(g);
        g.setColor(0xffffff);
        g.fillRoundRect(x, y, width, height, 12, 12);
        g.setColor(0x33baf2);
        g.drawRoundRect(x + 1, y + 1, width - 3, height - 3, 12, 12);
        Fonts.fontLarge.drawStyledText(g, title, x + 10, y + 5, 0, 0x063492, 0, false);
        list.paint(g);
        // The close button is red while it has the focus.
        Fonts.fontLarge.drawStyledText(g, "Đóng lại", x + width / 2, y + height - Fonts.fontLarge.lineHeight() - 5, 1,
                focusArea == 1 ? 0xff0000 : 0x9e9e9e, 0, false);
    }
}
