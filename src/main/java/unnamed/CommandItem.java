/*
 * Pairs a menu label with the ActionListener it runs. The enabled flag starts true.
 */
package unnamed;

public final class CommandItem {
  public String label;
  public ActionListener action;
  public boolean enabled=true;

  public CommandItem(String label,ActionListener listener) {
    this.label=label;
    this.action=listener;
  }
}
