/*
 * Horizontally scrolling strip of PlayerCard items laid out edge to edge. setItems or relayout
 * fills it through addItem, which places each card after the previous one. handleKey moves the
 * selection and changes scrollOffset when the selected card sits past an edge. paint then eases
 * smoothOffset toward scrollOffset and shifts every card by that frame's change, so card x values
 * are live screen positions, not layout slots.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class HorizontalList extends BaseScreen {

    private Vector items;
    /**
     * scrollOffset is the target shift and smoothOffset the shift already applied to the cards;
     * paint closes the gap between them.
     */
    private int scrollOffset;
    private int smoothOffset;
    /**
     * x of the next card relative to the strip, the sum of the widths added so far.
     */
    private int nextX;
    private int selectedIndex;

    public HorizontalList() {
        items = new Vector();
        nextX = 0;
        selectedIndex = 0;
        height = 80;
        scrollOffset = 5;
        backColor = 0x00000000;
        focusColor = 0x00000000;
    }

    public final void shiftY(int offsetY) {
        y += offsetY;
        for (int i = 0; i < items.size(); i++) {
            AbstractWidget item = (AbstractWidget) items.elementAt(i);
            item.shiftY(offsetY);
        }
    }

    private void clearItems() {
        items.removeAllElements();
        nextX = 0;
        smoothOffset = 0;
        scrollOffset = 0;
        selectedIndex = 0;
    }

    public final void tick() {
    }

    /**
     * Keys 14 and 15 move the selection and 16 runs tertiaryCommand. On an empty list each returns
     * true. At either end the selection stays, but the off-edge check still runs.
     */
    public final boolean handleKey(int key) {
        if (key == 14) {
            if (items.isEmpty()) {
                return true;
            }
            if (selectedIndex > 0) {
                selectedIndex--;
            }
            PlayerCard card = (PlayerCard) items.elementAt(selectedIndex);
            // card.x is where the card is drawn now, so during an animation this check sees its
            // part-way position.
            if (card.x < 0) {
                scrollOffset += card.width;
            }
            return false;
        }
        if (key == 15) {
            if (items.isEmpty()) {
                return true;
            }
            if (selectedIndex < items.size() - 1) {
                selectedIndex++;
            }

            PlayerCard card = (PlayerCard) items.elementAt(selectedIndex);
            if (card.x + card.width > width) {
                scrollOffset -= card.width;
            }
            return false;
        }
        if (key == 16) {
            if (items.isEmpty()) {
                return true;
            }
            if (tertiaryCommand != null) {
                tertiaryCommand.action.execute();
            }
            return false;
        }
        return true;
    }

    public final void paint(Graphics gfx) {
        // Skips painting, and so also pauses the animation, while the strip's bottom edge is above
        // y 20.
        if (y + height < 20) {
            return;
        }
        int oldSmoothOffset = smoothOffset;
        // Each frame covers half the remaining distance with integer division, and the last pixel
        // in one step. From 0 to 100 this gives 50, 75, 87, 93, 96, 98, 99, 100.
        int step = (scrollOffset - smoothOffset) / 2;
        smoothOffset = step != 0 ? smoothOffset + step : scrollOffset;
        int moved = smoothOffset - oldSmoothOffset;
        for (int i = 0; i < items.size(); i++) {
            AbstractWidget item = (AbstractWidget) items.elementAt(i);
            item.x += moved;
            if (item.x + item.width >= x && item.x <= x + width) {
                item.paint(gfx);
            }
        }
    }

    public final boolean isChildSelected(AbstractWidget item) {
        PlayerCard x = (PlayerCard) items.elementAt(selectedIndex);
        return x.equals(item);
    }

    public final void relayout() {
        width = App.getInstance().screenWidth;

        scrollOffset = width / 4;
        nextX = 0;
        top = y;
        left = x;
        right = width;
        bottom = y + height;
        Vector cache = new Vector();
        for (int i = 0; i < items.size(); i++) {
            cache.addElement(items.elementAt(i));
        }
        // Items are copied out first because clearItems empties the vector. It also leaves
        // scrollOffset and selectedIndex at 0, so the first card seeds smoothOffset with x + 1 and
        // paint moves everything until that card reaches x 0.
        clearItems();
        for (int i = 0; i < cache.size(); ++i) {
            addItem((PlayerCard) cache.elementAt(i));
        }
        cache.removeAllElements();
    }

    public final void setItems(Vector players) {
        clearItems();
        // With smoothOffset seeded to the first card's x (x + 1), paint shifts all cards by 4 - x
        // in total, leaving the first card at screen x 5.
        scrollOffset = 5;
        for (int i = 0; i < players.size(); i++) {
            AvatarInfo player = (AvatarInfo) players.elementAt(i);
            // Copies the score of the entry whose name matches the local player into GameState;
            // every entry still gets a card.
            if (GameState.localPlayer.name.equals(player.name)) {
                GameState.localPlayer.score = player.score;
            }
            addItem(new PlayerCard(player, App.getInstance().screenWidth / 4));
        }
    }

    private void addItem(PlayerCard item) {
        // Cards sit back to back: with x 0 and three cards 60 wide, they land at 1, 61 and 121.
        item.setPosition(nextX + x + 1, y + 7);
        item.parent = this;
        item.setRight(width - 15);
        item.left = 15;
        nextX += item.width;
        // Only the card at selectedIndex seeds smoothOffset; after clearItems that is the first
        // card.
        if (items.size() == selectedIndex) {
            smoothOffset = item.x;
        }
        items.addElement(item);
        items.size();

    }
}
