/*
 * Popup list whose rows are LevelProgressView items, built by setItems from ScreenManager entries.
 * The constructor builds a background from top, repeated middle and bottom slices and places the
 * list inside it. paint draws the background, an optional title, the list and a footer of command
 * labels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class PopupMenu extends PopupDialog {

    private Image popupBackground;

    public PopupMenu(int x, int y, String title, CommandItem left, CommandItem right, CommandItem middle) {
        // The position, title and commands given here are not passed on: PopupDialog gets 10, 30
        // and nulls, and x is then recomputed to centre the popup.
        super(10, 30, null, null, null, null);

        Image topIcon;
        Image bottomIcon;
        Image centerIcon;
        try {
            topIcon = Image.createImage("/images/popup_top.png");
            bottomIcon = Image.createImage("/images/popup_bottom.png");
            centerIcon = Image.createImage("/images/popup_midle.png");

            width = topIcon.getWidth();
            this.x = (App.getInstance().screenWidth - width) / 2;
            list.x = this.x + 8;

            list.width = width - 17;
            // The list is inset 8 px on the left and 9 px on the right, sits at a fixed y of 40,
            // and is 30 px shorter than the inherited height.
            list.y = 40;

            list.height = height - 30;
            list.setGap(15);

            popupBackground = Image.createImage(width, height);
            Graphics gfx = popupBackground.getGraphics();

            gfx.drawImage(topIcon, 0, 0, Graphics.TOP | Graphics.LEFT);
            for (int i = topIcon.getHeight(); i < height - bottomIcon.getHeight(); i++) {
                gfx.drawImage(centerIcon, 0, i, Graphics.TOP | Graphics.LEFT);
            }
            gfx.drawImage(bottomIcon, 0, height - bottomIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final void setItems(Vector messages) {
        list.clear();
        for (int i = 0; i < messages.size(); ++i) {
            LevelProgressView item = new LevelProgressView((ScreenManager) messages.elementAt(i));
            list.addItem(item);
        }
    }

    public final void paint(Graphics gfx) {
        int contentY = y;

        // If any slice failed to load, the background stays null and two rounded rectangles are
        // drawn instead.
        if (popupBackground != null) {
            gfx.drawImage(popupBackground, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            gfx.setColor(0xffffff);
            gfx.fillRoundRect(x, y, width, height, 12, 12);
            gfx.setColor(0x33baf2);
            gfx.fillRoundRect(x + 1, y + 1, width - 3, height - 5, 12, 12);
        }
        if (title != null) {

            Fonts.fontSmall.drawText(gfx, title, x + 5, contentY + 3);
            contentY += (Fonts.fontSmall.lineHeight() + 5);

        }
        list.paint(gfx);
        contentY += (list.getHeight() + 10);

        // A middle command is drawn alone and centred. Otherwise, when right is set, the left and
        // right labels are drawn, and selectedButton decides which one gets 0xff0000 and which
        // gets 0x9e9e9e.
        if (middle != null) {
            Fonts.fontLarge.drawStyledText(gfx, middle.label, x + width / 2, contentY, 1, 0xff0000, 0, false);
        } else if (right != null) {
            int leftColor = 0xff0000;
            if (selectedButton == 1) {
                leftColor = 0x9e9e9e;
            }
            Fonts.fontLarge.drawStyledText(gfx, left.label, x + 8, contentY, 0, leftColor, 0, false);
            int rightColor = 0x9e9e9e;
            if (selectedButton == 1) {
                rightColor = 0xff0000;
            }
            Fonts.fontLarge.drawStyledText(gfx, right.label, x + width - 8, contentY, 8, rightColor, 0, false);
        }
    }

    /**
     * Returns false, which in these handlers marks input as handled, so every event is reported
     * handled without any action.
     */
    public final boolean handleEvent(int[] data) {
        return false;
    }

    public final boolean handleKey(int key) {
        // Keys 12 and 13 are swallowed here; every other key goes to PopupDialog.
        if ((key == 12) || (key == 13)) {
            return false;
        } else {
            return super.handleKey(key);
        }
    }
}
