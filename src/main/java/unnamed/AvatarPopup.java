/*
 * Builds a centred popup whose background is drawn once into an offscreen image from a top image,
 * a repeated middle image and a bottom image. Its width comes from the top image, and its height
 * is 200, capped so it fits above the footer. The constructor also puts a full-screen overlay in
 * the shared ImageCache.overlay slot; paint draws that overlay first and update discards it.
 * setItems wraps each MenuItem in a ShopItemView inside the inherited list. Once there is at least
 * one item, setItems moves focus to the list and shows it; until then focusArea 1 makes paint draw
 * the back image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class AvatarPopup extends PopupDialog {

    private Image background;
    private Image joinImage;
    private Image backImage;

    /**
     * Hands only the title and secondaryCommand to the superclass, at position zero. The real
     * geometry is worked out below from the loaded images.
     */
    public AvatarPopup(final String title, final CommandItem primaryCommand, final CommandItem secondaryCommand, final CommandItem tertiaryCommand) {
        super(0, 0, title, null, secondaryCommand, null);
        try {
            this.joinImage = Image.createImage("/images/donglai.png");
            this.backImage = Image.createImage("/images/dangnhapback.png");
            final Image top = Image.createImage("/images/popup_top.png");
            final Image bottom = Image.createImage("/images/popup_bottom.png");
            final Image middle = Image.createImage("/images/popup_midle.png");
            // The list is inset 12 pixels on the left and is 25 pixels narrower than the popup.
            // The middle and bottom images are drawn at x 0 inside this width.
            this.width = top.getWidth();
            this.x = (App.getInstance().screenWidth - this.width) / 2;
            this.list.x = this.x + 12;
            this.list.width = this.width - 25;
            this.height = 200;
            // Example: on a 320-pixel-high screen with a 40-pixel footer the limit is 320 - 40 -
            // 20 = 260, so the height stays 200. On a 200-pixel screen it drops to 140.
            if (this.height > App.getInstance().screenHeight - GameScreen.footer.getHeight() - 20) {
                this.height = App.getInstance().screenHeight - GameScreen.footer.getHeight() - 20;
            }
            this.y = (App.getInstance().screenHeight - this.height) / 2;
            // Both branches end the list 40 pixels above the popup's bottom edge. With a title,
            // the list starts one small-font line plus 2 pixels lower and is shortened by the same
            // amount.
            if (this.title == null || this.title.length() == 0) {
                this.list.y = this.y + 10;
                this.list.height = this.height - 50;
            } else {
                this.list.y = this.y + 10 + Fonts.fontSmall.lineHeight() + 2;
                this.list.height = this.height - Fonts.fontSmall.lineHeight() - 52;
            }
            this.background = Image.createImage(this.width, this.height);
            final Graphics graphics = this.background.getGraphics();
            graphics.drawImage(top, 0, 0, 20);
            // The middle image is drawn at every y from the bottom of the top image to where the
            // bottom image starts. This fills the gap whatever the middle image's own height is.
            for (int j = top.getHeight(); j < this.height - bottom.getHeight(); ++j) {
                graphics.drawImage(middle, 0, j, 20);
            }
            graphics.drawImage(bottom, 0, this.height - bottom.getHeight(), 20);
            // The overlay sits in a static shared slot, so building another popup replaces any
            // overlay already stored there.
            ImageCache.overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
            ImageCache.overlay.setColor(1610612736);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Until setItems gets a non-empty vector, focus stays off the list and the list is hidden.
        this.focusArea = 1;
        this.list.visible = false;
    }

    /**
     * Clears the list and refills it. An empty vector leaves focus and visibility as they were, so
     * a list shown earlier stays shown while empty. Each item's height is added to the list's
     * content height.
     */
    @Override
    public void setItems(final Vector items) {
        System.out.println("bind Avatar popup");
        this.list.clear();
        if (items.size() > 0) {
            this.focusArea = 0;
            this.list.visible = true;
        }
        for (int i = 0; i < items.size(); ++i) {
            // Every element must be a MenuItem, or the cast throws ClassCastException.
            final MenuItem menuItem = (MenuItem) items.elementAt(i);
            final ShopItemView shopItemView = new ShopItemView(menuItem);
            this.list.addItem(shopItemView);
            this.list.addContentHeight(shopItemView.height);
        }
    }

    /**
     * Paint order sets the layering: overlay, then the background, then the list, then the title
     * and the bottom images on top.
     */
    public void paint(final Graphics graphics) {
        if (ImageCache.overlay != null) {
            ImageCache.overlay.paint(graphics);
        }
        graphics.drawImage(this.background, this.x, this.y, 20);
        this.list.paint(graphics);
        if (this.title != null && this.title.length() > 0) {
            Fonts.fontSmall.drawStyledText(graphics, this.title, this.x + 12, this.y + 10, 0, 3800832, 0, true);
        }
        // Both images are horizontally centred, since anchor 17 is TOP|HCENTER. The back image
        // sits 10 pixels above the bottom edge and appears only while focus is off the list. The
        // join image is drawn in every case, 8 pixels lower.
        int y = this.y + this.height - 10 - backImage.getHeight();
        if (this.focusArea != 0) {
            graphics.drawImage(this.backImage, this.x + this.width / 2, y, 17);
        }
        graphics.drawImage(this.joinImage, this.x + this.width / 2, y + 8, 17);
    }

    /**
     * Recentres the popup and its list for the current screen size, keeping width and height.
     * Clearing the shared overlay here means paint draws no overlay afterwards unless another one
     * is created.
     */
    public void update() {
        if (ImageCache.overlay != null) {
            ImageCache.overlay.buffer = null;
            ImageCache.overlay = null;
        }
        this.x = (App.getInstance().screenWidth - this.width) / 2;
        this.list.x = this.x + 12;
        this.y = (App.getInstance().screenHeight - this.height) / 2;
        if (this.title == null || this.title.length() == 0) {
            this.list.y = this.y + 10;
        } else {
            this.list.y = this.y + 10 + Fonts.fontSmall.lineHeight() + 2;
        }
        this.y = (App.getInstance().screenHeight - this.height) / 2;
        this.list.relayout();
    }
}
