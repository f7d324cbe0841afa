/*
 * Makes the dialog the screen's active widget and starts the flash of its content, which must be a
 * LevelProgressView or the cast fails.
 */
package unnamed;

final class ShowLadderPopupAction implements ActionListener
{
    private final PopupDialog dialog;
    private final QuestionScreen screen;
    
    ShowLadderPopupAction(final QuestionScreen screen, final PopupDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }
    
    public final void execute() {
        this.screen.setActiveWidget(this.dialog);
        ((LevelProgressView)this.dialog.getContent()).startFlash();
    }
}
