package unnamed;

/**
 * Base for objects that hold the three soft-key commands and are
 * notified about their child widgets.
 */
public abstract class MenuHandler {
    public MenuItem2 primaryCommand;
    public MenuItem2 secondaryCommand;
    public MenuItem2 tertiaryCommand;

    /**
     * The defaults allow every open and close and ignore events; subclasses override them to
     * refuse.
     */
    public boolean canOpen(final Widget2 screen) {
        return true;
    }

    public boolean canClose(final Widget2 screen) {
        return true;
    }

    public void onEvent(final Widget2 screen, final int event) {
    }
}
