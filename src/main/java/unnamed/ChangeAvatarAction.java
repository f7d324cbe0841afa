package unnamed;

final class ChangeAvatarAction implements ActionListener 
{
   private final AvatarItem screen;

   ChangeAvatarAction(AvatarItem screen) 
   {
      this.screen = screen;
   }

   public final void execute() 
   {
      // userName is read when the action runs, not when created. The popup closes first, so the
      // server's answer is not closed with it.
      Navigator.current.activeWidget = null;
      ConnectionManager.getInstance().changeAvatar(this.screen.userName);
   }
}
