/*
 * Renders a full-width strip into a cached image (icon) chosen by mode, then paints text over it.
 * The text is centred when it fits; otherwise it moves left one pixel per paint. update rebuilds
 * the image and height for the current screen width and runs from the constructor, so mode and
 * paths must be set first. A failure in mode 0 falls back to mode 1, and a failure in mode 1 falls
 * back to mode 100, so a missing image ends with the drawn bar. setText compares the measured text
 * with width, so it depends on update having run.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

/**
 * Scrolling banner widget that displays text marquee or custom image content.
 * Supports multiple display modes including tiled backgrounds and scaled images.
 */
public final class MarqueeBanner extends AbstractWidget {
    private byte mode;                    // Display mode (100=drawn bar, 90=preset icon, 80=RGB fill, 0=image+tile, 1=tile only, 3=scaled image)
    private String text;                  // Scrolling text content
    private int scrollOffset;             // Current X position for scrolling text
    private int textWidth;                // Pre-measured text width for scroll logic
    private int scrolling;              // 1 when the text is wider than the banner and scrolls
    private String imagePath;             // Path to main image asset
    private String tilePath;              // Path to tile/pattern image asset

    /**
     * content is the image path that modes 0 and 3 read in update().
     */
    public MarqueeBanner(byte displayMode, String content, String tileResource) {
        // These defaults are overwritten from the arguments just below. update runs last so it
        // sees the chosen mode and paths.
        this.mode = 100;
        this.text = "";
        this.scrollOffset = 5;
        this.scrolling = 0;
        this.imagePath = "";
        this.tilePath = "";
        this.mode = displayMode;
        this.imagePath = content;
        this.tilePath = tileResource;
        this.update();
    }

    public void update() {
        this.width = App.getInstance().screenWidth;
        // Mode 90 only reads the height of an icon already set. With no icon, no other branch
        // matches, so height stays unchanged.
        if (this.mode == 90 && this.icon != null) {
            this.height = this.icon.getHeight();
            return;
        } else if (this.mode == 100) {
            // The drawn bar is one small-font line plus 2 pixels high, and right is set one pixel
            // past the width.
            this.height = Fonts.fontSmall.lineHeight() + 2;
            this.right = this.width + 1;
            this.icon = Image.createImage(App.getInstance().screenWidth, this.height);
            Graphics g2nd = this.icon.getGraphics();
            g2nd.setClip(0, 0, this.width, this.height);
            g2nd.setColor(5833476);
            g2nd.fillRect(0, -10, this.width, this.height + 10);
            g2nd.setColor(0);
            g2nd.drawLine(this.x, this.y + this.height - 1, this.x + this.width, this.y + this.height - 1);
            g2nd.setColor(12451840);
            g2nd.drawLine(this.x, this.y + this.height, this.x + this.width, this.y + this.height);
            return;
        } else if (this.mode == 0) {
            try {
                Image img = Image.createImage(this.imagePath);
                this.height = img.getHeight();
                this.icon = Image.createImage(App.getInstance().screenWidth, this.height);
                Graphics g = this.icon.getGraphics();
                g.setClip(0, 0, this.width, this.height);
                g.drawImage(img, 0, 0, 20);
                // When the main image is narrower than the screen, the remaining width is filled
                // from the tile image. On a narrower screen the clip simply cuts the main image.
                if (img.getWidth() < this.width) {
                    Image tileImg = Image.createImage(this.tilePath);
                    for (int tileX = img.getWidth(); tileX < this.width; tileX++) {
                        g.drawImage(tileImg, tileX, 0, 20);
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Without the image the banner falls back to the tile alone.
                this.mode = 1;
                // This recursive call runs the mode 1 branch. If that fails too, it switches to
                // mode 100, which loads no resource, so the recursion ends there.
                this.update();
                return;
            }
        } else if (this.mode == 1) {
            this.width = App.getInstance().screenWidth;
            try {
                Image tile = Image.createImage(this.tilePath);
                this.height = tile.getHeight();
                this.icon = Image.createImage(App.getInstance().screenWidth, this.height);
                Graphics g = this.icon.getGraphics();
                g.setClip(0, 0, this.width, this.height);
                int tx = 0;
                while (tx < this.width) {
                    g.drawImage(tile, tx, 0, 20);
                    tx++;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Without the tile the banner falls back to the drawn bar.
                this.mode = 100;
                this.update();
                return;
            }
        } else if (this.mode == 3) {
            try {
                Image scaled = Image.createImage(this.imagePath);
                // Only the width is scaled to the screen and the image's own height is kept, so
                // the proportions change whenever the widths differ.
                if (scaled.getWidth() != App.getInstance().screenWidth) {
                    this.icon = TextPair.scaleImage(scaled, App.getInstance().screenWidth, scaled.getHeight());
                } else {
                    this.icon = scaled;
                }
                this.height = this.icon.getHeight();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // This mode has no fallback: icon and height keep their previous values, and the
                // error text is shown through the current screen.
                Navigator.current.showMessage("error:" + e.toString());
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Text wider than width turns scrolling on. scrollOffset is left as it is, so new text
     * continues from the current scroll position.
     */
    public void setText(String content) {
        this.text = content;
        this.textWidth = Fonts.fontSmall.measureWidth(this.text);
        if (this.textWidth > this.width) {
            this.scrolling = 1;
        } else {
            this.scrolling = 0;
        }
    }

    public void paint(Graphics g) {
        // The clip keeps all drawing below, including scrolling text, inside the widget's
        // rectangle.
        g.setClip(this.x, this.y, this.width, this.height);
        if (this.mode == 80) {
            try {
                g.drawRGB(null, 0, this.width, this.x, this.y, this.width, this.height, true);
            } catch (Exception e) {
            }
        } else if (this.icon != null) {
            g.drawImage(this.icon, this.x, this.y, 20);
        }
        if (scrolling == 0) {
// Text fits: draw it centred
            Fonts.fontSmall.drawStyledText(g, this.text, this.width / 2, this.y, 1, 16777215, 5448995, true);
            return;
        } else {
            // Scroll speed depends on the paint rate. Once the text's right end is inside the
            // banner, a second copy starts 30 pixels after it. When the right end passes the
            // banner's left edge, the offset restarts at 5. Example: with x 0, width 240 and a
            // 300-pixel text, the second copy appears once scrollOffset drops below -60, and the
            // loop restarts once it drops below -300.
            --this.scrollOffset;
            Fonts.fontSmall.drawStyledText(g, this.text, this.scrollOffset, this.y, 0, 16777215, 5448995, true);
            if ((this.scrollOffset + this.textWidth) > this.x && (this.scrollOffset + this.textWidth) < (this.x + this.width)) {
                Fonts.fontSmall.drawStyledText(g, this.text, this.scrollOffset + this.textWidth + 30, this.y, 0, 16777215, 5448995, true);
            } else if ((this.scrollOffset + this.textWidth) < this.x) {
                this.scrollOffset = 5;
            }
        }
    }

    public void tick() {
    }

    /**
     * Keys are left unconsumed, while every event is reported as handled.
     */
    public boolean handleKey(int keyCode) {
        return false;
    }

    public boolean handleEvent(int[] eventCode) {
        return true;
    }
}
