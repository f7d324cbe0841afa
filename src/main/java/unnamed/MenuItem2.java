package unnamed;

/**
 * A label plus the action run when the item is chosen. Enabled by default.
 */
public final class MenuItem2 {
  public String label;
  public ActionListener action;
  public boolean enabled=true;

  public MenuItem2(String label,ActionListener listener) {
    this.label=label;
    this.action=listener;
  }
}
