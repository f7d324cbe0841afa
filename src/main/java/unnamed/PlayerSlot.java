/*
 * Draws one room entry as layered room images, with the row's tail centred at the top and its
 * middle text at the bottom, and joins that room through ConnectionManager when key 16 or event 21
 * arrives. Its size comes from the room image, and setSize ignores requests. paint clears focused
 * at the end, so the highlight and scrolling show only on frames where focus is set again before
 * painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerSlot extends Widget {
	private int marqueeX;
	private int textWidth;
	private CsvRow answer;
	private int marqueeStep = 1;

	public PlayerSlot(CsvRow row) {
		super();
		this.marqueeX = this.x + 3;
		this.answer = row;
		this.textWidth = Fonts.fontLarge.measureWidth(row.middle);
		this.height = ImageCache.roomImage.getHeight();
		int n = ImageCache.roomImage.getWidth() + 5;
		this.width = n;
	}

	public final void setSize(int width, int height) {
	}

	/**
	 * Also resets the marquee start to 3 px inside the new left edge.
	 */
	public final void setPosition(int nx, int ny) {
		this.x = nx;
		this.y = ny;
		this.marqueeX = this.x + 3;
	}

	public final void paint(Graphics g) {
		if (this.y + this.height < this.top ||
			this.y > this.bottom) {
			return;
		}
		g.setClip(this.left, this.top, this.right - this.left, this.bottom - this.top);
		g.drawImage(ImageCache.roomImage, this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(ImageCache.roomBackground, this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
		if (this.focused) {
			g.drawImage(ImageCache.roomButtons[1], this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(ImageCache.roomButtons[0], this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
		Fonts.fontLarge.drawStyledText(g, new StringBuffer().append(this.answer.tail).append("").toString(), this.x + this.width / 2, this.y + 3, 1, 9436259, 0, false);
		// Text narrower than width minus 10 is centred; longer text is clipped to the inner area
		// and, while focused, scrolls one pixel per paint.
		if (this.textWidth < this.width - 10) {
			Fonts.fontLarge.drawStyledText(g, this.answer.middle, this.x + this.width / 2, this.y + this.height - Fonts.fontSmall.lineHeight() - 5, 1, 16777215, 0, false);
		} else {
			g.setClip(this.x + 5, this.y, this.width - 10, this.height);
			if (this.focused) {
				this.marqueeX += this.marqueeStep;
				// The text bounces: with x=0, width=60 and textWidth=100 it moves right from 3 to
				// 6, then left until marqueeX reaches -48 (52 < 53), then right again.
				if (this.marqueeX > this.x + 5) {
					this.marqueeStep = -1;
				} else if (this.marqueeX + this.textWidth < this.x + this.width - 7) {
					this.marqueeStep = 1;
				}
				Fonts.fontLarge.drawStyledText(g, this.answer.middle, this.marqueeX, this.y + this.height - Fonts.fontSmall.lineHeight() - 5, 0, 16777215, 0, false);
			} else {
				Fonts.fontLarge.drawStyledText(g, this.answer.middle, this.x + 4, this.y + this.height - Fonts.fontSmall.lineHeight() - 5, 0, 16777215, 0, false);
			}
		}
		this.focused = false;
	}

	public final void tick() {
	}

	public final boolean handleKey(int keyCode) {
		if (keyCode == 16) {
			ConnectionManager.getInstance().joinRoom(this.answer);
		}
		return true;
	}

	/**
	 * Event 21 is treated like key 16 and returns false; other events return true.
	 */
	public final boolean handleEvent(int[] eventData) {
		if (eventData[0] == 21) {
			this.handleKey(16);
			return false;
		}
		return true;
	}

}
