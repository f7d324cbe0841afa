package unnamed;

import javax.microedition.lcdui.Graphics;

import core.App;
import core.Keys;

public final class ScreenUtils {
    
    /**
     * Fills white from the top.
     */
    public static void clearScreen(final Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, App.instance().width, 320);
    }
    
    /**
     * Passes the current screen size to the navigator and sets Keys.redrawState to 1.
     */
    public static void refreshLayout() {
        App.instance();
        App.instance();
        App.instance();
        App.instance();
        App.instance();
        App.instance();
        App.instance();
        App.instance();
        Navigator.getInstance().onTick(App.instance().width, App.instance().height);
        Keys.redrawState = 1;
    }
    
    static {
        App.instance();
        int[] layoutValues = new int[] { 2, 7616055, 4604517 };
        int[] layoutWidths = new int[] { App.instance().width / 2, (App.instance().width << 1) / 3, App.instance().width * 3 / 4, App.instance().width };
    }
}
