/*
 * Shows a block of text wrapped with Fonts.fontLarge to the widget width less 8, sized to its line
 * count and drawn at a y that eases toward its target on each paint. Direct position changes set
 * both the current and target y, so they jump without easing, while shiftY moves both by the same
 * amount.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class ScrollableText extends BaseScreen {
	private Vector lines;
	private WrappedText font;
	private int textColor;
	private int targetY;
	private int currentY;

	public ScrollableText(String header, WrappedText font, int width) {
		int y0 = 0;
		this.lines = new Vector();
		this.font = null;
		this.textColor = y0;
		this.width = width;
		if (this.font == null) {
			this.font = Fonts.fontLarge;
		}
		this.lines = this.font.splitLines(header, this.width - 8);
		this.height = this.lines.size() * this.font.lineHeight() + 2;
	}

	/**
	 * Joins the current lines with no separator and re-wraps them to the screen width, then sets
	 * the height without the 2 px added in the constructor.
	 */
	public final void rebuildLines() {
		String text = "";
		this.width = App.getInstance().screenWidth;
		for (int i = 0; i < this.lines.size(); ++i) {
			text = new StringBuffer().append(text).append((String) this.lines.elementAt(i)).toString();
		}
		this.lines = this.font.splitLines(text, this.width - 8);
		this.setHeight(this.lines.size() * this.font.lineHeight());
	}

	public final void setPosition(int nx, int ny) {
		this.x = nx;
		this.y = ny;
		int n3 = ny + 1;
		this.currentY = n3;
		this.targetY = n3;
	}

	public final void setY(int newY) {
		super.setY(newY);
		int n = newY + 1;
		this.currentY = n;
		this.targetY = n;
	}

	public final void onFocus(int direction) {
		++this.anchor;
	}

	public final void resetColor(int c) {
		this.textColor = 16777215;
	}

	public final boolean acceptsKey(int keyCode) {
		return true;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		g.setClip(this.x, this.top, this.width, this.height + this.y - this.top);
		// Each paint moves currentY half the remaining distance, with integer division, and the
		// last pixel in one step. Example: 10 toward 0 goes 5, 3, 2, 1, 0.
		int step = (this.targetY - this.currentY) / 2;
		this.currentY = step != 0 ? this.currentY + step : this.targetY;
		int dy = this.currentY;
		this.font.setColor(this.textColor);
		for (int i = 0; i < this.lines.size(); ++i) {
			// Lines above the top edge are skipped, and drawing stops once the next line would
			// start below the bottom edge.
			if (dy + this.font.lineHeight() > this.top &&
				this.y < this.bottom) {
				this.font.drawText(g, (String) this.lines.elementAt(i), this.x + 5, dy);
			}
			if ((dy += this.font.lineHeight()) > this.bottom) {
				break;
			}
		}
		// Restores a full-screen clip for later painting.
		g.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
	}

	public final void shiftY(int dy) {
		super.shiftY(dy);
		this.currentY += dy;
		this.targetY += dy;
	}

}
