/*
 * Centred popup that lists ranking rows over a translucent full-screen backdrop. The constructor
 * loads its images, sizes and centres itself and its list from them, and renders the popup frame
 * once. populate then fills the list either with TextPair rows that each carry a query action or
 * with KeyValuePair answer rows. paint draws backdrop, frame, title, divider, list and footer
 * images, and update recentres everything when the screen size changes.
 */
package unnamed;

import core.App;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RankingDialog extends PopupDialog
{
    private Image popupBackground;
    private Image donglaiImage;
    private Image backImage;
    private Image titleImage;
    
    public RankingDialog(final CommandItem primaryCommand, final CommandItem secondaryCommand, final CommandItem tertiaryCommand) {
        // Only the secondary command reaches the superclass, with an empty title at 0, 0; position
        // and size are set below from the images.
        super(0, 0, "", null, secondaryCommand, null);
        try {
            this.donglaiImage = Image.createImage("/images/donglai.png");
            this.backImage = Image.createImage("/images/dangnhapback.png");
            this.titleImage = Image.createImage("/images/bxhtext.png");
            final Image image = Image.createImage("/images/popup_top.png");
            final Image image2 = Image.createImage("/images/popup_bottom.png");
            final Image image3 = Image.createImage("/images/popup_midle.png");
            // Width follows the top frame image; the list sits 8 px in and is 17 px narrower.
            this.width = image.getWidth();
            this.x = (App.getInstance().screenWidth - this.width) / 2;
            this.list.x = this.x + 8;
            this.list.width = this.width - 17;
            // Height is 75 plus four chgBar heights plus 4; with a 20 px bar that is 75 + 80 + 4 =
            // 159.
            this.height = 75 + (ImageCache.chgBar.getHeight() << 2) + 4;
            this.y = (App.getInstance().screenHeight - this.height) / 2;
            this.list.y = this.y + 10 + this.titleImage.getHeight() + 5;
            this.list.height = this.height - 45 - this.backImage.getHeight();
            this.popupBackground = Image.createImage(this.width, this.height);
            final Graphics graphics = this.popupBackground.getGraphics();
            // Anchor 20 is TOP | LEFT. The frame stacks the top image, one middle copy per pixel
            // row, then the bottom image at the end.
            graphics.drawImage(image, 0, 0, 20);
            for (int i = image.getHeight(); i < this.height - image2.getHeight(); ++i) {
                graphics.drawImage(image3, 0, i, 20);
            }
            graphics.drawImage(image2, 0, this.height - image2.getHeight(), 20);
            ImageCache.overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
            // translucent dark backdrop behind the popup
            ImageCache.overlay.setColor(1610612736);
        }
        catch (Exception ex) {
            // On an image failure the trace is printed and the focus setup below still runs.
            final Exception ex2 = ex;
            ex2.printStackTrace();
        }
        // Focus starts on the footer, not the list; populate moves it to the list when rows
        // arrive.
        this.focusArea = 1;
        this.list.focused = false;
    }
    
    public final void populate(final Object[] array, final boolean b) {
        // A null array leaves the previous rows as they are; an empty one clears them and keeps
        // focus on the footer.
        if (array == null) {
            return;
        }
        this.list.clear();
        if (array.length > 0) {
            this.focusArea = 0;
            this.list.focused = true;
        }
        // true expects TextPair elements, false KeyValuePair elements; any other element fails its
        // cast.
        if (b) {
            for (int i = 0; i < array.length; ++i) {
                final TextPair textPair = (TextPair)array[i];
                final ScrollingItem scrollingItem;
                (scrollingItem = new ScrollingItem(textPair)).tertiaryCommand = new CommandItem("", new RankingQueryAction(this, textPair));
                this.list.addItem(scrollingItem);
                this.list.addContentHeight(scrollingItem.height);
            }
        }
        else {
            for (int j = 0; j < array.length; ++j) {
                final AnswerRowItem answerRowItem = new AnswerRowItem((KeyValuePair)array[j]);
                this.list.addItem(answerRowItem);
                this.list.addContentHeight(answerRowItem.height);
            }
        }
    }
    
    public final void paint(final Graphics graphics) {
        ImageCache.overlay.paint(graphics);
        graphics.drawImage(this.popupBackground, this.x, this.y, 20);
        final int y = this.y + 10;
        graphics.drawImage(this.titleImage, this.x + 12, y, 20);
        // The divider starts 2 px below the title and is two one-pixel lines of different colours,
        // 9 px in from each side.
        final int n = y + (this.titleImage.getHeight() + 2);
        graphics.setColor(13948116);
        graphics.drawLine(this.x + 9, n, this.x + this.width - 9, n);
        graphics.setColor(12319487);
        graphics.drawLine(this.x + 9, n + 1, this.x + this.width - 9, n + 1);
        this.list.paint(graphics);
        final int n2 = this.y + this.height - 10 - this.backImage.getHeight();
        // The back image shows only while focus is off the list.
        if (this.focusArea != 0) {
            // Anchor 17 is TOP | HCENTER, so both footer images are centred on the popup.
            graphics.drawImage(this.backImage, this.x + this.width / 2, n2, 17);
        }
        graphics.drawImage(this.donglaiImage, this.x + this.width / 2, n2 + 8, 17);
    }
    
    /**
     * Keeps width and height, rebuilds the backdrop at the current screen size and recentres the
     * popup and its list before relayout.
     */
    public final void update() {
        ImageCache.overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        ImageCache.overlay.setColor(1610612736);
        this.x = (App.getInstance().screenWidth - this.width) / 2;
        this.list.x = this.x + 8;
        this.y = (App.getInstance().screenHeight - this.height) / 2;
        this.list.y = this.y + 10 + this.titleImage.getHeight() + 5;
        this.list.relayout();
    }
}
