package unnamed;

/**
 * Base widget whose handlers return true for every input. Subclasses override them to return false
 * for input they consume.
 */
public class Widget extends Widget2 {

    public boolean focused = false;

    public void update2() {
    }

    public boolean handleKey(int key) {
        return true;
    }

    public boolean handleEvent(int[] params) {
        return true;
    }

}
