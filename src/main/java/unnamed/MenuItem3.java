package unnamed;

/**
 * Label and action pair with public mutable fields and no checks.
 */
public final class MenuItem3 {
	  public String label;
	  public ActionListener action;

	  public MenuItem3(String itemLabel, ActionListener itemAction) {
	    this.label = itemLabel;
	    this.action = itemAction;
	  }
}
