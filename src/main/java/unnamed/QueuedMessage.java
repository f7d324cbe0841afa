/*
 * Pairs a display label with the ActionListener to run for it; both fields are public.
 */
package unnamed;

public final class QueuedMessage {
	  public String label;
	  public ActionListener action;

	  public QueuedMessage(String itemLabel, ActionListener itemAction) {
	    this.label = itemLabel;
	    this.action = itemAction;
	  }
}
