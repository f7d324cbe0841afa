/*
 * Draws a one-row progress strip with levelInfo.count + 1 on the left and levelInfo.index on the
 * right, over strip images that loadImages caches in ImageCache.homeButtons. startFlash arms a
 * counter that each focused paint advances. While it runs, the second strip blinks, and once it
 * runs out the navigator's active widget is cleared and a rightward slide transition starts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class LevelProgressView extends BaseScreen {

	private ScreenManager levelInfo;
	/**
	 * -1 means idle; startFlash sets it to 0.
	 */
	private int blinkCounter;
	private int normalColor;
	private int flashColor;
	private int currentColor;

	public LevelProgressView(ScreenManager levelInfo) {
		this.blinkCounter = -1;
		this.normalColor = 3297842;
		this.flashColor = 7746356;
		this.currentColor = this.normalColor;
		this.levelInfo = levelInfo;
		this.height = 15;
	}

	@Override
	public final void loadImages(int width) {
		super.loadImages(width);
		Image imgGreen = null;
		Image imgBlue = null;
		if (ImageCache.homeButtons == null) {
			ImageCache.homeButtons = new Image[2];
			try {
				imgGreen = Image.createImage("/lvpt0.png");
				imgBlue = Image.createImage("/lvpt1.png");
				this.height = imgGreen.getHeight();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageCache.homeButtons[0] = Image.createImage(this.width, this.height);
			ImageCache.homeButtons[1] = Image.createImage(this.width, this.height);
			Graphics g0 = ImageCache.homeButtons[0].getGraphics();
			Graphics g1 = ImageCache.homeButtons[1].getGraphics();
			int x = 0;
			while (x < this.width) {
				g0.drawImage(imgGreen, x, 0, 20);
				g1.drawImage(imgBlue, x, 0, 20);
				x++;
			}
		}
	}

	@Override
	public final void paint(Graphics g) {
		g.setClip(this.left, this.top, this.right - this.left, this.bottom - this.top);
		// For count 4, 9, 14 and so on, the lvptImage strip is drawn instead of the first cached
		// strip.
		if ((this.levelInfo.count + 1) % 5 == 0) {
			for (int x = 0; x < this.width; x++) {
				g.drawImage(ImageCache.lvptImage, x + this.x, this.y, 20);
			}
		} else if (ImageCache.homeButtons != null) {
			g.drawImage(ImageCache.homeButtons[0], this.x, this.y, 20);
		}
		// Trace: at counter 2 the colour turns to flash and the second strip is drawn, and at 4 it
		// turns back. So below 30 the strip appears on 2, 6, 10 and so on, and from 30 on it
		// appears every frame.
		if (this.focused && this.blinkCounter >= 0) {
			this.blinkCounter++;
			if (this.blinkCounter < 30) {
				if (this.blinkCounter % 2 == 0) {
					if (this.currentColor == this.normalColor) {
						this.currentColor = this.flashColor;
						if (ImageCache.homeButtons != null) {
							g.drawImage(ImageCache.homeButtons[1], this.x, this.y, 20);
						}
					} else {
						this.currentColor = this.normalColor;
					}
				}
			} else {
				g.drawImage(ImageCache.homeButtons[1], this.x, this.y, 20);
				// At 41 the flash ends. Nulling the cache makes the next loadImages rebuild both
				// strips, and -1 stops further counting.
				if (this.blinkCounter > 40) {
					Navigator.current.activeWidget = null;
					SlideTransition transition = new SlideTransition(Anchor.RIGHT);
					App.getInstance().showTransition(transition);
					ImageCache.homeButtons = null;
					this.blinkCounter = -1;
				}
			}
		} else {
			this.currentColor = 11250603;
		}
		BitmapFont fontSmall = Fonts.fontSmall;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(this.levelInfo.count + 1);
		fontSmall.drawStyledText(g, stringBuffer.append("").toString(), this.x + 10, this.y, 0, 0, 0, false);
		BitmapFont fontSmall2 = Fonts.fontSmall;
		StringBuffer stringBuffer2 = new StringBuffer();
		stringBuffer2.append(this.levelInfo.index);
		// Anchor 8 makes BitmapFont subtract the text width, so the index ends 10 pixels in from
		// the right edge.
		fontSmall2.drawStyledText(g, stringBuffer2.append("").toString(), this.x + this.width - 10, this.y, 8, 0, 0, false);
	}

	public final void startFlash() {
		this.blinkCounter = 0;
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final boolean acceptKey(int key) {
		return true;
	}
}
