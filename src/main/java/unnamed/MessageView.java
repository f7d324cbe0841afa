/*
 * Wraps the text in a RichTextLayout as wide as the given width and centred on the screen, then
 * takes its own height from that layout. mode is set to 0 in the constructor, so only the centred
 * branch runs. paint clips to the left, top, right and bottom edges and draws the layout 4 pixels
 * below y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class MessageView extends BaseScreen {

    private RichTextLayout content;
    private int mode;

    public MessageView(final String text, final int width, final int height, final WrappedText link) {
        this.mode = 0;
        this.width = width;
        this.height = 0;
        if (this.mode == 1) {
            this.content = new RichTextLayout(text, this.mode, App.getInstance().screenWidth / 2, this.x, App.getInstance().screenWidth / 2, this.width, link);
        } else if (this.mode == 0) {
            this.content = new RichTextLayout(text, this.mode, (App.getInstance().screenWidth - this.width) / 2, this.x, (App.getInstance().screenWidth - this.width) / 2, this.width, link);
        }
        // The height is the layout's y plus one small-font line and 8 pixels. A parent, if already
        // attached, is told the new height.
        this.height += this.content.y + Fonts.fontSmall.lineHeight() + 8;
        if (this.parent != null) {
            this.parent.onChildHeightChanged(this, this.height);
        }
    }

    public void paint(final Graphics g) {
        g.setClip(this.left, this.top, this.right - this.left, this.bottom - this.top);
        this.content.paint(g, this.y + 4);
    }
}
