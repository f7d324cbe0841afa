/*
 * Opens a confirm prompt for the target item with two unlabelled commands whose listeners receive
 * this action, one for success and one for failure.
 */
package unnamed;

final class ShowConfirmAction implements ActionListener {

    // fields
    private final MenuItemData target;
    
    // constructor
    ShowConfirmAction(TopUpDialog dialog, MenuItemData target) {
        this.target = target;
    }

    public final void execute() {
        CommandItem okCommand = new CommandItem("", new SendSuccessListener(this));
        CommandItem cancelCommand = new CommandItem("", new SendFailedListener(this));

        Navigator.current.showConfirm(this.target, okCommand, cancelCommand);
    }
}
