package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import core.App;
import core.KuixMIDlet;

/**
 * One-line text field. Mode 0 takes any text, 1 a phone number and 2 a password, shown as stars.
 * Keys type into it directly; confirm edits it in a native TextBox.
 */
public final class InputField extends BaseScreen {

    private String text;
    public int charCount;
    /** What paint draws: the text, or stars once applyValue has masked a password. */
    private String shown;
    private int maxLength;
    private int mode;
    private boolean editing;
    private int caretTick;

    public InputField(String text, int maxLength, int mode) {
        this.maxLength = maxLength;
        this.mode = mode;
        put(text);
    }

    public static int getState(InputField field) {
        return field.mode;
    }

    /**
     * Masks the shown text with one star per character.
     */
    public static void applyValue(InputField field) {
        StringBuffer stars = new StringBuffer();
        for (int i = 0; i < field.charCount; i++) {
            stars.append('*');
        }
        field.shown = stars.toString();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        this.charCount = text.length();
        this.shown = text;
    }

    private void put(String text) {
        setText(text);
        if (mode == 2) {
            applyValue(this);
        }
    }

    /**
     * Puts a remembered value into the field; null or empty leaves the text as it is.
     */
    public void setLeftKey(String value) {
        if (value != null && value.length() > 0) {
            put(value);
        }
    }

    /**
     * Deletes the last character.
     */
    public void clear() {
        if (charCount > 0) {
            put(text.substring(0, charCount - 1));
        }
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Opens the native editor on the current text; TextBoxCommandListener brings the result back.
     */
    public void confirm() {
        int constraints = TextField.ANY;
        if (mode == 1) {
            constraints = TextField.PHONENUMBER;
        } else if (mode == 2) {
            constraints = TextField.PASSWORD;
        }
        TextBox box = new TextBox("", text, maxLength, constraints);
        box.addCommand(new Command("Đồng ý", Command.OK, 1));
        box.addCommand(new Command("Hủy", Command.CANCEL, 2));
        box.setCommandListener(new TextBoxCommandListener(this, box));
        KuixMIDlet.getDefault().getDisplay().setCurrent(box);
    }

    /**
     * The native editor has closed.
     */
    public void endInput() {
        editing = false;
    }

    public void tick() {
        caretTick++;
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setClip(x, y, width, height);
        int textY = y + (height - Fonts.fontLarge.lineHeight()) / 2;
        int textWidth = Fonts.fontLarge.measureWidth(shown);
        // A text wider than the field shows its end, where typing goes on.
        int textX = textWidth > width - 4 ? x + width - 2 - textWidth : x + 2;
        Fonts.fontLarge.drawStyledText(g, shown, textX, textY, 0, 0, 0, false);
        if (editing && caretTick / 5 % 2 == 0) {
            g.setColor(0);
            g.drawLine(textX + textWidth, textY, textX + textWidth, textY + Fonts.fontLarge.lineHeight());
        }
        g.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
    }

    /**
     * 16 opens the native editor. Digit keys 0-9 and typed characters (codes from 32 up) are added
     * up to maxLength, only digits for a phone number. These and 14/15 return false.
     */
    public boolean handleKey(int key) {
        if (key == 16) {
            confirm();
            return false;
        }
        if (key <= 9 || key >= 32) {
            char c = (char) (key <= 9 ? '0' + key : key);
            if (charCount < maxLength && (mode != 1 || (c >= '0' && c <= '9'))) {
                put(text + c);
            }
            return false;
        }
        return key != 14 && key != 15;
    }
}
