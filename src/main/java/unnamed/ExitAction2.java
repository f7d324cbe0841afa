package unnamed;

import core.KuixMIDlet;

final class ExitAction2 implements ActionListener {
  ExitAction2(BrowseCommand command) {
  }

  /**
   * The command argument is ignored; this always calls destroyImpl on the default MIDlet.
   */
  public final void execute() {
    KuixMIDlet.getDefault().destroyImpl();
  }
}
