/*
 * Opens the second entry of the ConfirmUpdateAction's options through the platform and closes the
 * active dialog; if the request throws, the dialog stays and the error is printed.
 */
package unnamed;

import core.KuixMIDlet;

final class OpenUrlAction implements ActionListener {
    private final ConfirmUpdateAction link;

    OpenUrlAction(ConfirmUpdateAction link) {
        this.link = link;
    }

    public final void execute() {
        try {
            KuixMIDlet.getDefault().platformRequest(ConfirmUpdateAction.getOptions(link)[1]);
            Navigator.current.activeWidget = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
