package unnamed;

/**
 * Base of the rows a ScrollList holds. The list gives a row its width through loadImages and asks
 * acceptKey before moving the selection onto it; key 16 runs the row's tertiary command.
 */
public class BaseScreen extends Widget {

    public boolean focusable = true;
    public int sharedState;

    public void loadImages(int width) {
        this.width = width;
    }

    public void onHide() {
    }

    public boolean acceptKey(int key) {
        return focusable;
    }

    /**
     * Every key returns true, so the list still moves on 12 and 13.
     */
    public boolean handleKey(int key) {
        if (key == 16 && tertiaryCommand != null) {
            tertiaryCommand.action.execute();
        }
        return true;
    }
}
