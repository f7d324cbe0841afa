/*
 * Ends the application through the default KuixMIDlet's destroyImpl when executed.
 */
package unnamed;

import core.KuixMIDlet;

final class ExitCommand implements ActionListener {

    ExitCommand(MainScreen screen) {
    }

    public final void execute() {
        KuixMIDlet.getDefault().destroyImpl();
    }
}
