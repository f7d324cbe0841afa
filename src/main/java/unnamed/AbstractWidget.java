/*
 * Base for on-screen widgets. It holds position, size, edge bounds, colours, an optional icon and
 * a skin, and paints a filled, bordered box with the icon centred. Subclasses supply tick,
 * handleKey and handleEvent. Selection is not stored here but asked of the parent MenuHandler,
 * which is also told whenever the height changes, so both need the parent to be set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class AbstractWidget extends MenuHandler
{
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean active;
    public MenuHandler parent;
    public int backColor;
    public int borderColor;
    public int focusColor;
    public int focusBorderColor;
    public Image icon;
    /**
     * Edge bounds kept apart from x, y, width and height. Only the five-argument constructor and
     * the edge setters below change them, so moving or resizing the widget leaves them as they
     * were.
     */
    public int top;
    public int bottom;
    public int right;
    public int left;
    public int anchor;
    public boolean showBorder;
    public boolean selectable;
    public Rect skin;
    
    /**
     * Builds a widget with every colour white (16777215 is 0xFFFFFF), a border shown and no
     * bounds; active ends false.
     */
    public AbstractWidget() {
        this.active = true;
        this.backColor = 16777215;
        this.borderColor = 16777215;
        this.focusColor = 16777215;
        this.focusBorderColor = 16777215;
        this.anchor = 0;
        this.showBorder = true;
        this.selectable = true;
        this.skin = new Rect();
        this.active = false;
    }
    
    public AbstractWidget(final int x, final int y, final int width, final int height, final boolean active) {
        this.active = true;
        this.backColor = 16777215;
        this.borderColor = 16777215;
        this.focusColor = 16777215;
        this.focusBorderColor = 16777215;
        this.anchor = 0;
        this.showBorder = true;
        this.selectable = true;
        this.skin = new Rect();
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
        // Edges come from the box: for x 10, y 20, width 100, height 30 this gives top 20, bottom
        // 52, left 9 and right 110.
        this.top = y;
        this.bottom = y + height + 2;
        this.left = x - 1;
        this.right = x + width;
        this.active = active;
    }
    
    public void setY(final int y) {
        this.y = y;
    }
    
    /**
     * Returns false while the widget has no parent; otherwise the parent decides.
     */
    public boolean isSelected() {
        if (this.parent == null) {
            return false;
        }
        return this.parent.isChildSelected(this);
    }
    
    /**
     * Goes through setPosition and setSize, so subclass overrides of those run and the parent
     * hears of the new height.
     */
    public void setBounds(final int x, final int y, final int width, final int height) {
        this.setPosition(x, y);
        this.setSize(width, height);
    }
    
    public void setSize(final int width, final int height) {
        this.setWidth(width);
        this.setHeight(height);
    }
    
    public void update() {
    }
    
    public void setWidth(final int width) {
        this.width = width;
    }
    
    /**
     * Final, so the parent is always told of a height change; with no parent only the field
     * changes.
     */
    public final void setHeight(final int height) {
        this.height = height;
        if (this.parent != null) {
            this.parent.onChildHeightChanged(this, this.height);
        }
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
    
    public void setBottom(final int bottom) {
        this.bottom = bottom;
    }
    
    public void setRight(final int right) {
        this.right = right;
    }
    
    public void setBoundsEdges(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public void shiftY(final int dy) {
        this.y += dy;
    }
    
    public void paint(final Graphics graphics) {
        if (this.showBorder) {
            graphics.setColor(this.isSelected() ? this.focusColor : this.backColor);
            // The box reaches one pixel left of x and one past x + width, and uses the focus
            // colours while the parent reports the widget selected.
            graphics.fillRect(this.x - 1, this.y, this.width + 2, this.height);
            graphics.setColor(this.isSelected() ? this.focusBorderColor : this.borderColor);
            graphics.drawRect(this.x - 1, this.y, this.width + 2, this.height);
        }
        if (this.icon != null) {
            // The icon is centred in the widget.
            graphics.drawImage(this.icon, this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    
    public abstract void tick();
    
    public abstract boolean handleKey(final int key);
    
    public abstract boolean handleEvent(final int[] event);
    
    public void onKeysReleased() {
    }
    
    /**
     * Clears active and returns the assigned value, which is always false.
     */
    public final boolean deactivate() {
        return this.active = false;
    }
    
    public void onKeyDown(final int key) {
    }
}
