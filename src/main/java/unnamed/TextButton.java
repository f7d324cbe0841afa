/*
 * A label button whose height comes from the chgBar image. When focused, it draws that bar centred
 * behind the label; otherwise it draws only the label, in another colour. Event 21 and key 16 run
 * the tertiary command's action when one is set, and every key is reported as handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextButton extends BaseScreen {

    private String label;

    public TextButton(String label) {
        final int[] array = {16371033, 16758287, 10581508, 16642773, 15527146, 13882836};
        this.label = label;
        this.height = ImageCache.chgBar.getHeight();
    }

    public void setText(String label) {
        this.label = label;
    }

    public void paint(final Graphics graphics) {
        if (this.focused) {
            graphics.drawImage(ImageCache.chgBar, this.x + this.width / 2, this.y, 17);
            // The label is vertically centred in the bar height and sits one pixel right of the
            // horizontal centre.
            Fonts.fontSmall.drawStyledText(graphics, this.label, this.x + this.width / 2 + 1, this.y + (this.height - Fonts.fontSmall.lineHeight()) / 2, 1, 16777215, 0, false);

        } else {
            Fonts.fontSmall.drawStyledText(graphics, this.label, this.x + this.width / 2 + 1, this.y + (this.height - Fonts.fontSmall.lineHeight()) / 2, 1, 0, 0, false);

        }
    }

    /**
     * Event code 21 is forwarded as key 16, so it runs the same action as that key.
     */
    public boolean handleEvent(int[] array) {
        if (array[0] == 21) {
            return this.handleKey(16);
        }
        return true;
    }

    /**
     * Only key 16 does anything, and only when a tertiary command is set. The method still returns
     * true for every key, so each key counts as consumed.
     */
    public boolean handleKey(final int n) {
        switch (n) {
        case -1:
        case 12:
        case 13:
        case 14:
        case 15: {
            break;
        }
        case 16: {
            if (this.tertiaryCommand != null) {
                this.tertiaryCommand.action.execute();
                break;
            }
            break;
        }
        }
        return true;
    }
}
