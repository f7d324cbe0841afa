/*
 * Interface for a displayed screen: painting, layout refresh, a command, showing, hiding, and key
 * and touch input.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The shared key menu of GameScreen.
 */
public interface Screen {
    void paint(Graphics g);

    void update();

    void setCommand(CommandItem command);

    void hide();

    void show();

    boolean handleKey(int key);

    /**
     * In the shown widgets, event[0] is the touch kind and event[1] and event[2] are x and y.
     */
    boolean handleEvent(int[] event);
}
