/*
 * Draws one player as a vertical card: the name, the avatar image loaded by avatarId, a plate
 * image, and the correct count over the prize ladder size. The plate shows the focus image when
 * the card is selected. Selection is asked of the parent, which must be a HorizontalList. The
 * width grows to the avatar's width when needed, and the height covers the name, avatar, plate and
 * a 5-pixel gap.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class PlayerCard extends BaseScreen {

    private AvatarInfo player;
    private int nameWidth = 0;

    public PlayerCard(AvatarInfo player, int width) {
        this.player = player;
        this.width = width;
        this.height = 50;
        // If the avatar fails to load, the card keeps height 50 and the given width, and paint
        // skips the avatar.
        try {
            this.icon = Image.createImage("/avatar/" + player.avatarId + ".png");
            this.height = icon.getHeight() + ImageCache.playerFocus.getHeight() + 5 + Fonts.fontLarge.lineHeight();
            if (width < icon.getWidth()) {
                this.width = icon.getWidth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Measured once. paint uses it to left-align unselected names wider than the card instead
        // of centring them.
        nameWidth = Fonts.fontLarge.measureWidth(player.name);
    }

    /**
     * True only when the parent HorizontalList is selected and its isChildSelected accepts this card. A
     * parent of any other type makes the cast throw.
     */
    public boolean isSelected() {
        if (this.parent == null) {
            return false;
        }
        if (((HorizontalList) this.parent).isSelected() && this.parent.isChildSelected(this)) {
            return true;
        }
        return false;
    }

    public void paint(final Graphics g) {
        // Cards whose top is more than 30 pixels above the screen top are not drawn.
        if (this.y + 50 < 20) {
            return;
        }
        g.setClip(0, this.y, App.getInstance().screenWidth, this.height);
        int lineY = this.y;
        // A selected name is clipped to the whole screen width, so a long name can run past the
        // card. Unselected names are clipped to the card, and the shared font's colour flags are
        // set only around those draws and reset afterwards.
        if (this.isSelected()) {
            Fonts.fontLarge.drawStyledText(g, this.player.name, this.x + this.width / 2, lineY, 1, 16777215, 0, false);

        } else {
            g.setClip(this.x, this.y, this.width, this.height);
            Fonts.fontLarge.setColorFlags(1610612736);
            if (nameWidth > width) {
                Fonts.fontLarge.drawStyledText(g, this.player.name, this.x, lineY, 0, 16777215, 0, false);
            } else {
                Fonts.fontLarge.drawStyledText(g, this.player.name, this.x + this.width / 2, lineY, 1, 16777215, 0, false);
            }
            Fonts.fontLarge.resetColorFlags();
        }

        lineY += Fonts.fontLarge.lineHeight();
        if (icon != null) {
            g.drawImage(icon, this.x + this.width / 2, lineY, Graphics.TOP | Graphics.HCENTER);
            lineY += icon.getHeight() + 5;
        }

        if (this.isSelected()) {
            g.drawImage(ImageCache.playerFocus, this.x + this.width / 2, lineY, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawImage(ImageCache.playerImage, this.x + this.width / 2, lineY, Graphics.TOP | Graphics.HCENTER);

        }
        // The score text is centred at the same y as the plate, so it is drawn on top of the
        // plate.
        Fonts.fontLarge.drawStyledText(g, "" + player.correctCount + "/" + GameState.prizeLadder.size(), this.x + this.width / 2, lineY, 1, 0, 0, false);
    }
}
