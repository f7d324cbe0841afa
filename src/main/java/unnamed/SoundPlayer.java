/*
 * Holds one MMAPI Player at a time. load stops and closes the current player before creating a new
 * one from a class-path resource. startLoop restarts the player with a loop count, and stop halts
 * it. Exceptions are printed or ignored rather than thrown.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {
	
    public Player player;
    private String currentName = "";

    public final void load(final String name, final String type) {
        if (this.currentName.equals(name)) {
            return;
        }
     try
       {
        if (player != null) {
            stop();
            this.player.close();
        }
          // If creation fails, the closed previous player stays in place.
          this.player = Manager.createPlayer(getClass().getResourceAsStream(name), type);
       }
       catch (Exception localException)
       {
      	 System.out.println("Load sound error: " + name);
       }
    }

    public final void load(final String name) {
        if (this.currentName.equals(name)) {
            return;
        }
        try
        {
          if (this.player != null) {
              stop();
              this.player.close();
          }          
          // The one-argument form always uses the audio/amr content type.
          this.player = Manager.createPlayer(getClass().getResourceAsStream(name), "audio/amr");
        }
        catch (final Exception e)
        {
        	System.out.println("Load sound error: " + name);
        }
    }

    public final void startLoop(final int numberLoop) {
        if (this.player != null) {
            stop();
        }
        try
        {
          // With no player this throws NullPointerException, which is swallowed. In MMAPI a count
          // of 0 throws IllegalArgumentException, also swallowed, while -1 loops without end.
          this.player.setLoopCount(numberLoop);
          this.player.start();
        }
        catch (Exception localException)
        {
        }
    }

    public final void stop() {
        try {
            if (this.player != null) {
            	this.player.stop();
            }
        }
        catch (final Exception localException) {
        }
    }
}
