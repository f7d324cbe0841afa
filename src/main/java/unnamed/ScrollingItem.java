package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A list row with an icon and a title. When the row is selected and the title
 * is too wide for it, the title scrolls from right to left and starts over
 * once it has left the row.
 */
public final class ScrollingItem extends BaseScreen {

	private TextPair item;

	private int textWidth;
	// current x of the scrolling title
	private int scrollX;

	public ScrollingItem(final TextPair item) {
		this.item = item;
		this.height = Fonts.fontSmall.lineHeight() + 10;
		textWidth = Fonts.fontLarge.measureWidth(item.title);
		// The title's rest position is this many pixels from the row's left edge.
		scrollX = ImageCache.rankingList.getWidth() + 12;
	}


	public final void paint(final Graphics g) {
		int color = 0;
		// A selected row draws in fontSmall with the highlight colour. Otherwise fontLarge is
		// used.
		if (focused) {
			color = 406674;
		}
		final int imgY = y + 5;
		g.setClip(left, top, right - left, bottom - top);
		g.drawImage(ImageCache.rankingList, x + 5, imgY, Graphics.TOP | Graphics.LEFT);

		// The title scrolls only on the selected row, and only when it is too wide. It moves one
		// pixel per paint, so the speed follows the paint rate.
		if (textWidth >= width - 20 - ImageCache.rankingList.getWidth() && this.isSelected()) {
			g.clipRect(ImageCache.rankingList.getWidth() + 12 + x, y, width - ImageCache.rankingList.getWidth() - 12, height);
			scrollX--;

			if (scrollX + textWidth < ImageCache.rankingList.getWidth() + 12 + x && scrollX + textWidth > 0) {
				if (focused) {
					Fonts.fontSmall.drawStyledText(g, item.title, x + ImageCache.rankingList.getWidth() + 12, imgY, 0, color, 0, false);
				} else {
					Fonts.fontLarge.drawStyledText(g, item.title, x + ImageCache.rankingList.getWidth() + 12, imgY, 0, color, 0, false);
				}
			} else {
				if (focused) {
					Fonts.fontSmall.drawStyledText(g, item.title, scrollX, imgY, 0, color, 0, false);
				} else {
					Fonts.fontLarge.drawStyledText(g, item.title, scrollX, imgY, 0, color, 0, false);
				}
			}

			// the title has scrolled out completely: start over
			if (scrollX + textWidth < 0) {
				scrollX = x + ImageCache.rankingList.getWidth() + 12;
			}
		} else {
			if (focused) {
				Fonts.fontSmall.drawStyledText(g, item.title, x + ImageCache.rankingList.getWidth() + 12, imgY, 0, color, 0, false);
			} else {
				Fonts.fontLarge.drawStyledText(g, item.title, x + ImageCache.rankingList.getWidth() + 12, imgY, 0, color, 0, false);
			}

			scrollX = x + ImageCache.rankingList.getWidth() + 12;
		}

		// separator line below the row
		g.setClip(left, top, right - left, bottom - top);
		final int lineMargin = Fonts.fontLarge.lineHeight() + 3;
		g.drawImage(ImageCache.lineImage, x + 8, imgY + lineMargin, Graphics.TOP | Graphics.LEFT);
	}


	public final boolean handleKey(final int keyCode) {
		// Key 16 runs the tertiary command if there is one. The key is always consumed.
		if (keyCode == 16 && tertiaryCommand != null) {
			tertiaryCommand.action.execute();
		}
		return true;
	}


	public final boolean handleEvent(final int[] event) {
		// Event type 21 is handled as key 16.
		if (event[0] == 21) {
			return handleKey(16);
		}
		return true;
	}
}
