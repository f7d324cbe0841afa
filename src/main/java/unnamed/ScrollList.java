package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

/**
 * One-column list of rows of any height, scrolled vertically. The selected row gets every key
 * first; 12 and 13 then move the selection to the previous or next row that accepts it, or scroll
 * when the selected row is not fully in view. targetScroll is how far the content should be
 * scrolled and scrollY how far it was when last painted.
 */
public class ScrollList extends Widget {

    public boolean visible = true;
    private Vector items = new Vector();
    private int selectedIndex = -1;
    private int contentHeight;
    private int scrollY;
    private int targetScroll;
    private int scrollStep = 20;
    private int repeatDelay;
    private int heldFrames;
    private boolean scrollbarVisible = true;
    private int scrollbarWidth = 4;
    private int accentColor = 5855577;
    private boolean wrap;
    private int gap;
    private boolean animating;
    private int dragY;

    public ScrollList(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
        // GameScreen.focusChild only focuses active widgets.
        active = true;
    }

    /**
     * Rows without a width of their own take the list's. The first row added becomes selected.
     */
    public void addItem(AbstractWidget item) {
        item.parent = this;
        if (item.width == 0 && item instanceof BaseScreen) {
            ((BaseScreen) item).loadImages(width);
        }
        place(item, y + offsetOf(items.size()) - scrollY);
        contentHeight += item.getHeight() + gap;
        items.addElement(item);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
    }

    public void clear() {
        items.removeAllElements();
        selectedIndex = -1;
        contentHeight = 0;
        scrollY = 0;
        targetScroll = 0;
    }

    public int getItemCount() {
        return items.size();
    }

    public AbstractWidget getItem(int index) {
        return (AbstractWidget) items.elementAt(index);
    }

