/*
 * Row view for one shop item. It draws the icon, the title, the id and a buy button, with button
 * and label styled by focus. A tap is handed on as key 16, and the tertiary command holds a buy
 * action for this view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShopItemView extends BaseScreen{
	MenuItem item;
	
	public ShopItemView(MenuItem item)
	{
		this.item = item;
		// Height is the icon height plus 8, but never less than three small-font lines plus 10,
		// which fits the title, id and button rows.
		if ( this.item.getIcon() != null )
		{
			height = this.item.getIcon().getHeight() + 8;
		}
		if ( height < Fonts.fontSmall.lineHeight() * 3 + 10 )
		{
			height = Fonts.fontSmall.lineHeight() * 3 + 10;
		}
		this.tertiaryCommand = new CommandItem("", new AvatarBuyAction(this))  ;
	}
	
	public final void paint(Graphics g) {
		g.setClip(left, top, right - left, bottom - top)  ;
		int textX = x + 3 ;
		if ( item.getIcon() != null ) {
			// Anchor 3 centres the icon in a slot as wide as the avatar background; text then
			// starts past that slot plus 4 pixels.
			g.drawImage(item.getIcon(), textX + ImageCache.avatarBackground.getWidth() / 2, y + height / 2, 3)  ;
			textX += ImageCache.avatarBackground.getWidth() + 4  ;
		}

		int textY = y + 3;
		Fonts.fontSmall.setColor(341914);
		Fonts.fontSmall.drawText(g, item.getTitle(), textX, textY);
		textY += Fonts.fontSmall.lineHeight();
		Fonts.fontLarge.drawStyledText(g, item.getId(), textX, textY, 0, 2236962, 0, false);
		textY += Fonts.fontSmall.lineHeight() + 2;
		// The button image is drawn only when focused; the label changes font and colour with
		// focus.
		if(focused){
		g.drawImage( ImageCache.buttonImages[0], textX, textY, 20)   ;
		}
		if ( focused )
		{
			Fonts.fontSmall.drawStyledText(g, "Mua", textX + 9, textY, 0, 406674, 0, false);
		} else {
			Fonts.fontLarge.drawStyledText(g, "Mua", textX + 9, textY, 0, 2236962, 0, false);
		}
		// The separator is drawn below the button height whether or not the button image was
		// drawn.
		textY += ImageCache.buttonImages[0].getHeight() + 3;
		g.drawImage( ImageCache.lineImage, x, textY, 20) ;
	}
	
	/** 
	 *     A tap selects the item.
	 */
	public final boolean handleEvent(final int[] event)
	{
		// Event type 21 is handled as key 16; any other event returns true.
		if ( event[0] == 21 )
		{
			return handleKey(16);
		}
		return true;
	}
}
