/*
 * Builds and draws a modal hint popup listing three suggested answers, each next to an example
 * image. The constructor loads every image, sizes the popup from them, pre-renders the frame into
 * one off-screen image, and installs a shared dim overlay in ImageCache plus a close command.
 * paint draws that overlay, the frame, a title, the three answer rows and a bottom button with a
 * logo. update rebuilds the overlay and recentres the popup after a screen change; key, pointer
 * and tick handling only report input as handled.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class AnswerHintPopup extends AbstractWidget {

	// fields
	private int[] answers;
	private Image popupImage;
	private Image logoImage;
	private Image buttonImage;

	// images
	private Image[] exampleImages;

	// constructor
	public AnswerHintPopup(int[] answers) {
		new Vector();
		this.exampleImages = new Image[3];
		try {
			// The three example images are loaded first because the popup height below depends on
			// the first one's height.
			for (int i = 0; i < 3; i++) {
				this.exampleImages[i] = Image.createImage("/images/ex" + i + ".png");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.answers = answers;
		this.x = 20;
		// Provisional width of the screen minus a 20-pixel margin on each side; once the top frame
		// image loads, its width replaces this and x recentres it.
		this.width = App.getInstance().screenWidth - (this.x << 1);

		Image topImage = null, bottomImage = null, centerImage = null;
		try {
			this.logoImage = Image.createImage("/images/donglai.png");
			this.buttonImage = Image.createImage("/images/dangnhapback.png");
			topImage = Image.createImage("/images/popup_top.png");
			bottomImage = Image.createImage("/images/popup_bottom.png");
			centerImage = Image.createImage("/images/popup_midle.png");
			this.width = topImage.getWidth();
			this.x = (App.getInstance().screenWidth - this.width) / 2;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Room for three image rows, three separator lines, the button and 45 pixels of title and
		// padding, e.g. 3*30 + 3*2 + 45 + 40 = 181.
		this.height = 3 * this.exampleImages[0].getHeight() + 3 * ImageCache.lineImage.getHeight() + 45
				+ this.buttonImage.getHeight();
		this.y = (App.getInstance().screenHeight - this.height) / 2;

		this.popupImage = Image.createImage(this.width, this.height);
		Graphics g = this.popupImage.getGraphics();
		g.drawImage(topImage, 0, 0, Graphics.LEFT | Graphics.TOP);

		// The middle piece is drawn at every pixel row between the top and bottom pieces, so the
		// body is filled whatever the piece's height.
		for (int i = topImage.getHeight(); i < this.height - bottomImage.getHeight(); i++) {
			g.drawImage(centerImage, 0, i, Graphics.LEFT | Graphics.TOP);
		}

		g.drawImage(bottomImage, 0, this.height - bottomImage.getHeight(), Graphics.LEFT | Graphics.TOP);

		ImageCache.overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
		ImageCache.overlay.setColor(0x60000000);
		this.tertiaryCommand = new CommandItem("Đóng lại", new CloseDialogCommand(this));
	}

	public final void update() {
		ImageCache.overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
		ImageCache.overlay.setColor(0x60000000);
		this.width = App.getInstance().screenWidth - (this.x << 1);
		this.y = (App.getInstance().screenHeight - this.height) / 2;
	}

	public final void paint(Graphics g) {
		ImageCache.overlay.paint(g);

		if (this.popupImage != null) {
			g.drawImage(this.popupImage, this.x, this.y, Graphics.LEFT | Graphics.TOP);
		} else {
			g.setColor(0xffffff);
			g.fillRoundRect(this.x, this.y, this.width, this.height, 12, 12);
			g.setColor(0x32BAF6);
			g.drawRoundRect(this.x + 1, this.y + 1, this.width - 2, this.height - 2, 11, 11);
		}

		int textY = this.y + 10;
		Fonts.fontSmall.drawStyledText(g, "Tổ Trợ giúp", this.x + 12, textY, 0, 0x39FF00, 0, true);
		textY += Fonts.fontSmall.lineHeight();

		int textX = this.x + 14 + this.exampleImages[0].getWidth() + 5;
		for (int i = 0; i < 3; i++) {
			g.drawImage(this.exampleImages[i], this.x + 12, textY, Graphics.LEFT | Graphics.TOP);
			String answerLetter;
			// Answer indices 0, 1 and 2 show A, B and C; any other value shows D.
			switch (this.answers[i]) {
				case 0 :
					answerLetter = "A";
					break;
				case 1 :
					answerLetter = "B";
					break;
				case 2 :
					answerLetter = "C";
					break;
				default :
					answerLetter = "D";
					break;
			}
			// The text is centred on the image row: with a 30-pixel image and 12-pixel lines it
			// sits 9 pixels down.
			Fonts.fontSmall.drawStyledText(g, "Đáp án là câu " + answerLetter, textX,
					textY
							+ (this.exampleImages[0].getHeight() - Fonts.fontSmall.lineHeight())
									/ 2,
					0, 0, 0, false);
			// textY moves past the image plus one pixel inside the call, so the separator sits
			// just under the image; the next line then steps past the separator.
			g.drawImage(ImageCache.lineImage, this.x + 11, textY += this.exampleImages[0].getHeight()
					+ 1, Graphics.LEFT | Graphics.TOP);
			textY += ImageCache.lineImage.getHeight() + 1;
		}

		int buttonY = this.y + this.height - this.buttonImage.getHeight() - 10;
		g.drawImage(this.buttonImage, this.x + (this.width / 2), buttonY,
				Graphics.HCENTER | Graphics.TOP);
		g.drawImage(this.logoImage, this.x + (this.width / 2), buttonY + 8, Graphics.HCENTER
				| Graphics.TOP);
	}

	public final void tick() {
	}

	/**
	 * Reports every key as handled without reacting to it; dismissal goes through the close
	 * command.
	 */
	public final boolean handleKey(int keyCode) {
		return true;
	}

	public final boolean handleEvent(int[] pos) {
		return true;
	}
}
