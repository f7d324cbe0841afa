package unnamed;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class SelectPopup extends ScrollList implements Screen {

	private boolean dismissed = false;
	/**
	 * This is computed when the class loads, so App must already be initialised.
	 */
	private static int screenArea = App.getInstance().screenWidth * App.getInstance().screenHeight;
	private int area = 1;


	public final void show() {
		// Runs the selected item's tertiary command.
		this.getSelectedItem().tertiaryCommand.action.execute();
	}


	private SelectPopup(final int numCols, final int top, final int left, final int size) {
		super(2, top, 0, size);
		this.showBorder = false;
	}

	public SelectPopup(final byte type) {
		// The popup spans from mid-screen down to the footer.
		this(2, App.getInstance().screenHeight / 2, 0, App.getInstance().screenHeight / 2 - GameScreen.footer.getHeight());
	}


	public final void setCommand(final CommandItem command) {
		ScrollingTextItem items;
		(items = new ScrollingTextItem(command)).color = 267386880;
		items.setContentInsets(new Rect(0, 5, 0, 5));
		items.setTextInsets(new Rect(0, 5, 0, 5));
		items.setActionType(21);

		// The width grows to the widest label plus 10, clamped between half and all of the screen
		// width. On a 240-wide screen, a 60-wide label gives 120.
		this.width = Math.max(10 + Fonts.fontSmall.measureWidth(command.label), this.width);

		this.width = Math.max(this.width, App.getInstance().screenWidth / 2);
		this.width = Math.min(this.width, App.getInstance().screenWidth);

		this.addItem(items);
	}


	public final void update() {
		try {
			// Keeps the popup's bottom edge one pixel over the footer.
			this.y = App.getInstance().screenHeight - GameScreen.footer.getHeight() - this.height + 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.area = this.width * this.height;
	}


	public final void paint(final Graphics g) {
		Graphics g2 = g;
		SelectPopup popup = this;
		g2.setColor(16777215);
		g2.fillRect(popup.x, popup.y, popup.width, popup.height + 1);
		// The clip keeps only the top 11 pixels of the rounded rectangle, so just its rounded
		// corners show above the flat fill.
		g2.setClip(popup.x, popup.y - 10, popup.width, 11);
		g2.fillRoundRect(popup.x, popup.y - 10, popup.width, popup.height, 15, 15);
		g2.setColor(13816530);
		g2.setClip(popup.x, App.getInstance().screenHeight - GameScreen.footer.getHeight(), popup.width, 30);
		g2.fillRoundRect(popup.x, popup.y + GameScreen.footer.getHeight() - 1, popup.width, popup.height, 15, 15);
		Fonts.fontSmall.drawStyledText(g2, "Chọn", GameScreen.leftMargin + popup.x + 1, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 0, 0, 0, false);
		// Items are painted after the background so they appear on top.
		super.paint(g);
	}


	public final void tick() {
		return;
	}


	public final void hide() {
		this.clear();
	}
}
