/*
 * Form row that pairs a right-aligned title with an InputField drawn over a background image,
 * optionally with an extra image below. Geometry setters forward to the inner field before
 * updating the row, so both move together. tick ties the field's editing state to the row's focus.
 * Keys go to the field, except those that end editing; one key also fires the tertiary command
 * before reaching the field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class InputFieldPopup extends BaseScreen {

	private InputField inputField; // inputfield
	private String title; // title
	private int fieldX; // x
	private Image extraImage;

	// constructor
	// maxLength is not used; the field always takes up to 30 characters.
	public InputFieldPopup(String title, String text, int maxLength, int mode, MenuHandler menuHandler) {
		this.title = title;
		this.inputField = new InputField(text, 30, mode);
		this.height = this.inputField.height = ImageCache.registerBackground.getHeight() + 4;
		this.inputField.parent = this;
		// The row takes over the field's sharedState; the field's parent is then set to
		// menuHandler.
		this.sharedState = this.inputField.sharedState;
		this.inputField.parent = menuHandler;

		// Screens wider than twice the background put the field at mid-screen, e.g. 240 wide with
		// a 100-pixel background gives 120; narrower ones right-align it, e.g. 176 gives 76.
		this.fieldX = (App.getInstance().screenWidth - (2 * ImageCache.registerBackground.getWidth()));
		if (this.fieldX > 0) {
			this.fieldX = App.getInstance().screenWidth / 2;
		} else {
			this.fieldX = App.getInstance().screenWidth - ImageCache.registerBackground.getWidth();
		}

		this.inputField.x = this.fieldX;
		this.inputField.setWidth(ImageCache.registerBackground.getWidth() - 20);
		this.inputField.showBorder = false;
	}

	/**
	 * Shows the image (the captcha) below the field; the row grows to fit it.
	 */
	public final void setExtraImage(Image image) {
		this.extraImage = image;
		this.setHeight(ImageCache.registerBackground.getHeight() + 4 + image.getHeight() + 2);
	}

	public final String getText() {
		return this.inputField.getText();
	}

	// methods
	public final void setBoundsEdges(int left, int top, int right, int bottom) {
		this.inputField.setBoundsEdges(left, top, right, bottom);
		super.setBoundsEdges(left, top, right, bottom);
	}

	public final void setRight(int right) {
		this.inputField.setRight(right);
		super.setRight(right);
	}

	public final void setBottom(int bottom) {
		this.inputField.setBottom(bottom);
		super.setBottom(bottom);
	}

	public final void setPosition(int x, int y) {
		// Only y is forwarded, one pixel higher; the field keeps the x chosen in the constructor.
		this.inputField.y = y - 1;
		super.setPosition(x, y);
	}

	public final void shiftY(int dy) {
		this.inputField.shiftY(dy);
		super.shiftY(dy);
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
		g.drawImage(ImageCache.registerBackground, this.fieldX - 10, this.y + 2, Graphics.LEFT | Graphics.TOP);
		this.inputField.paint(g);
		if (this.extraImage != null) {
			g.drawImage(this.extraImage, this.fieldX - 10, this.y + ImageCache.registerBackground.getHeight() + 4, Graphics.LEFT | Graphics.TOP);
		}
		// The title is right-aligned to end 15 pixels left of the field, so it sits left of the
		// background, which starts at fieldX - 10.
		Fonts.fontLarge.drawStyledText(g, this.title, this.fieldX - 15, this.y, Graphics.RIGHT,
				16777215, 0, false);
	}

	public final void tick() {
		this.inputField.tick();
		this.inputField.setEditing(focused);
	}

	public final boolean handleKey(int keyCode) {
		switch (keyCode) {
			case 13 :
			case 12 :
				this.inputField.setEditing(false);
				return true;
			default :
				// Key 16 runs the tertiary command when one is set and is still passed on to the
				// field.
				if (keyCode == 16) {
					if (this.tertiaryCommand != null) {
						this.tertiaryCommand.action.execute();
					}
				}
				return this.inputField.handleKey(keyCode);
		}
	}

	public final boolean handleEvent(int[] event) {
		this.inputField.confirm();
		return true;
	}
}
