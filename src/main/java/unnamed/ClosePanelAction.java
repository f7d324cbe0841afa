/*
 * Ends text input on the given input field when the action runs.
 */
package unnamed;

final class ClosePanelAction implements ActionListener {

    // fields
    private final InputField panel;
    
    // constructor
    ClosePanelAction(InputField panel) {
        this.panel = panel;
    }

    public final void execute() {
        this.panel.endInput();
    }
}
