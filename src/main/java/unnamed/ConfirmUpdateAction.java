/*
 * Shows a dialog asking to close the app before updating. Its two commands wrap
 * OpenUrlAndExitAction and OpenUrlAction, which read the stored options through getOptions. Only
 * the options array is kept from the constructor.
 */
package unnamed;

final class ConfirmUpdateAction implements ActionListener {
  private final String[] options;

  ConfirmUpdateAction(ServerMessageHandler handler, String[] updateOptions) {
    this.options = updateOptions;
  }

  public final void execute() {
	CommandItem exitCommand = new CommandItem("", new OpenUrlAndExitAction(this));
	CommandItem confirmCommand = new CommandItem("", new OpenUrlAction(this));
    Navigator.current.activeWidget = new MessageDialog(exitCommand, confirmCommand, "Đóng ứng dụng trước khi cập nhập?");
  }

  static String[] getOptions(ConfirmUpdateAction action) {
    return action.options;
  }
}
