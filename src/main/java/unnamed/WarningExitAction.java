/*
 * Exits the application by calling destroyImpl on the default KuixMIDlet when executed.
 */
package unnamed;

import core.KuixMIDlet;

final class WarningExitAction implements ActionListener {
  WarningExitAction(ShowWarningAction command) {
  }

  public final void execute() {
    KuixMIDlet.getDefault().destroyImpl();
  }
}
