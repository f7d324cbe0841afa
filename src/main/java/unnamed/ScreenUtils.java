/*
 * Static helpers. clearScreen fills the whole screen with white. refreshLayout passes the current
 * screen size to the Navigator's onTick and sets Keys.redrawState to 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import core.App;
import core.Keys;

public final class ScreenUtils {
    
    public static void clearScreen(final Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
    }
    
    public static void refreshLayout() {
        App.getInstance();
        App.getInstance();
        App.getInstance();
        App.getInstance();
        App.getInstance();
        App.getInstance();
        App.getInstance();
        App.getInstance();
        Navigator.getInstance().onTick(App.getInstance().screenWidth, App.getInstance().screenHeight);
        Keys.redrawState = 1;
    }
    
    static {
        App.getInstance();
        int[] layoutValues = new int[] { 2, 7616055, 4604517 };
        // Each entry is a fraction of screen width. For a 240-pixel screen they are 120, 160, 180
        // and 240.
        int[] layoutWidths = new int[] { App.getInstance().screenWidth / 2, (App.getInstance().screenWidth << 1) / 3, App.getInstance().screenWidth * 3 / 4, App.getInstance().screenWidth };
    }
}
