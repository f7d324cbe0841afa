/*
 * Base for a full-width panel that slides up from below the screen to its target y. It draws its
 * fill and a doubled border, then hands the inside to paintContent.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import core.App;

public abstract class SlideBox extends AbstractWidget {
    
    public int currentY;
    public int color;
    
    public SlideBox() {
        this.currentY = App.getInstance().screenHeight * 3 / 2;
        this.color = 0;
        this.width = App.getInstance().screenWidth;
        this.y = App.getInstance().screenHeight / 2;
    }
    
    public void paint(final Graphics g) {
        // Each frame the panel moves half the remaining distance. With y at 160 and a start of
        // 480, it goes 320, 240, 200, 180 and so on.
        this.currentY += (this.y - this.currentY) / 2;
        g.setClip(this.x, this.currentY, this.width + 1, this.height + 2);
        g.setColor(this.color);
        g.fillRect(this.x, this.currentY, this.width, this.height + 2);
        g.setColor(-14654828);
        g.drawRect(this.x + 2, this.currentY - 1, this.width - 4, this.height + 1);
        g.drawRect(this.x + 1, this.currentY, this.width - 4, this.height);
        this.paintContent(g);
    }
    
    public abstract void paintContent(final Graphics g);
}
