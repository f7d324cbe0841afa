/*
 * Modal login dialog drawn over a dimmed screen. The constructor renders the frame once; update
 * centres the controls again, paint draws labels, fields, boxes and the button row, and tick sets
 * editing and highlight from the focused row. handleKey and handleEvent move focus and run
 * actions. Rows are 0 user name, 1 password, 2 remember-password box, 3 sound box and 4 the button
 * row, where column 0 or 1 picks the left or right key action. Changes to the boxes are written to
 * GameState at once.
 */
package unnamed;

import core.App;
import core.KuixMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**  Login Popup
 */
public final class LoginPopup extends AbstractWidget{
	private InputField userField;
	private InputField passwordField;
	private ImageCheckBox passwordCheck;
	private ImageCheckBox soundCheck;
	/**
	 * Used only on row 4: 0 is the left button, 1 the right.
	 */
	private int focusColumn = 0;
	/**
	 * Focused row, kept between 0 and 4 by the up and down keys.
	 */
	private int focusRow = 0;
	/**
	 * The whole frame, drawn once from the top, middle and bottom pieces at the popup's width and
	 * height.
	 */
	private Image head;
	private Image fieldBackground;
	private Image buttonHover;
	private Image loginTextHover;
	private Image registerText;
	/**
	 * Actions for the button row; row 4 runs them only when no tertiary command is set and a
	 * primary command exists.
	 */
	private CommandItem leftKey;
	private CommandItem rightKey;

	public final void setLeftKey(CommandItem key)
	{
		leftKey = key;
	}
	
	public final void setRightKey(CommandItem key)
	{
		rightKey = key;
	}
	
	public final String getUserName()
	{
		return userField.getText().trim();
	}
	
	public final String getPassword()
	{
		return passwordField.getText().trim();
	}
	
	public LoginPopup(CommandItem leftButton, CommandItem rightButton)
	{
		Image top = null;
		Image bottom = null;
		Image middle = null;
		
		// If any image fails to load, the trace is printed and the MIDlet is destroyed; the width
		// comes from the top piece.
		try
		{
			top = Image.createImage("/images/popup_top.png");
			bottom = Image.createImage("/images/popup_bottom.png");
			middle = Image.createImage("/images/popup_midle.png");
			fieldBackground = Image.createImage("/images/back_dangnhap.png");
			buttonHover = Image.createImage("/images/dangnhapback_hover.png");
			loginTextHover = Image.createImage("/images/dangnhaptexthover.png");
			registerText = Image.createImage("/images/dangkytext.png");
			width = top.getWidth();
		} 
		catch(Exception err)
		{
			err.printStackTrace();
			KuixMIDlet.getDefault().destroyImpl();
		}
		
		// The left button becomes the secondary command and the right one the primary; tick
		// changes the primary's label later.
		secondaryCommand = leftButton;
		primaryCommand = rightButton;
		x = (App.getInstance().screenWidth - width) / 2;
		// This check box only supplies getHeight for the height below; it is replaced further
		// down.
		passwordCheck = new ImageCheckBox(x + 4, 0, width - 5, 0, "/backcb.png", "/checkcb.png" );
		height = (Fonts.fontSmall.lineHeight() << 1) + ( fieldBackground.getHeight() << 1) + 55 + (passwordCheck.getHeight() << 1);
		head = Image.createImage(width, height);
		Graphics g = head.getGraphics();
		g.drawImage(top, 0, 0, 20);
		
		int ii = top.getHeight();
		// The middle piece is drawn at every one-pixel step from the bottom of the top piece to
		// where the bottom piece starts.
		while(ii < height - bottom.getHeight() ) {
	        g.drawImage(middle, 0, ii, 20);
	        ii ++;
        }

		g.drawImage(bottom, 0, height - bottom.getHeight(), 20);
		y = (App.getInstance().screenHeight - height) / 2;
		userField = new InputField("", 30, 0);
		userField.showBorder = false;
		int uo = y + Fonts.fontSmall.lineHeight() + 10;
		// Each field sits one label line plus 10 pixels below its label, centred on the field
		// background and moved 7 pixels right, because paint draws that background at the field's
		// x minus 7.
		userField.setBounds(x + (width - fieldBackground.getWidth()) / 2 + 7, uo, fieldBackground.getWidth() - 10, fieldBackground.getHeight());
		// The stored user name and password are passed to the fields through setLeftKey.
		userField.setLeftKey(GameState.userName); 
		uo += fieldBackground.getHeight();
		uo += Fonts.fontSmall.lineHeight();
		passwordField = new InputField("", 30, 2);
		passwordField.showBorder = false;
		passwordField.setBounds(x + (width - fieldBackground.getWidth()) / 2 + 7, uo, fieldBackground.getWidth() - 10, fieldBackground.getHeight());
		passwordField.setLeftKey(GameState.password);
		uo += fieldBackground.getHeight();
		// The real boxes are stacked under the password field 2 pixels apart, and the sound box
		// takes the password box's height.
		passwordCheck = new ImageCheckBox(x + 10, uo, width - 5, 0, "/backcb.png", "/checkcb.png");
		uo += passwordCheck.getHeight() + 2;
		soundCheck = new ImageCheckBox(x + 10, uo, width - 5, passwordCheck.getHeight(), "/backcb.png", "/checkcb.png");
		passwordCheck.setLabel("Nhớ mật khẩu");
		soundCheck.setLabel("Bật âm thanh");
		soundCheck.setChecked(GameState.soundAllowed );
		passwordCheck.textColor = 9276813;
		passwordCheck.selectedColor = 3735298;
		passwordCheck.setChecked(GameState.rememberPassword);
		soundCheck.textColor = 9276813;
		soundCheck.selectedColor = 3735298;
	}
	
