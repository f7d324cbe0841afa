/*
 * Check box widget drawn from two images. The off image is always drawn as the box, and the on
 * image is centred over it when checked. An optional label sits to the right in the large font,
 * coloured by whether the box is highlighted. Key 16 toggles the checked state, and pointer events
 * are not acted on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCheckBox extends AbstractWidget
{
    private String label;
    private boolean highlighted;
    private boolean checked;
    private Image[] images;
    public int textColor;
    public int selectedColor;
    
    /**
     * Both paths are resource names for Image.createImage. The widget height is taken from the off
     * image, replacing the height argument. If loading fails, the error is only printed.
     */
    public ImageCheckBox(final int x, final int y, final int width, final int height, final String offImage, final String onImage) {
        super(x, y, width, height, true);
        this.highlighted = false;
        this.textColor = 0;
        this.selectedColor = 16711680;
        this.checked = false;
        this.images = new Image[2];
        try {
            this.images[1] = Image.createImage(onImage);
            this.images[0] = Image.createImage(offImage);
            this.height = this.images[0].getHeight();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("resource can chua 2 anh:checkboxon.png,checkboxoff.png");
        }
    }
    
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    public final void paint(final Graphics graphics) {
        graphics.setClip(this.left, this.top, this.right, this.bottom);
        // The box is inset 5 px from x.
        graphics.drawImage(this.images[0], this.x + 5, this.y, Graphics.TOP | Graphics.LEFT);
        if (this.checked) {
            // the check mark is centred over the box image
            graphics.drawImage(this.images[1], this.x + 5 + (this.images[0].getWidth() - this.images[1].getWidth()) / 2, this.y + (this.images[0].getHeight() - this.images[1].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
        if (this.label == null) {
            return;
        }
        if (!this.highlighted) {
            // The label starts 3 px right of the box and is centred vertically on the widget
            // height.
            Fonts.fontLarge.drawStyledText(graphics, this.label, this.x + 5 + this.images[0].getWidth() + 3, this.y + (this.height - Fonts.fontLarge.lineHeight()) / 2, 0, this.textColor, 0, false);
            return;
        }
        Fonts.fontLarge.drawStyledText(graphics, this.label, this.x + 5 + this.images[0].getWidth() + 3, this.y + (this.height - Fonts.fontLarge.lineHeight()) / 2, 0, this.selectedColor, 0, false);
    }
    
    public final void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }
    
    public final boolean isChecked() {
        return this.checked;
    }
    
    public final void setChecked(final boolean checked) {
        this.checked = checked;
    }
    
    public final void tick() {
    }
    
    /**
     * Returns false after acting on key 16 and true for any other key, the same convention
     * ItemGrid.handleKey follows.
     */
    public final boolean handleKey(final int key) {
        if (key == 16) {
            this.checked = !this.checked;
            return false;
        }
        return true;
    }
    
    /**
     * Returns true for every event without acting on it.
     */
    public final boolean handleEvent(final int[] event) {
        return true;
    }
}
