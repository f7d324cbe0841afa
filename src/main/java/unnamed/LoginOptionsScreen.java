/*
 * Strip of two option images around the screen centre, with a hover image behind the selected side
 * while focused. Keys and taps pick a side and run its command.
 */
package unnamed;

import core.App;
import core.KuixMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Two side-by-side options: 0 is the left side and runs secondaryCommand, 1 is the right side
 * and runs primaryCommand.
 */
public final class LoginOptionsScreen extends BaseScreen {

    private Image loginHover;
    private Image loginTextHover;
    private Image registerText;
    private int selected = 0;

    public LoginOptionsScreen(CommandItem left, CommandItem right) {

        secondaryCommand = left;
        this.primaryCommand = right;
        try {

            Image.createImage("/images/back_dangnhap.png");

            loginHover = Image.createImage("/images/dangnhapback_hover.png");
            loginTextHover = Image.createImage("/images/dangnhaptexthover.png");
            registerText = Image.createImage("/images/dangkytext.png");

            // Height is the hover image plus 10 px; if any image fails to load, the application is
            // shut down instead.
            this.height = (loginHover.getHeight() + 10);
        } catch (Exception ex) {
            ex.printStackTrace();
            KuixMIDlet.getDefault().destroyImpl();
        }
    }

    public final void paint(Graphics gfx) {
        int contentY = y + 5;

        if (focused) {
            // Side 0 puts the hover image right-aligned 2 px left of centre, and side 1
            // left-aligned 2 px right of it; on a 240 px screen those edges are at 118 and 122.
            if (selected == 0) {
                gfx.drawImage(loginHover, App.getInstance().screenWidth / 2 - 2, contentY, Graphics.TOP | Graphics.RIGHT);
            } else if (selected == 1) {
                gfx.drawImage(loginHover, App.getInstance().screenWidth / 2 + 2, contentY, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Text images sit 5 px below the hover image and are drawn whether or not the strip is
        // focused.
        contentY += 5;

        gfx.drawImage(registerText, App.getInstance().screenWidth / 2 - 15, contentY, Graphics.TOP | Graphics.RIGHT);
        gfx.drawImage(loginTextHover, App.getInstance().screenWidth / 2 + 10, contentY, Graphics.TOP | Graphics.LEFT);
    }

    public final boolean handleKey(int key) {
        // Keys 14 and 15 only change the selection. Key 16 runs a command only while focused;
        // otherwise it falls through and returns true like any unhandled key.
        if (key == 14) {
            selected = 0;
            return false;
        }
        if (key == 15) {
            selected = 1;
            return false;
        }
        if (key == 16 && focused) {
            if (selected == 0) {
                secondaryCommand.action.execute();
            } else {
                primaryCommand.action.execute();
            }
            return false;
        }

        return true;
    }

    public final boolean handleEvent(int[] event) {
        if (event[0] == 21) {
            // A tap picks the side by screen half and is then handled as key 16, so it runs
            // nothing unless the strip is focused.
            if (event[1] < App.getInstance().screenWidth / 2) {
                selected = 0;
            } else {
                selected = 1;
            }
            return handleKey(16);
        }
        return true;
    }

}
