/*
 * Runs the wrapped item's action first, then calls ScreenManager.showNextScreen only when runAfter
 * is true.
 */
package unnamed;

final class ConfirmAction implements ActionListener {
   private final CommandItem menuItem;
   private final boolean runAfter;

    ConfirmAction(CommandItem menuItem, boolean runAfter) {
      this.menuItem = menuItem;
      this.runAfter = runAfter;
   }

   public final void execute() {
      this.menuItem.action.execute();
      if (this.runAfter) {
         ScreenManager.showNextScreen();
      }

   }
}
