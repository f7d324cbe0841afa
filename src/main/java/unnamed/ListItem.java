/*
 * Paints the local player's nickname, phone and email on three small-font lines, each starting 5
 * px right of x. The row's height is three lines plus 10 px of padding. With a 12 px line height,
 * for example, this gives 36 + 10 = 46.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The account row: the local player's nickname, phone and email, one per line.
 */
final class ListItem extends BaseScreen {

    ListItem() {
        height = 3 * Fonts.fontSmall.lineHeight() + 10;
    }

    public void paint(Graphics g) {
        // The clip comes from the edge fields, which setBoundsEdges sets, not from x, y, width and
        // height.
        g.setClip(left, top, right - left, bottom - top);
        int lineY = y + 5;
        Fonts.fontSmall.drawStyledText(g, GameState.localPlayer.nickname, x + 5, lineY, 0, 0xffffff, 0, false);
        lineY += Fonts.fontSmall.lineHeight();
        Fonts.fontSmall.drawStyledText(g, GameState.localPlayer.phone, x + 5, lineY, 0, 0xffffff, 0, false);
        lineY += Fonts.fontSmall.lineHeight();
        Fonts.fontSmall.drawStyledText(g, GameState.localPlayer.email, x + 5, lineY, 0, 0xffffff, 0, false);
    }
}
