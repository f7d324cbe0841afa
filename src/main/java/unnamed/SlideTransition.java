/*
 * Slides a new screen image in over the old one. start places the incoming image a full width or
 * height off one side, chosen by the Anchor, and each drawFrame halves that offset and draws both
 * images, returning true once the offset reaches zero.
 */
package unnamed;

import core.App;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SlideTransition {
    private Anchor direction;
    protected Image fromImage;
    protected Image toImage;

    private int offsetX;
    private int offsetY;
    int frame = 0;

    public void start(final Image fromImage, final Image toImage) {
        this.fromImage = fromImage;
        this.toImage = toImage;
        offsetX = 0;
        offsetY = 0;

        // Left, right, top and bottom are tested in that order; if none matches, both offsets stay
        // 0 and the first frame already ends the slide.
        if (this.direction.isLeft()) {
            this.offsetX = -toImage.getWidth();
        } else if (this.direction.isRight()) {
            this.offsetX = toImage.getWidth();
        } else if (this.direction.isTop()) {
            this.offsetY = -toImage.getHeight();
        } else if (this.direction.isBottom()) {
            this.offsetY = toImage.getHeight();
        }
    }

    public boolean drawFrame(final Graphics g) {
        // Integer halving: from 240 the offset runs 120, 60, 30, 15, 7, 3, 1, 0, so drawFrame
        // returns true on the eighth call. Negative offsets shrink toward zero in the same steps.
        offsetX /= 2;
        offsetY /= 2;
        g.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        g.drawImage(fromImage, 0, 0, 0);
        g.drawImage(toImage, offsetX, offsetY, 0);
        if (offsetX == 0 && offsetY == 0) {
            return true;
        }
        return false;
    }

    public SlideTransition(final Anchor direction) {
        this.direction = direction;
    }
}
