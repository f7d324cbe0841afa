/*
 * Widget that shows one image at x 5 and the given y, sized to the image and drawn by the base
 * class; it reports every key and event as handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends AbstractWidget {

	public ImageItem(Image image, int width, int y) {
		this.icon = image;
		this.x = 5;
		this.y = y;
		this.top = this.y;
		this.left = this.x;

		if (this.icon != null) {
			this.width = this.icon.getWidth();
			this.height = this.icon.getHeight();
		}
	}

	public final void tick() {

	}

	public final boolean handleKey(int keyCode) {
		return true;
	}

	public final void paint(Graphics g) {
		super.paint(g);
	}

	public final boolean handleEvent(int[] pos) {
		return true;
	}
}