	/** Lays the popup out again for the current screen size.
	 */
	public final void update()
	{
		// Dropping the shared overlay makes the next paint build it again at the current screen
		// size.
		ImageCache.overlay = null;
		x = (App.getInstance().screenWidth - width) / 2;
		y = (App.getInstance().screenHeight - height) / 2;
		int uo = y + Fonts.fontSmall.lineHeight() + 10;
		userField.setBounds(x + (width - fieldBackground.getWidth()) / 2 + 7, uo, fieldBackground.getWidth() - 10, fieldBackground.getHeight());
		uo += fieldBackground.getHeight();
		uo += Fonts.fontSmall.lineHeight();
		passwordField.setBounds(x + (width - fieldBackground.getWidth()) / 2 + 7, uo, fieldBackground.getWidth() - 10, fieldBackground.getHeight());
		uo += fieldBackground.getHeight();
		passwordCheck.setPosition(x + 10, uo);
		passwordCheck.setBoundsEdges(x + 10, uo, width - 5, 30);
		uo += passwordCheck.getHeight() + 2;
		soundCheck.setPosition(x + 10, uo);
		soundCheck.setBoundsEdges(x + 10, uo, width - 5, 30);
	}
	
	/** 
	 *     Paint
	 */
	public final void paint(Graphics g)
	{
	   int uo = y + 10;
		
		// The overlay is shared through ImageCache and built when needed, covering the screen
		// above the footer with colour 0x60000000.
		if ( ImageCache.overlay == null )
		{
		   ( ImageCache.overlay = new Overlay( 0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight - GameScreen.footer.getHeight())).setColor( 0x60000000);
		}
		ImageCache.overlay.paint(g);
		g.setClip(x, y, width, height);
		g.drawImage(head, x, y, 20);
		Fonts.fontSmall.setColor(406674);
		Fonts.fontSmall.drawText(g, "Tên Đăng Nhập", userField.x - 7, uo);
		uo += Fonts.fontSmall.lineHeight();
		uo += fieldBackground.getHeight();
		Fonts.fontSmall.drawText(g, "Mật Khẩu", userField.x - 7, uo);
		uo += Fonts.fontSmall.lineHeight();
		// Field backgrounds go under the fields at x minus 7, the same offset used in layout.
		g.drawImage(fieldBackground, userField.x - 7, userField.y, 20);
		g.drawImage(fieldBackground, passwordField.x - 7, passwordField.y, 20);
		userField.paint(g);
		passwordField.paint(g);
		uo += Fonts.fontSmall.lineHeight() + 6;
		passwordCheck.paint(g);
		uo += passwordCheck.getHeight() + 2;
		soundCheck.paint(g);
		uo += soundCheck.getHeight() + 4;
		g.setClip(x, y, width, height);
		// The hover image is left-anchored (20) for column 0 and right-anchored (24) for column 1,
		// so each button sits just inside the frame edge.
		if ( focusColumn == 0 && focusRow == 4 )
		{
			g.drawImage(buttonHover, x + 7, uo, 20);
		} 
		else if ( focusColumn == 1 && focusRow == 4 ) {
			g.drawImage(buttonHover, x + width - 6, uo, 24);
		}
		uo += 5;
		// Anchor 17 centres each button label on the middle of its column's hover image.
		g.drawImage(loginTextHover, x + 7 + buttonHover.getWidth() / 2, uo, 17);
		g.drawImage(registerText, x + width - 6 - buttonHover.getWidth() / 2, uo, 17);
		userField.parent = this;
		passwordField.parent = this;
	}
	
	public final void tick()
	{
		// The label goes back to the exit text on every tick and changes to the clear text only
		// while the focused input field holds characters; the early returns leave the exit text.
		primaryCommand.label = "Thoát" ;
		userField.tick();
		passwordField.tick();
		if ( focusRow == 0 )
		{
			// Only the focused row's control is active: editing on rows 0 and 1, highlight on rows
			// 2 and 3, none on row 4.
			userField.setEditing(true);
			passwordField.setEditing(false);
			passwordCheck.setHighlighted(false);
			soundCheck.setHighlighted(false);
			if ( userField.charCount <= 0 )
			{
				return;
			}
			primaryCommand.label = "Xóa" ;
		} 
		else if ( focusRow == 1 ) {
			passwordField.setEditing(true);
			userField.setEditing(false);
			passwordCheck.setHighlighted(false);
			soundCheck.setHighlighted(false);
			if ( passwordField.charCount <= 0 )
			{
				return;
			}
			primaryCommand.label = "Xóa";
		} else {
			passwordField.setEditing(false);
			userField.setEditing(false);
			if ( focusRow == 2 )
			{
				passwordCheck.setHighlighted(true);
				soundCheck.setHighlighted(false);
			} else if ( focusRow == 3 ) {
				passwordCheck.setHighlighted(false);
				soundCheck.setHighlighted(true);
			} else {
				passwordCheck.setHighlighted(false);
				soundCheck.setHighlighted(false);
			}
		}
	}
	
