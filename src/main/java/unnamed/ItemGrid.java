/*
 * Scrollable grid of child widgets, laid out in as many fixed-width columns as fit the screen, one
 * spacing-high row at a time. Children keep absolute positions: addItem and update place them, and
 * each paint moves scrollY toward targetScroll and shifts every child by the change. Only children
 * overlapping the grid are drawn. Keys and drags change only selectedIndex, targetScroll and the
 * scrollbar thumb. tick hides the scrollbar after 500 ms idle and pulls content back when it has
 * been dragged too far up. The upper scroll limit is y + 6.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class ItemGrid extends AbstractWidget
{
    private Vector items;
    /**
     * Index of the selected child, or -1 while the grid is empty; the first child added becomes 0.
     */
    private int selectedIndex;
    /**
     * Scroll position that keys and drags aim at; scrollY is where the children currently are, and
     * paint closes the gap between the two.
     */
    private int targetScroll;
    private int scrollY;
    /**
     * Grows by spacing for each row after the first, starting from 1: 7 items in 3 columns with
     * spacing 50 give 101.
     */
    private int contentHeight;
    private int thumbHeight;
    private int thumbY;
    private int leftMargin;
    private int gap;
    private int cellWidth;
    private int spacing;
    private int columnsPerRow;
    /**
     * Offset of the current last row from y, grown in step with contentHeight.
     */
    private int rowOffset;
    private boolean scrollbarVisible;
    /**
     * Set by every key and drag move and cleared by tick after 500 ms; the scrollbar is drawn only
     * while it is set.
     */
    private boolean scrolling;
    private long lastScrollTime;
    private boolean scrollAnimating;
    /**
     * Pointer y at the last drag event; deltas are measured from it, so each move scrolls only by
     * what changed since the previous one.
     */
    private int dragStartY;
    private int dragDelta;
    
    /**
     * Precondition: cellWidth must not exceed the screen width, or columnsPerRow becomes 0 and the
     * modulo in addItem throws.
     */
    public ItemGrid(final int x, final int y, final int width, final int height, final int cellWidth, final int spacing) {
        super(0, y, width, height, true);
        this.rowOffset = 1;
        this.items = new Vector();
        this.selectedIndex = -1;
        this.contentHeight = 1;
        this.leftMargin = 0;
        this.gap = 0;
        this.scrollbarVisible = true;
        this.scrolling = false;
        this.lastScrollTime = 0L;
        this.scrollAnimating = false;
        this.dragDelta = 0;
        this.thumbY = this.y;
        this.targetScroll = y + 6;
        this.scrollY = y + 6;
        this.cellWidth = cellWidth;
        this.spacing = spacing;
        // Example: with a 240 px screen and 70 px cells there are 3 columns and (240 - 210) / 4 =
        // 7 px of margin and gap, so columns start at 7, 84 and 161.
        this.columnsPerRow = App.getInstance().screenWidth / this.cellWidth;
        // spread the unused horizontal space evenly around the columns
        this.gap = (this.leftMargin = (App.getInstance().screenWidth - this.columnsPerRow * this.cellWidth) / (this.columnsPerRow + 1));
    }
    
    /**
     * Empties the grid and returns layout, selection, thumb and scroll to their starting values.
     */
    public final void clearItems() {
        this.items.removeAllElements();
        this.contentHeight = 1;
        this.rowOffset = 1;
        this.thumbHeight = 0;
        this.selectedIndex = -1;
        this.thumbY = this.y;
        this.targetScroll = this.y + 6;
        this.scrollY = this.y + 6;
    }
    
    /**
     * Moves the grid without moving its children or scrollY; targetScroll is set to the new top,
     * so the next paint shifts the children by the difference.
     */
    public final void setPosition(final int x, final int y) {
        this.x = x;
        super.y = y;
        this.targetScroll = super.y + 6;
    }
    
    public final void setAnimating(final boolean scrollAnimating) {
        this.scrollAnimating = true;
    }
    
    /**
     * Re-lays out every child for the current screen size, with the grid height set to the screen
     * height less 40, and returns scroll and thumb to the top. Children are placed as in addItem
     * but not resized.
     */
    public final void update() {
        this.thumbY = this.y;
        this.width = App.getInstance().screenWidth;
        this.height = App.getInstance().screenHeight - 40;
        this.targetScroll = this.y + 6;
        this.scrollY = this.y + 6;
        this.rowOffset = 1;
        this.contentHeight = 1;
        this.columnsPerRow = App.getInstance().screenWidth / this.cellWidth;
        this.gap = (this.leftMargin = (App.getInstance().screenWidth - this.columnsPerRow * this.cellWidth) / (this.columnsPerRow + 1));
        for (int i = 0; i < this.items.size(); ++i) {
            // A new row begins at each multiple of columnsPerRow after the first item.
            if (i % this.columnsPerRow == 0 && i != 0) {
                this.rowOffset += this.spacing;
                this.contentHeight += this.spacing;
            }
            final AbstractWidget widget2 = (AbstractWidget)this.items.elementAt(i);
            widget2.setBottom(this.y + this.height);
            widget2.setPosition(this.leftMargin + i % this.columnsPerRow * (this.cellWidth + this.gap), this.rowOffset + this.y + 1);
            widget2.setBottom(this.y + this.height);
            widget2.setRight(widget2.x + this.cellWidth);
            widget2.left = widget2.x;
            widget2.top = this.y;
        }
        // Thumb length is height scaled by height / (contentHeight + height): height 200 and
        // contentHeight 101 give 40000 / 301 = 132.
        this.thumbHeight = this.height * this.height / (this.contentHeight + this.height);
    }
    
    /**
     * Places the child in the next free cell, on a new row when the current one is full. It is
     * sized cellWidth by spacing, and its clip is limited to the grid. The first child added
     * becomes selected and, if it is a Widget, focused.
     */
    public final void addItem(final AbstractWidget widget2) {
        if (this.items.size() % this.columnsPerRow == 0 && this.items.size() != 0) {
            this.rowOffset += this.spacing;
            this.contentHeight += this.spacing;
        }
        widget2.setSize(this.cellWidth, this.spacing);
        widget2.setPosition(this.leftMargin + this.items.size() % this.columnsPerRow * (this.cellWidth + this.gap), this.rowOffset + this.y + 1);
        widget2.left = widget2.x;
        widget2.top = this.y;
        widget2.setBottom(this.y + this.height);
        widget2.setRight(widget2.x + this.cellWidth);
        if (this.items.isEmpty()) {
            this.selectedIndex = 0;
            if (widget2 instanceof Widget) {
                ((Widget)widget2).focused = true;
            }
        }
        widget2.parent = this;
        this.items.addElement(widget2);
        this.thumbHeight = this.height * this.height / (this.contentHeight + this.height);
    }
    
    /**
     * Moves the grid, both scroll positions and every child together, so the gap that paint acts
     * on is kept and nothing animates.
     */
    public final void shiftY(final int dy) {
        super.shiftY(dy);
        this.targetScroll += dy;
        this.scrollY += dy;
        for (int i = 0; i < this.items.size(); ++i) {
            ((AbstractWidget)this.items.elementAt(i)).shiftY(dy);
        }
    }
    
    /**
     * Children take the grid's top and bottom clip edges; their left and right edges stay their
     * own.
     */
    public final void setBoundsEdges(final int left, final int top, final int right, final int bottom) {
        super.setBoundsEdges(left, top, right, bottom);
        for (int i = 0; i < this.items.size(); ++i) {
            final AbstractWidget widget2 = (AbstractWidget)this.items.elementAt(i);
            widget2.top = this.top;
            widget2.bottom = this.bottom;
        }
    }
    
    public final void paint(final Graphics graphics) {
        graphics.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        super.paint(graphics);
        final int scrollY = this.scrollY;
        // ease towards the target position when animating, otherwise jump there
        if (this.scrollAnimating && (this.targetScroll - this.scrollY) / 2 != 0) {
            // Halves the remaining distance each frame: 40, 20, 10, 5, 3, 2, 1; the last pixel,
            // where 1 / 2 is 0, is a jump.
            this.scrollY += (this.targetScroll - this.scrollY) / 2;
        }
        else {
            this.scrollY = this.targetScroll;
        }
        // Only this frame's change is applied to the children, since their positions already
        // include every earlier shift.
        final int delta = this.scrollY - scrollY;
        for (int i = 0; i < this.items.size(); ++i) {
            final AbstractWidget widget2 = (AbstractWidget)this.items.elementAt(i);
            widget2.shiftY(delta);
            // Only the selected child is focused, and only while the grid itself is selected.
            if (i == this.selectedIndex && this.isSelected()) {
                if (widget2 instanceof Widget) {
                    ((Widget)widget2).focused = true;
                }
            }
            else if (widget2 instanceof Widget) {
                ((Widget)widget2).focused = false;
            }
            // A child is drawn only when some part of it lies between y and y + height.
            if (widget2.y > this.y - widget2.getHeight() && widget2.y < this.y + this.height) {
                widget2.paint(graphics);
            }
        }
        graphics.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        // The thumb shows only while scrolling is set and the content is at least as tall as the
        // grid.
        if (this.scrollbarVisible && this.contentHeight >= this.height && this.scrolling) {
            graphics.setColor(5855577);
            graphics.fillRoundRect(this.x + this.width - 5, this.thumbY, 4, this.thumbHeight, 5, 5);
        }
    }
    
    public final void tick() {
        if (System.currentTimeMillis() - this.lastScrollTime > 500L) {
            this.scrolling = false;
        }
        // scroll back down when the content was dragged past its end
        if (this.targetScroll + this.contentHeight < this.y && this.dragDelta == 0) {
            // With spacing 50 this adds 12 px per tick until targetScroll + contentHeight is no
            // longer below y.
            this.targetScroll += this.spacing / 4;
            // The thumb follows targetScroll and is then kept on the track between y + 2 and y +
            // height.
            this.thumbY = this.y - (this.targetScroll - this.y) * this.height / this.contentHeight;
            if (this.thumbY + this.thumbHeight > this.y + this.height) {
                this.thumbY = this.y + this.height - this.thumbHeight;
            }
            else if (this.thumbY < this.y + 2) {
                this.thumbY = this.y + 2;
            }
        }
    }
    
    /**
     * Keys 12 and 13 move the selection a row back or forward, keys 14 and 15 move it one item
     * back or forward, and key 16 goes to the selected child. Returns false once it has acted on a
     * movement key. Returns true when a move would leave the grid, and for any other key, key 16
     * included.
     */
    public final boolean handleKey(final int key) {
        if (key == 12) {
            this.scrolling = true;
            this.lastScrollTime = System.currentTimeMillis();
            if (this.selectedIndex >= 0) {
                // Already in the first row, so the key is left unused.
                if (this.selectedIndex < this.columnsPerRow) {
                    return true;
                }
                final AbstractWidget widget2 = (AbstractWidget)this.items.elementAt(this.selectedIndex);
                this.selectedIndex -= this.columnsPerRow;
                // Tests the child being left, not the new one: if its top lies no more than its
                // own height below the grid top, the content moves down one row.
                if (widget2.y - widget2.getHeight() <= this.y) {
                    this.targetScroll += this.spacing;
                }
            }
            if (this.targetScroll > this.y + 6) {
                this.targetScroll = this.y + 6;
            }
            // Thumb position follows targetScroll, scaled against contentHeight + height / 2.
            this.thumbY = this.y - (this.targetScroll - this.y) * this.height / (this.contentHeight + this.height / 2);
            return false;
        }
        if (key == 13) {
            this.lastScrollTime = System.currentTimeMillis();
            this.scrolling = true;
            if (this.selectedIndex >= 0) {
                // Example with 7 items in 3 columns: from item 2 the selection goes to 5, and from
                // 5, with no full row below it, it goes to item 6.
                if (this.selectedIndex <= this.items.size() - 1 - this.columnsPerRow) {
                    this.selectedIndex += this.columnsPerRow;
                    final AbstractWidget widget3 = (AbstractWidget)this.items.elementAt(this.selectedIndex);
                    // Scrolls up one row when the new child's bottom reaches the grid bottom.
                    if (widget3.y + widget3.getHeight() >= this.y + this.height) {
                        this.targetScroll -= this.spacing;
                    }
                }
                else {
                    this.selectedIndex = this.items.size() - 1;
                    final AbstractWidget widget4 = (AbstractWidget)this.items.elementAt(this.selectedIndex);
                    if (widget4.y + widget4.getHeight() >= this.y + this.height) {
                        this.targetScroll -= this.spacing;
                    }
                }
            }
            this.thumbY = this.y - (this.targetScroll - this.y) * this.height / this.contentHeight;
            return false;
        }
        if (key == 14) {
            this.lastScrollTime = System.currentTimeMillis();
            this.scrolling = true;
            if (this.selectedIndex >= 0) {
                if (this.selectedIndex <= 0) {
                    return true;
                }
                final AbstractWidget widget5 = (AbstractWidget)this.items.elementAt(this.selectedIndex);
                --this.selectedIndex;
                // Scrolls only when the move wraps to the previous row, that is, when the child
                // left was first in its row and lies near the top.
                if (widget5.y - widget5.getHeight() <= this.y && (this.selectedIndex + 1) % this.columnsPerRow == 0) {
                    this.targetScroll += this.spacing;
                }
            }
            if (this.targetScroll > this.y + 6) {
                this.targetScroll = this.y + 6;
            }
            this.thumbY = this.y - (this.targetScroll - this.y) * this.height / (this.contentHeight + this.height / 2);
            return false;
        }
        if (key == 15) {
            this.lastScrollTime = System.currentTimeMillis();
            this.scrolling = true;
            if (this.selectedIndex >= 0) {
                // At the last item the key is left unused.
                if (this.selectedIndex >= this.items.size() - 1) {
                    return true;
                }
                ++this.selectedIndex;
                final AbstractWidget widget6 = (AbstractWidget)this.items.elementAt(this.selectedIndex);
                if (widget6.y + widget6.getHeight() >= this.y + this.height) {
                    this.targetScroll -= this.spacing;
                }
            }
            this.thumbY = this.y - (this.targetScroll - this.y) * this.height / this.contentHeight;
            return false;
        }
        // Key 16 is passed to the selected child, and the grid still returns true.
        if (key == 16 && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            ((AbstractWidget)this.items.elementAt(this.selectedIndex)).handleKey(key);
        }
        return true;
    }
    
    /**
     * array[0] is the event type, and array[1] and array[2] hold the x and y compared with child
     * bounds. Type 21 selects the child under the point and returns that child's result. Type 20
     * records where a drag starts. Types 22 and 23 scroll by the y movement since the previous
     * event. Moves with no y change, and all other types, return true.
     */
    public final boolean handleEvent(final int[] array) {
        if (array[0] == 21) {
            for (int i = 0; i < this.items.size(); ++i) {
                final AbstractWidget widget2 = (AbstractWidget)this.items.elementAt(i);
                // Edges are exclusive, so a point exactly on a child's border does not select it.
                if (widget2.x < array[1] && widget2.x + widget2.width > array[1] && widget2.y < array[2] && widget2.y + widget2.getHeight() > array[2]) {
                    this.selectedIndex = i;
                    return widget2.handleEvent(array);
                }
            }
        }
        else if (array[0] == 20) {
            this.dragStartY = array[2];
        }
        else if (array[0] == 22 || array[0] == 23) {
            // Example: a drag from 100 to 130 gives +30, so targetScroll rises by 30 and the
            // content moves down.
            this.dragDelta = array[2] - this.dragStartY;
            if (this.dragDelta > 0) {
                this.dragStartY = array[2];
                this.scrolling = true;
                this.lastScrollTime = System.currentTimeMillis();
                this.targetScroll += this.dragDelta;
                // Downward drags clamp at y + 6, as keys do.
                if (this.targetScroll > this.y + 6) {
                    this.targetScroll = this.y + 6;
                }
                this.thumbY = this.y - (this.targetScroll - this.y) * this.height / this.contentHeight;
                if (this.thumbY + this.thumbHeight > this.y + this.height) {
                    this.thumbY = this.y + this.height - this.thumbHeight;
                }
                else if (this.thumbY < this.y + 2) {
                    this.thumbY = this.y + 2;
                }
                // Cleared so tick's pull-back can run between moves.
                this.dragDelta = 0;
                return false;
            }
            if (this.dragDelta < 0) {
                this.dragStartY = array[2];
                this.lastScrollTime = System.currentTimeMillis();
                this.scrolling = true;
                // Upward drags are not clamped here; tick pulls the content back once the last
                // row has gone above the top.
                this.targetScroll += this.dragDelta;
                this.thumbY = this.y - (this.targetScroll - this.y) * this.height / this.contentHeight;
                if (this.thumbY + this.thumbHeight > this.y + this.height) {
                    this.thumbY = this.y + this.height - this.thumbHeight;
                }
                else if (this.thumbY < this.y + 2) {
                    this.thumbY = this.y + 2;
                }
                this.dragDelta = 0;
                return false;
            }
        }
        return true;
    }
}
