/*
 * Shows audience poll results as a modal popup. A translucent Overlay covers the whole screen. The
 * popup background is pre-rendered into an off-screen image from a top piece, a tiled middle piece
 * and a bottom piece. On top of it sits a bar chart with one column per percentage and letter
 * labels. The constructor and update both build the overlay and the background buffer for the
 * current screen size, and paint only draws from them, so update must run again after the screen
 * size changes. Closing goes through the tertiary command.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PollPopup extends AbstractWidget {
    private int[] percentages;
    private Overlay overlay;
    private Image buffer;
    private Image iconImage;
    private Image backIcon;

    public PollPopup(int[] percentages) {
        this.percentages = percentages;
        // These defaults remain only if an image fails to load; otherwise width becomes the top
        // image's width and x centres the popup.
        this.x = 30;
        this.width = core.App.getInstance().screenWidth - 60;
        this.y = 30;
        Image topImage = null;
        Image bottomImage = null;
        Image middleImage = null;

        try {
            this.iconImage = Image.createImage("/images/donglai.png");
            this.backIcon = Image.createImage("/images/dangnhapback.png");
            topImage = Image.createImage("/images/popup_top.png");
            bottomImage = Image.createImage("/images/popup_bottom.png");
            middleImage = Image.createImage("/images/popup_midle.png");
            this.width = topImage.getWidth();
            this.x = (core.App.getInstance().screenWidth - this.width) / 2;
            System.out.println("width=" + this.width);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.height = core.App.getInstance().screenHeight - 60;
        // Off-screen image of the whole popup background, drawn once here rather than on every
        // paint.
        this.buffer = Image.createImage(this.width, this.height);
        Graphics graphics = this.buffer.getGraphics();
        graphics.drawImage(topImage, 0, 0, 20);

        // The middle image is drawn once per pixel row, from below the top piece to where the
        // bottom piece begins, so every row is covered whatever the middle image's height. Anchor
        // 20 is TOP|LEFT.
        for (int row = topImage.getHeight(); row < this.height - bottomImage.getHeight(); ++row) {
            graphics.drawImage(middleImage, 0, row, 20);
        }

        graphics.drawImage(bottomImage, 0, this.height - bottomImage.getHeight(), 20);
        // translucent layer dimming the screen behind the popup
        this.overlay = new Overlay(0, 0, core.App.getInstance().screenWidth, core.App.getInstance().screenHeight);
        this.overlay.setColor(1610612736);
        // The close command hands this popup to ClearSelectionAction.
        this.tertiaryCommand = new CommandItem("Đóng lại", new ClearSelectionAction(this));
    }

    public final void update() {
        System.out.println("popup khan gia change size?");
        if (this.overlay != null) {
            // The old overlay's buffer is dropped before a new overlay is built for the new screen
            // size.
            this.overlay.buffer = null;
            this.overlay = null;
        }

        this.overlay = new Overlay(0, 0, core.App.getInstance().screenWidth, core.App.getInstance().screenHeight);
        this.overlay.setColor(1610612736);
        // width keeps its value from the constructor; only x and height follow the new screen
        // size.
        this.x = (core.App.getInstance().screenWidth - this.width) / 2;
        this.height = core.App.getInstance().screenHeight - 60;
        this.buffer = Image.createImage(this.width, this.height);
        Graphics graphics = this.buffer.getGraphics();
        Image topImage = null;
        Image bottomImage = null;
        Image middleImage = null;

        try {
            this.iconImage = Image.createImage("/images/donglai.png");
            this.backIcon = Image.createImage("/images/dangnhapback.png");
            topImage = Image.createImage("/images/popup_top.png");
            bottomImage = Image.createImage("/images/popup_bottom.png");
            middleImage = Image.createImage("/images/popup_midle.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        graphics.drawImage(topImage, 0, 0, 20);

        for (int row = topImage.getHeight(); row < this.height - bottomImage.getHeight(); ++row) {
            graphics.drawImage(middleImage, 0, row, 20);
        }

        graphics.drawImage(bottomImage, 0, this.height - bottomImage.getHeight(), 20);
    }

    public final void paint(Graphics graphics) {
        this.overlay.paint(graphics);
        if (this.buffer != null) {
            graphics.drawImage(this.buffer, this.x, this.y, 20);
        } else {
            graphics.setColor(16777215);
            graphics.fillRoundRect(this.x, this.y, this.width, this.height, 12, 12);
            graphics.setColor(3324662);
            graphics.drawRoundRect(this.x + 1, this.y + 1, this.width - 2, this.height - 2, 11, 11);
        }

        Fonts.fontSmall.drawStyledText(graphics, "Ý kiến khán giả", this.x + 10, this.y + 10, 0, 3800832, 0, true);
        graphics.setColor(275857);
        int chartWidth = this.width - 20;
        // Leaves room for four text lines, 10 pixels and the back icon's height. For a height of
        // 260, a line height of 15 and an icon 30 high, the chart is 260 - 60 - 10 - 30 = 160
        // high, and its top sits two lines plus 10 pixels below y.
        int chartHeight = this.height - (Fonts.fontSmall.lineHeight() << 2) - 10 - this.backIcon.getHeight();
        int chartTop = this.y + (Fonts.fontSmall.lineHeight() << 1) + 10;
        graphics.drawRect(this.x + 10, chartTop, chartWidth, chartHeight);
        graphics.setColor(13092807);
        // Holds eight letters, so at most eight percentages can be labelled.
        String[] labels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};

        int index;
        // Every column except the last gets its percentage above it, a divider line at its right
        // edge and its letter centred at (2i+1)/(2n) of the chart width. The last column is drawn
        // after the loop, without a divider.
        for (index = 0; index < this.percentages.length - 1; ++index) {
            Fonts.fontSmall.drawStyledText(graphics, this.percentages[index] + "%", this.x + 11 + index * chartWidth / this.percentages.length, chartTop - Fonts.fontSmall.lineHeight() - 1, 0, 539796, 0, false);
            graphics.drawLine(this.x + 10 + (index + 1) * chartWidth / this.percentages.length, chartTop, this.x + 10 + (index + 1) * chartWidth / this.percentages.length, chartTop + chartHeight);
            Fonts.fontSmall.drawStyledText(graphics, labels[index], this.x + 10 + (index * 2 + 1) * chartWidth / (this.percentages.length << 1), chartTop + chartHeight + 1, 1, 0, 0, false);
        }

        Fonts.fontSmall.drawStyledText(graphics, this.percentages[this.percentages.length - 1] + "%", this.x + 13 + (this.percentages.length - 1) * chartWidth / this.percentages.length, chartTop - Fonts.fontSmall.lineHeight() - 1, 0, 539796, 0, false);
        Fonts.fontSmall.drawStyledText(graphics, labels[this.percentages.length - 1], this.x + 12 + (this.percentages.length * 2 - 1) * chartWidth / (this.percentages.length << 1), chartTop + chartHeight + 1, 1, 0, 0, false);
        if (this.percentages == null) {
            return;
        }

        for (index = 0; index < this.percentages.length; ++index) {
            // Bars scale to chartHeight minus the column count and end 2 pixels above the chart's
            // bottom line. For example, 50 percent in a 160-high chart with 4 columns gives 50 *
            // 156 / 100 = 78 pixels.
            int barHeight = this.percentages[index] * (chartHeight - this.percentages.length) / 100;
            int barTop = chartTop + chartHeight - 2 - barHeight;
            graphics.setColor(3669760);
            // Each bar starts 4 pixels inside its column and is 7 pixels narrower than the column.
            // With chartWidth 200 and 4 columns, columns are 50 wide and bars are 43.
            graphics.fillRect(this.x + 14 + index * chartWidth / this.percentages.length, barTop, chartWidth / this.percentages.length - 7, barHeight);
        }

        int iconY = this.y + this.height - this.backIcon.getHeight() - 10;
        // Anchor 17 is HCENTER|TOP, so both icons are centred on the popup, the second one 8
        // pixels lower.
        graphics.drawImage(this.backIcon, this.x + this.width / 2, iconY, 17);
        graphics.drawImage(this.iconImage, this.x + this.width / 2, iconY + 8, 17);
    }

    public final void tick() {
    }

    public final boolean handleKey(int key) {
        return true;
    }

    public final boolean handleEvent(int[] event) {
        return true;
    }
}
