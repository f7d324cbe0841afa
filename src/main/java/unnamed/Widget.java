/*
 * Base widget: tick does nothing, handleKey and handleEvent return true for every input, and
 * focused starts false.
 */
package unnamed;

public class Widget extends AbstractWidget {

    public boolean focused = false;

    public void tick() {
    }

    public boolean handleKey(int key) {
        return true;
    }

    public boolean handleEvent(int[] event) {
        return true;
    }

}
