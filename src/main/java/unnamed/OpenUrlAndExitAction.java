/*
 * Opens the second options entry through the platform, closes the active dialog and destroys the
 * MIDlet; a failure at any step skips the steps after it.
 */
package unnamed;

import core.KuixMIDlet;

final class OpenUrlAndExitAction implements ActionListener {
	private final ConfirmUpdateAction link;

	OpenUrlAndExitAction(ConfirmUpdateAction link) {
		this.link = link;
	}

	public final void execute() {
		try {
			KuixMIDlet.getDefault().platformRequest(ConfirmUpdateAction.getOptions(this.link)[1]);
			Navigator.current.activeWidget = null;
			KuixMIDlet.getDefault().destroyImpl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