    public AbstractWidget getSelectedItem() {
        if (selectedIndex == -1) {
            return null;
        }
        return getItem(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects the row and scrolls it into view.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        int rowTop = offsetOf(index);
        int rowBottom = rowTop + getItem(index).getHeight();
        if (rowBottom > targetScroll + height) {
            scrollTo(rowBottom - height);
        }
        if (rowTop < targetScroll) {
            scrollTo(rowTop);
        }
    }

    /**
     * Pixels scrolled per key press while the selected row is taller than what is shown of it.
     */
    public void setScrollStep(int step) {
        scrollStep = step;
    }

    /**
     * Frames 12 or 13 must be held before they repeat; 0 means no repeat.
     */
    public void setRepeatDelay(int frames) {
        repeatDelay = frames;
    }

    public void setScrollbarVisible(boolean visible) {
        scrollbarVisible = visible;
    }

    public void setScrollbarWidth(int width) {
        scrollbarWidth = width;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    /**
     * With wrap, 12 on the first row goes to the last and 13 on the last goes to the first.
     */
    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Extra scroll range below the rows.
     */
    public void addContentHeight(int extra) {
        contentHeight += extra;
    }

    /**
     * Without animation a scroll jumps; with it, each paint covers half the distance left.
     */
    public void disableAnimation(boolean disable) {
        animating = !disable;
    }

    /**
     * Places the rows again below the list's current x and y, keeping the scroll.
     */
    public void relayout() {
        for (int i = 0; i < items.size(); i++) {
            place(getItem(i), y + offsetOf(i) - scrollY);
        }
        contentHeight = offsetOf(items.size());
    }

    /**
     * setPosition lets the row place its own parts; shiftY then moves the row and those parts to
     * itemY together.
     */
    private void place(AbstractWidget item, int itemY) {
        item.setPosition(x, item.y);
        item.shiftY(itemY - item.y);
    }

    private int offsetOf(int index) {
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += getItem(i).getHeight() + gap;
        }
        return offset;
    }

    private void scrollTo(int offset) {
        targetScroll = Math.max(0, Math.min(offset, contentHeight - height));
    }

    private boolean accepts(int index, int key) {
        AbstractWidget item = getItem(index);
        return !(item instanceof BaseScreen) || ((BaseScreen) item).acceptKey(key);
    }

    /**
     * The first row from index on, stepping by dir, that accepts key; -1 when there is none.
     */
    private int findRow(int index, int dir, int key) {
        for (; index >= 0 && index < items.size(); index += dir) {
            if (accepts(index, key)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Scrolls through the selected row, moves the selection, or scrolls up over rows that cannot be
     * selected (a long question above the answers). Returns false at the list's edge.
     */
    private boolean move(int dir, int key) {
        if (selectedIndex == -1) {
            return false;
        }
        int rowTop = offsetOf(selectedIndex);
        int rowBottom = rowTop + getSelectedItem().getHeight();
        if (dir > 0 && rowBottom > targetScroll + height) {
            scrollTo(Math.min(targetScroll + scrollStep, rowBottom - height));
            return true;
        }
        if (dir < 0 && rowTop < targetScroll) {
            scrollTo(Math.max(targetScroll - scrollStep, rowTop));
            return true;
        }
        int next = findRow(selectedIndex + dir, dir, key);
        if (next == -1 && wrap) {
            next = findRow(dir > 0 ? 0 : items.size() - 1, dir, key);
        }
        if (next == -1) {
            // Nothing left to select above: scroll back over the rows that take no selection.
            if (dir < 0 && targetScroll > 0) {
                scrollTo(targetScroll - scrollStep);
                return true;
            }
            return false;
        }
        setSelectedIndex(next);
        return true;
    }

    /**
     * Selected while the list has focus; a list without a parent (the key menu) is on top and
     * always counts as selected.
     */
    private boolean listSelected() {
        return focused || parent == null || isSelected();
    }

    public boolean isChildSelected(AbstractWidget item) {
        return selectedIndex != -1 && getItem(selectedIndex) == item && listSelected();
    }

    /**
     * A row changed its height.
     */
    public void onChildHeightChanged(AbstractWidget item, int itemHeight) {
        relayout();
    }

    public void tick() {
        for (int i = 0; i < items.size(); i++) {
            getItem(i).tick();
        }
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        super.paint(g);
        int oldScroll = scrollY;
        int step = (targetScroll - scrollY) / 2;
        scrollY = animating && step != 0 ? scrollY + step : targetScroll;
        boolean selected = listSelected();
        for (int i = 0; i < items.size(); i++) {
            AbstractWidget item = getItem(i);
            item.shiftY(oldScroll - scrollY);
            item.setBoundsEdges(x, y, x + width, y + height);
            if (item instanceof Widget) {
                ((Widget) item).focused = selected && i == selectedIndex;
            }
            if (item.y + item.getHeight() > y && item.y < y + height) {
                g.setClip(x, y, width, height);
                item.paint(g);
            }
        }
        g.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        if (scrollbarVisible && contentHeight > height) {
            int thumbHeight = height * height / contentHeight;
            g.setColor(accentColor);
            g.fillRect(x + width - scrollbarWidth, y + scrollY * (height - thumbHeight) / (contentHeight - height), scrollbarWidth, thumbHeight);
        }
    }

    /**
     * The selected row sees the key first and keeps it by returning false. Returns false when the
     * list used the key, true otherwise.
     */
    public boolean handleKey(int key) {
        AbstractWidget item = getSelectedItem();
        if (item != null && !item.handleKey(key)) {
            return false;
        }
        if (key == 12) {
            return !move(-1, key);
        }
        if (key == 13) {
            return !move(1, key);
        }
        return true;
    }

    /**
     * 21 selects the tapped row and passes the tap to it; 20 starts a drag and 22/23 scroll by the
     * distance dragged.
     */
    public boolean handleEvent(int[] event) {
        if (event[0] == 21) {
            for (int i = 0; i < items.size(); i++) {
                AbstractWidget item = getItem(i);
                if (item.x < event[1] && item.x + item.width > event[1] && item.y < event[2] && item.y + item.getHeight() > event[2]
                        && accepts(i, 16)) {
                    selectedIndex = i;
                    return item.handleEvent(event);
                }
            }
        } else if (event[0] == 20) {
            dragY = event[2];
        } else if (event[0] == 22 || event[0] == 23) {
            scrollTo(targetScroll + dragY - event[2]);
            dragY = event[2];
            return false;
        }
        return true;
    }

    /**
     * Called each frame a key is down; a held 12 or 13 repeats after repeatDelay frames.
     */
    public void onKeyDown(int key) {
        if ((key == 12 || key == 13) && repeatDelay > 0 && ++heldFrames > repeatDelay) {
            handleKey(key);
        }
    }

    /**
     * Called when no key is down.
     */
    public void onKeysReleased() {
        heldFrames = 0;
    }
}
