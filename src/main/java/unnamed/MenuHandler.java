package unnamed;

/**
 * Base for objects that hold the three soft-key commands and are
 * notified about their child widgets.
 */
public abstract class MenuHandler {
    public CommandItem primaryCommand;
    public CommandItem secondaryCommand;
    public CommandItem tertiaryCommand;

    /**
     * The defaults allow every open and close and ignore events; subclasses override them to
     * refuse.
     */
    public boolean focusChild(final AbstractWidget child) {
        return true;
    }

    public boolean isChildSelected(final AbstractWidget child) {
        return true;
    }

    public void onChildHeightChanged(final AbstractWidget child, final int childHeight) {
    }
}