	public final boolean isChildSelected(final AbstractWidget menu2)
	{
		return false;
	}
	
	public final boolean handleKey(int key)
	{
		// Keys 14 and 15 go to the focused input field; on any other row they move focus to the
		// left (14) or right (15) button.
		if ( key == 14 )
		{
			if ( focusRow == 0 )
			{
				userField.handleKey(key);
			}
			else
			{
				if(focusRow == 1)
				{
					passwordField.handleKey(key);
				}
				else
				{
					focusColumn = 0;
					focusRow = 4;
				}
			}
			return false;
		}
		if ( key == 15 )
		{
			if ( focusRow == 0 )
			{
				userField.handleKey(key);
			}
			else
			{
			if ( focusRow == 1 )
			{
				passwordField.handleKey(key);
			} 
			else 
			{
				focusColumn = 1;
				focusRow = 4;
				}
			}
			return false;
		}
		
		// Key 16 on row 4 runs the tertiary command if one is set, and otherwise, when a primary
		// command exists, the left or right key action for the column. On rows 2 and 3 it toggles
		// the box and copies its state into GameState.
		if ( key == 16 )
		{
			if ( focusRow == 4 )
			{
				if(tertiaryCommand != null)
				{
					tertiaryCommand.action.execute();
				} 
				else if ( primaryCommand != null )
				{
					if ( focusColumn == 0 )
					{
						leftKey.action.execute();
					}
					else
					{
						rightKey.action.execute();
					}
				}
			} 
			else if ( focusRow == 2 ) {
				passwordCheck.handleKey(key);
				GameState.rememberPassword = passwordCheck.isChecked();
			} else if ( focusRow == 3 ) {
				soundCheck.handleKey(key);
				GameState.soundAllowed = soundCheck.isChecked();
	      }
			return false;
		}
		else if ( key == 12 )
		{
			// Keys 12 and 13 move focus up and down, stopping at rows 0 and 4, and then fall
			// through to return true.
			if ( focusRow > 0 )
			{
				focusRow--;
			}
		}
		else if( key == 13)
		{
			if(focusRow < 4)
			{
				focusRow ++;
			}
		}
		else if ( focusRow == 0 )
		{
			// On an input row, keys other than 17 and 18 go to the field, and 18 clears a field
			// that is not empty; 17, or 18 on an empty field, falls through to true.
			if ( key != 17 )
			{
				if ( key != 18 )
				{
					userField.handleKey( key ) ;
					return false;
				}
				if ( userField.getText().length() > 0 )
				{
					userField.clear();
					return false;
				}
			}
		}
		else if ( focusRow == 1 )
		{
			if ( key != 17 )
			{
				if ( key != 18 )
				{
					passwordField.handleKey( key );
					return false;
				}
				if ( passwordField.getText().length() > 0 )
				{
					passwordField.clear();
					return false;
				}
			}
		}
		return true;
	}
	
	public final boolean handleEvent(final int[] event)
	{
		// Event type 21 with x strictly inside the popup chooses focus from the tapped y: the box
		// rows are checked first, then the input fields, which confirm and return at once, then
		// the band below the sound box, which picks row 4 and a column by screen half.
		if ( event[0] == 21 && event[1] > x && event[1] < x + width )
		{
			if ( event[2] > passwordCheck.y && event[2] < passwordCheck.y + passwordCheck.height )
			{
				focusRow = 2;
			}
			else if ( event[2] > soundCheck.y && event[2] < soundCheck.y + soundCheck.height )
			{
				focusRow = 3;
			}
			else
			{
				if ( event[2] > userField.y && event[2] < userField.y + userField.height )
				{
					focusRow = 0;
					userField.confirm();
					return false;
				}
				if ( event[2] > passwordField.y && event[2] < passwordField.y + passwordField.height )
				{
					focusRow = 1;
					passwordField.confirm();
					return false;
				}
				if ( event[2] > soundCheck.y + soundCheck.height && event[2] <= y + height )
				{
					focusRow = 4;
					if ( event[1] < App.getInstance().screenWidth / 2 )
					{
						focusColumn = 0;
					}
					else
					{
						focusColumn = 1;
					}
				}
			}
			// Any other tap inside the popup then acts as key 16 on the row now focused, so a tap
			// on the sound box toggles it.
			return handleKey(16);
		}
		return true;
	}
}
