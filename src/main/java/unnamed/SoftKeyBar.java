package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Bottom bar with up to three commands. A tertiary command, when set, replaces the left/right
 * pair, both on screen and for key and touch input.
 */
public final class SoftKeyBar extends AbstractWidget {
    private int selectedIndex;

    public final void paint(Graphics paramGraphics) {
        ((Overlay)null).paint(paramGraphics);
        int i = this.y;
        paramGraphics.setColor(16777215);
        paramGraphics.fillRoundRect(this.x, this.y, this.width, this.height, 12, 12);
        ((ScrollableText)null).paint(paramGraphics);
        i += ((ScrollableText)null).getHeight() + 10;
        // Only the tertiary label is drawn, centred, whenever that command exists.
        if (this.tertiaryCommand != null) {
            Fonts.fontLarge.drawStyledText(paramGraphics, this.tertiaryCommand.label, this.x + this.width / 2, i, 1, 16711680, 0, false);
        } else {
            // The selected side is drawn in 16711680 and the other side in 10395294. selectedIndex
            // 0 selects the left (secondary) command and 1 the right (primary).
            Fonts.fontLarge.drawStyledText(paramGraphics, this.secondaryCommand.label, this.x + 8, i, 0, this.selectedIndex == 1 ? 10395294 : 16711680, 0, false);
            Fonts.fontLarge.drawStyledText(paramGraphics, this.primaryCommand.label, this.x + this.width - 8, i, 8, this.selectedIndex == 1 ? 16711680 : 10395294, 0, false);
        }
    }

    public final void tick() { }

    /**
     * Returns false when the key is consumed and true when it is left for others. Key 14 selects
     * left, key 15 selects right, and key 16 fires a command.
     */
    public final boolean handleKey(int paramInt) {
        if (paramInt == 14) {
            this.selectedIndex = 0;
            return false;
        }
        if (paramInt == 15) {
            this.selectedIndex = 1;
            return false;
        }
        if (paramInt == 16) {
            // A tertiary command takes precedence over the current left/right selection.
            if (this.tertiaryCommand != null) {
                this.tertiaryCommand.action.execute();
            } else if (this.selectedIndex == 0) {
                if (this.secondaryCommand != null) {
                    this.secondaryCommand.action.execute();
                }
            } else if (this.primaryCommand != null) {
                this.primaryCommand.action.execute();
            }
            return false;
        }
        return true;
    }

    /**
     * The event is {type, x, y}, and type 21 is handled as a tap. Only taps in the bottom 50 px
     * strip count, split into thirds of the width. Bounds are strict, so with x 0 and width 240 a
     * tap at x 80 or 160 hits no zone. A tap on a zone whose command is null, or on the left or
     * right zone while a tertiary command is set, also returns true.
     */
    public final boolean handleEvent(int[] paramArrayOfInt) {
        if (paramArrayOfInt[0] == 21) {
            if (paramArrayOfInt[1] < this.x + this.width / 3 && paramArrayOfInt[1] > this.x && paramArrayOfInt[2] < this.y + this.height && paramArrayOfInt[2] > this.y + this.height - 50) {
                if (this.tertiaryCommand == null && this.secondaryCommand != null) {
                    this.secondaryCommand.action.execute();
                    return false;
                }
            } else if (paramArrayOfInt[1] > this.x + (this.width << 1) / 3 && paramArrayOfInt[1] < this.x + this.width && paramArrayOfInt[2] < this.y + this.height && paramArrayOfInt[2] > this.y + this.height - 50) {
                if (this.tertiaryCommand == null && this.primaryCommand != null) {
                    this.primaryCommand.action.execute();
                    return false;
                }
            } else if (paramArrayOfInt[1] > this.x + this.width / 3 && paramArrayOfInt[1] < this.x + (this.width << 1) / 3 && paramArrayOfInt[2] < this.y + this.height && paramArrayOfInt[2] > this.y + this.height - 50) {
                if (this.tertiaryCommand != null) {
                    this.tertiaryCommand.action.execute();
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }
}
