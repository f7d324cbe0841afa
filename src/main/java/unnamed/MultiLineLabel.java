/*
 * Non-focusable block of text wrapped to the screen width minus 20 px.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class MultiLineLabel extends BaseScreen {

    private Vector lines;

    public MultiLineLabel(String text) {
        width = App.getInstance().screenWidth - 20;
        setText(text);
        focusable = false;
    }

    public final void setText(String text) {
        lines = Fonts.fontSmall.splitLines(text, width);
        // Height is the line count times the small font's line height, so 4 lines of 10 px give
        // 40.
        height = lines.size() * Fonts.fontSmall.lineHeight();
    }

    public final void paint(Graphics gfx) {
        // Drawing is clipped to the widget's bounds, and each line starts at x 10, one small-font
        // line height below the previous one.
        gfx.setClip(left, top, right - left, bottom - top);
        for (int i = 0; i < lines.size(); i++) {
            Fonts.fontLarge.drawStyledText(gfx, (String) lines.elementAt(i), 10, y + i * Fonts.fontSmall.lineHeight(), 0, 0xffffff, 0, false);
        }
    }
}
