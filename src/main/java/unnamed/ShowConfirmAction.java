package unnamed;

final class ShowConfirmAction implements ActionListener {

    // fields
    private final MenuItemData target;
    
    // constructor
    ShowConfirmAction(TopUpDialog dialog, MenuItemData target) {
        this.target = target;
    }

    public final void execute() {
        // Both confirm commands have empty labels and carry this action to their listeners.
        MenuItem2 okCommand = new MenuItem2("", new SendSuccessListener(this));
        MenuItem2 cancelCommand = new MenuItem2("", new SendFailedListener(this));

        Navigator.current.showConfirm(this.target, okCommand, cancelCommand);
    }
}
