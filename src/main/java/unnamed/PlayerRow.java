/*
 * Paints one entry as a row: a background image and a button image, then three text lines for the
 * name, the gold with a suffix, and a status label chosen from status. A selected row paints the
 * shared ImageCache.overlay, creating it on first use and moving it onto this row, and uses the
 * second button image. Row height is the first button image plus 6 pixels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerRow extends BaseScreen {

    private PlayerEntry player;
    private int lineGap;

    public PlayerRow(final PlayerEntry player) {
        this.player = player;
        this.height = ImageCache.roomButtons[0].getHeight() + 6;
        // Splits the space left after a 10-pixel margin and three small-font lines into three
        // gaps. Example: a 60-pixel row with 12-pixel lines gives (60 - 10 - 36) / 3 = 4. A row
        // shorter than its lines gives a negative gap.
        this.lineGap = (this.height - 10 - Fonts.fontSmall.lineHeight() * 3) / 3;
    }

    public void paint(final Graphics graphics) {
        graphics.setClip(this.left, this.top, this.right - this.left, this.bottom - this.top);
        if (this.isSelected()) {
            if (ImageCache.overlay == null) {
                ImageCache.overlay = new Overlay(this.x, this.y, this.width, this.height);
                ImageCache.overlay.setColor(1610612736);
            }
            // The overlay is shared, so each paint of a selected row moves it and resets its edges
            // before drawing.
            ImageCache.overlay.setBounds(this.x, this.y, this.width, this.height);
            ImageCache.overlay.setBoundsEdges(this.left, this.top, this.right, this.bottom);
            ImageCache.overlay.paint(graphics);
             graphics.drawImage(ImageCache.roomBackground, this.x + 16, this.y + 9, 20);
            graphics.drawImage(ImageCache.roomButtons[1], this.x + 10, this.y + 3, 20);
        } else {
            graphics.drawImage(ImageCache.roomBackground, this.x + 16, this.y + 9, 20);
            graphics.drawImage(ImageCache.roomButtons[0], this.x + 10, this.y + 3, 20);
        }
        int column2y = this.y + 5;
        Fonts.fontSmall.drawStyledText(graphics, this.player.name, this.x + 15 + ImageCache.roomButtons[0].getWidth(), column2y, 0, 16777215, 0, false);
        column2y += this.lineGap + Fonts.fontSmall.lineHeight();
        Fonts.fontLarge.drawStyledText(graphics, this.player.gold + " đ", this.x + 15 + ImageCache.roomButtons[0].getWidth(), column2y, 0, 6749787, 0, false);
        column2y += this.lineGap + Fonts.fontSmall.lineHeight();
        // Status 0, 1 and 2 each pick their own label; any other value keeps this default label.
        String status = "Đủ người";
        if (this.player.status == 0) {
            status = "Còn trống";
        } else if (this.player.status == 1) {
            status = "Đang chơi";
        } else if (this.player.status == 2) {
            status = "Đầy";
        }
        Fonts.fontLarge.drawStyledText(graphics, status, this.x + 15 + ImageCache.roomButtons[0].getWidth(), column2y, 0, 16777215, 0, false);
    }

    /**
     * Event code 21 is handled as a press of key 16 and then reported as not handled; every other
     * event is reported as handled.
     */
    public boolean handleEvent(final int[] array) {
        if (array[0] == 21) {
            this.handleKey(16);
            return false;
        }
        return true;
    }
}
