package unnamed;

final class ReturnToMenuAction implements ActionListener 
{
   private final AvatarItem screen;

   ReturnToMenuAction(AvatarItem screen) 
   {
      this.screen = screen;
   }

   public final void execute() 
   {
      // userName is read when the action runs, not when created.
      ConnectionManager.getInstance().sendFeedback(this.screen.userName);
      Navigator.current.activeWidget = null;
   }
}
