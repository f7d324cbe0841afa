/*
 * Holds a menu entry's label, hint, icon path and action string, with only getters to read them.
 */
package unnamed;

public final class MenuItemData {
    
    private String label;
    private String hint;
    private String iconPath;
    private String action;
    
    /**
     * The byte argument only selects this overload. The public constructor delegates here and then
     * sets action.
     */
    private MenuItemData(final String label, final String hint, final String iconPath, final byte unused) {
        this.label = label;
        this.hint = hint;
        this.iconPath = iconPath;
    }
    
    public MenuItemData(final String label, final String hint, final String iconPath, final String action) {
        this(label, hint, iconPath, (byte) 0);
        this.action = action;
    }
    
    public final String getAction() {
        return this.action;
    }
    
    public final String getHint() {
        return this.hint;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final String getIconPath() {
        return this.iconPath;
    }
}
