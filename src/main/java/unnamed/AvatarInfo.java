/*
 * Holds one avatar record, parsed from a comma-separated line, and loads the matching avatar image
 * from resources on first request, keeping it until it is cleared.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AvatarInfo{
	public String name;
	public String avatarId= "0";
	public String score= "0";
	public String title;
	public String extra;
	public String nickname, phone, email;
	public int correctCount= 0;
	private Image avatarImage;
	
	public AvatarInfo(String info)
	{
		try{
		   // Parts go in order to name, score, title, extra and avatar id; with fewer than five
		   // parts, fields already set stay, the rest keep their defaults, and only a stack trace
		   // is printed.
		   String[] parts = CsvRow.split(info, ",");
		   name = parts[0];
		   score = parts[1];
		   title = parts[2];
		   extra = parts[3];
		   avatarId = parts[4];
		}catch(ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
	}
	
	public AvatarInfo() {
	}
	
	/** 
	 *     Get Avatar Image
	 */
	public final Image getAvatarImage()
	{
		if ( avatarImage == null )
		{
			try
			{
			   // The path comes from avatarId, so id 3 gives /avatar/3.png; if loading fails the
			   // field stays null and the next call tries again.
			   avatarImage = Image.createImage(( 		   "/avatar/" +		   avatarId +		   ".png" ));
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}
		}
		return avatarImage;
	}
	
	/** 
	 * Clears the cached image so it is loaded again; the argument is not used.
	 */
	public final void setAvatarImage(Image img)
	{
		avatarImage = null;
	}
}
