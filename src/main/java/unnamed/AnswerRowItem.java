/*
 * Draws one list row made of an icon, a large-font label and a small-font value, with a separator
 * line under it. When the row is selected and its text is too wide, paint scrolls the text left by
 * one pixel per call as a marquee, keeping scrollX as state between paints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class AnswerRowItem extends BaseScreen {

	// fields
	private KeyValuePair item;
	private int valueOffset;
	private int scrollX;
	private int labelWidth;

	public AnswerRowItem(KeyValuePair item) {
		this.item = item;
		// The passed item's key is changed in place, so building two rows from one item appends
		// the separator twice.
		item.key += ": ";
		this.height = Fonts.fontSmall.lineHeight() + 10;
		this.labelWidth = Fonts.fontLarge.measureWidth(item.key);
		this.valueOffset = Fonts.fontSmall.measureWidth(item.value) + this.labelWidth;
		this.scrollX = App.getInstance().screenWidth / 2;
	}

	public final void paint(Graphics g) {
		int textColor = 0x000000;
		if (focused) {
			textColor = 0x063492;
		}
		int textY = y + 5;
		g.setClip(this.left, this.top, this.right - this.left, this.bottom - this.top);
		g.drawImage(ImageCache.rankingList, this.x + 5, textY, Graphics.LEFT | Graphics.TOP);
		int textX = this.x + ImageCache.rankingList.getWidth() + 12;
		// The marquee runs only when label plus value reach the space left after the icon and a
		// 20-pixel margin.
		if (this.valueOffset >= width - 20 - ImageCache.rankingList.getWidth() && isSelected()) {
			g.setClip(this.x + 12 + ImageCache.rankingList.getWidth(), this.y, this.width,
					this.height);
			this.scrollX--;
			// While scrollX is still right of the text start, the text holds still, which gives a
			// pause before it moves.
			if (this.scrollX > this.x + ImageCache.rankingList.getWidth() + 12) {
				Fonts.fontLarge.drawStyledText(g, this.item.key, textX, textY, 0,
						textColor, 0, false);
				Fonts.fontSmall.drawStyledText(g, this.item.value, textX + this.labelWidth, textY,
						0, textColor, 0, false);
			} else {
				Fonts.fontLarge.drawStyledText(g, this.item.key, this.scrollX, textY, 0,
						textColor, 0, false);
				Fonts.fontSmall.drawStyledText(g, this.item.value, this.scrollX + this.labelWidth,
						textY, 0, textColor, 0, false);
			}
			// Once the whole text has passed the start, scrolling restarts 18 pixels to the right
			// of it.
			if (this.scrollX + this.valueOffset < this.x + ImageCache.rankingList.getWidth() + 12) {
				this.scrollX = this.x + ImageCache.rankingList.getWidth() + 30;
			}
		} else {
			Fonts.fontLarge.drawStyledText(g, this.item.key, textX, textY, 0,
					textColor, 0, false);
			Fonts.fontSmall.drawStyledText(g, this.item.value, textX + this.labelWidth, textY,
					0, textColor, 0, false);
			// Unselected rows park scrollX 10 pixels right of the start, so a newly selected row
			// holds still for about ten paints.
			this.scrollX = this.x + ImageCache.rankingList.getWidth() + 22;
		}
		g.setClip(this.left, this.top, this.right - this.left, this.bottom - this.top);
		int lineY = textY + (Fonts.fontLarge.lineHeight() + 3);
		g.drawImage(ImageCache.lineImage, this.x + 10, lineY, Graphics.LEFT | Graphics.TOP);
	}
}
