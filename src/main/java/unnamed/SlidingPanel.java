/*
 * Base for panels that slide up from below the screen to targetY. paint draws the subclass's
 * content over an icon or a plain boxed background, then moves y one step closer to the target for
 * the next frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SlidingPanel extends AbstractWidget {
    int targetY;

    SlidingPanel() {
        // The panel starts just below the visible screen.
        this.y = core.App.getInstance().screenHeight + 1;
    }

    public final void paint(Graphics graphics) {
        // One extra pixel in each direction lets the line at y + height show.
        graphics.setClip(this.x, this.y, this.width + 1, this.height + 1);
        if (this.icon != null) {
            graphics.drawImage(this.icon, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.setColor(16777215);
            graphics.fillRect(this.x, this.y, this.width, this.height);
            graphics.setColor(7368816);
            graphics.drawRect(this.x, this.y, this.width, this.height - 1);
            graphics.setColor(12895428);
            graphics.drawLine(this.x, this.y + this.height, this.x + this.width, this.y + this.height);
        }

        this.paintContent(graphics);
        // slide up towards targetY, at most 30 pixels away and 10 pixels per frame
        if (this.y > this.targetY + 30) {
            this.y = this.targetY + 30;
        }

        if (this.y > this.targetY) {
            this.y -= 10;
        } else if (this.y < this.targetY) {
            this.y = this.targetY;
        }

        graphics.setClip(0, 0, core.App.getInstance().screenWidth, core.App.getInstance().screenHeight);
    }

    abstract void paintContent(Graphics graphics);

    public final void tick() {
    }

    public boolean handleKey(int key) {
        return true;
    }
}
