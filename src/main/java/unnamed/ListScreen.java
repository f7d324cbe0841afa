/*
 * Screen that shows a borderless scrolling list below the header, sized to fill the space down to
 * the shared footer, with a back command; update reloads the background before the base update.
 */
package unnamed;

import core.App;

import javax.microedition.lcdui.Image;

public final class ListScreen extends GameScreen{
	private ScrollList itemList;
	
	public ListScreen()
	{
		headerBar.setText(GameState.appInfo );
		// The list starts 70 pixels below the header and takes the height left above the footer;
		// for example a 20-pixel header, a 320-pixel screen and a 30-pixel footer give top 90 and
		// height 200.
		int listTop = 0 + headerBar.getHeight() + 70;
		itemList = new ScrollList(10, listTop, App.getInstance().screenWidth - 20, App.getInstance().screenHeight - listTop - GameScreen.footer.getHeight());
		itemList.setScrollStep(30);
		itemList.setRepeatDelay(4);
		itemList.setScrollbarVisible(false);
		addItem(itemList);
		addItem(headerBar);
		focusChild(itemList);
		itemList.showBorder = false;
		backgroundColor = ImageCache.screenBackgroundColor;
		this.primaryCommand = new CommandItem("Trở lại", new HideListScreenAction(this))  ;
	}
	
	public final void resetList()
	{
		// Leaves one new default item in the list.
		itemList.clear();
		itemList.addItem(new ListItem());
	}
	
	/** 
	 *     Clear list
	 */
	public final void clearPending()
	{
		itemList.clear();
	}
	
	/** Reloads the background image.
	 */
	public final void update()
	{
		try
		{
			// The old background is cleared before /bg.png is loaded again; if loading fails the
			// trace is printed and super.update still runs.
			setBackground(null, true);
			setBackground(Image.createImage( "/bg.png"), true);
		}
		catch(Exception err)
		{
			err.printStackTrace();
		}
		super.update();
	}
}
