/*
 * A popup list pinned above the footer. setCommand adds one row per CommandItem and widens the
 * popup, and update recomputes y and area. paint draws the rounded background and a label before
 * the rows, show runs the selected row's tertiaryCommand, and hide clears the rows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class SelectPopup extends ScrollList implements Screen {

	private boolean dismissed = false;
	private static int screenArea = App.getInstance().screenWidth * App.getInstance().screenHeight;
	private int area = 1;


	public final void show() {
		this.getSelectedItem().tertiaryCommand.action.execute();
	}


	private SelectPopup(final int x, final int y, final int width, final int height) {
		super(2, y, 0, height);
		this.showBorder = false;
	}

	public SelectPopup(final byte type) {
		// Starts at mid-screen, with the lower half minus the footer as its height: 160 and 120
		// for screen height 320 and footer 40.
		this(2, App.getInstance().screenHeight / 2, 0, App.getInstance().screenHeight / 2 - GameScreen.footer.getHeight());
	}


	public final void setCommand(final CommandItem command) {
		ScrollingTextItem item;
		(item = new ScrollingTextItem(command)).color = 267386880;
		item.setContentInsets(new Rect(0, 5, 0, 5));
		item.setTextInsets(new Rect(0, 5, 0, 5));
		item.setActionType(21);

		// Width is at least the label width plus 10 and at least half the screen, and at most the
		// screen width: on a 240-wide screen a 150-pixel label gives 160.
		this.width = Math.max(10 + Fonts.fontSmall.measureWidth(command.label), this.width);

		this.width = Math.max(this.width, App.getInstance().screenWidth / 2);
		this.width = Math.min(this.width, App.getInstance().screenWidth);

		this.addItem(item);
	}


	public final void update() {
		try {
			// Puts the bottom edge one pixel into the footer: 320 - 40 - 120 + 1 = 161.
			this.y = App.getInstance().screenHeight - GameScreen.footer.getHeight() - this.height + 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.area = this.width * this.height;
	}


	public final void paint(final Graphics g) {
		g.setColor(16777215);
		g.fillRect(this.x, this.y, this.width, this.height + 1);
		// The 11-pixel clip above y lets only the rounded top of this shape show.
		g.setClip(this.x, this.y - 10, this.width, 11);
		g.fillRoundRect(this.x, this.y - 10, this.width, this.height, 15, 15);
		g.setColor(13816530);
		g.setClip(this.x, App.getInstance().screenHeight - GameScreen.footer.getHeight(), this.width, 30);
		g.fillRoundRect(this.x, this.y + GameScreen.footer.getHeight() - 1, this.width, this.height, 15, 15);
		Fonts.fontSmall.drawStyledText(g, "Chọn", GameScreen.leftMargin + this.x + 1, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 0, 0, 0, false);
		super.paint(g);
	}


	public final void tick() {
		return;
	}


	public final void hide() {
		this.clear();
	}
}
