/*
 * Shows a full-width box, anchored just above the footer, with a header band and the text from
 * source.getIconPath() wrapped to the screen width in the large font. The height is worked out
 * from the number of wrapped lines. update repeats the wrapping and the width, height and y sums,
 * so the box follows screen size changes. handleKey and handleEvent report every input as handled.
 * paintContent draws relative to currentY rather than y.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class GuidePopup extends SlideBox {

    private Vector lines = new Vector();
    private CommandItem okCommand;
    private CommandItem cancelCommand;
    MenuItemData source;

    /**
     * The ok and cancel arguments are only stored for the static accessors. The soft keys get
     * their own new commands bound to this popup.
     */
    public GuidePopup(final MenuItemData source, final CommandItem ok, final CommandItem cancel) {
        this.okCommand = ok;
        this.source = source;
        this.cancelCommand = cancel;
        this.width = App.getInstance().screenWidth;
        this.lines = Fonts.fontLarge.splitLines(source.getIconPath(), App.getInstance().screenWidth - 10);
        // Example: 3 wrapped lines with a 14-pixel large font and a 12-pixel small font give 3 *
        // 14 + 12 + 5 = 59 pixels. y then places the box one pixel above the footer.
        this.height = this.lines.size() * Fonts.fontLarge.lineHeight() + Fonts.fontSmall.lineHeight() + 5;
        this.y = App.getInstance().screenHeight - this.height - GameScreen.footer.getHeight() - 1;
        this.secondaryCommand = new CommandItem("Gửi", new SendMessageAction(this));
        this.primaryCommand = new CommandItem("Hủy", new ClearPopupCommand(this));
        this.color = 16777215;
    }

    @Override
    public void update() {
        this.lines = Fonts.fontLarge.splitLines(source.getIconPath(), App.getInstance().screenWidth - 10);
        this.width = App.getInstance().screenWidth;
        this.height = this.lines.size() * Fonts.fontLarge.lineHeight() + Fonts.fontSmall.lineHeight() + 5;
        this.y = App.getInstance().screenHeight - this.height - GameScreen.footer.getHeight() - 1;
    }

    @Override
    public void tick() {
    }

    @Override
    public boolean handleKey(final int key) {
        return true;
    }

    @Override
    public void paint(Graphics graphics) {
        super.paint(graphics);
    }

    public void paintContent(Graphics graphics) {
        graphics.setColor(7817472);
        // The header band is one small-font line high and inset 3 pixels on each side. Each text
        // line starts one small-font line plus 4 pixels below currentY, and each further line is
        // one large-font line lower.
        graphics.fillRect(this.x + 3, this.currentY + 1, this.width - 6, Fonts.fontSmall.lineHeight());
        Fonts.fontSmall.drawStyledText(graphics, "Hướng dẫn", 5, this.currentY + 1, 0, 16777215, 0, false);
        for (int i = 0; i < this.lines.size(); ++i) {
            Fonts.fontLarge.drawStyledText(graphics, (String) this.lines.elementAt(i), 5, this.currentY + Fonts.fontSmall.lineHeight() + 4 + i * Fonts.fontLarge.lineHeight(), 0, 0, 0, false);
        }
    }

    @Override
    public boolean handleEvent(final int[] event) {
        return true;
    }

    /**
     * Static accessors that give other classes in the package the stored ok and cancel commands.
     */
    static CommandItem getCancelCommand(final GuidePopup popup) {
        return popup.cancelCommand;
    }

    static CommandItem getOkCommand(final GuidePopup popup) {
        return popup.okCommand;
    }
}
