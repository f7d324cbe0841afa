/*
 * A popup panel centred on screen. A heading is drawn at its top, and the body text sits below a
 * divider inside a scroll list. It closes through the "Đóng" tertiary command. update sizes the
 * panel and rebuilds the scroll list and text area. paintContent keeps the list attached to the
 * panel while the panel's y changes. Taps below the footer run the left, middle or right command
 * by screen third.
 */
package unnamed;

import core.App;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SimplePopup extends SlidingPanel {
  private ScrollableText messageArea;
  private String title;
  private String message = "";
  private Rect padding = new Rect();
  private Rect margins = new Rect();
  private ScrollList scrollPane;

  private SimplePopup(String heading, String body, Image iconImage, Rect padding, Rect margins) {
    // Heading and body are swapped into fields here: title holds the body text shown in the scroll
    // list, and message holds the heading.
    this.title = body;
    this.padding = padding;
    this.margins = margins;
    this.message = heading;
    this.icon = null;
    // height may not be set yet at this point; update recomputes targetY once the size is known.
    this.targetY = (App.getInstance().screenHeight - this.height) / 2;
    this.update();
    this.tertiaryCommand = new CommandItem("Đóng", new ClearActionListener(this));
  }

  public SimplePopup(String heading, String body) {
    // A top margin of one small-font line plus 2px leaves room for the heading above the divider
    // and the list.
    this(heading, body, null, new Rect(), new Rect(0, (2 + Fonts.fontSmall.lineHeight()), 0, 0));
  }

  public final void update() {
    System.out.println("simpleppoup changesize");
    if (this.icon != null) {
      this.width = this.icon.getWidth();
      this.x = (App.getInstance().screenWidth - this.width) / 2;
      this.height = this.icon.getHeight();
    } else {
      // With no icon, which is always the case through the constructors, the panel is screen width
      // − 20 and starts at x = 10. On a 240×320 portrait screen it is 220×220, with targetY = (320
      // − 220) / 2 = 50. On a 320×240 landscape screen it is 300 wide and 230 tall, with targetY
      // 5.
      this.width = App.getInstance().screenWidth - 20;
      this.x = 10;
      if (App.getInstance().screenHeight > App.getInstance().screenWidth) {
        this.height = this.width;
      } else {
        this.height = App.getInstance().screenHeight - 10;
      }
    }
    this.messageArea = new ScrollableText(this.title, null, this.width - this.margins.left - this.margins.right);
    this.messageArea.showBorder = false;
    this.scrollPane = new ScrollList(this.x + this.margins.left, this.y + this.margins.top, this.width - this.margins.right, this.height - this.margins.bottom - this.margins.top);

    this.scrollPane.showBorder = false;
    this.scrollPane.setScrollbarWidth(3);
    this.scrollPane.disableAnimation(false);

    this.scrollPane.setAccentColor(0x0BA525);
    this.scrollPane.addItem(this.messageArea);
    this.targetY = (App.getInstance().screenHeight - this.height) / 2;
    Fonts.fontSmall.lineHeight();
    Fonts.fontSmall.lineHeight();
  }

  final void paintContent(Graphics graphics) {
    if (this.message != null) {
      Fonts.fontSmall.drawStyledText(graphics, this.message, this.x + this.padding.left, this.y + this.padding.top, 0, 0, 0, false);
    }

    if (this.icon == null) {
      graphics.setColor(0x6D6A6A);
      // The divider spans from x + 5 to screenWidth − 2x, for example 15 to 220 on a 240px screen
      // with x = 10.
      graphics.drawLine(this.x + 5, this.y + this.margins.top, App.getInstance().screenWidth - (this.x << 1), this.y + this.margins.top);
    }

	// While the panel's y differs from targetY, the list is moved and relaid out on every paint so
	// it follows the panel. Once the panel reaches targetY the relayout stops.
	if (this.scrollPane.y - this.margins.top != this.targetY) {
		this.scrollPane.y = this.y + this.margins.top;
		this.scrollPane.relayout();
	}
	

    this.scrollPane.paint(graphics);
  }

  public final boolean handleKey(int keyCode) {
    return this.scrollPane.handleKey(keyCode);
  }

  public final boolean handleEvent(int[] event) {
    // event[1] and event[2] are the tap's x and y; only taps below the footer's top are handled.
    if (event[0] == 21 && GameScreen.footer.y < event[2]) {
      // Thirds are as in Banner, but the final else also catches x exactly at screenWidth / 3. On
      // a 240px screen, x = 80 runs the primary command.
      if (event[1] > App.getInstance().screenWidth / 3 && event[1] < (App.getInstance().screenWidth << 1) / 3) {
        if (this.tertiaryCommand != null) {
			this.tertiaryCommand.action.execute();
          // Returning false marks the tap as consumed. A missing command falls through to true.
          return false;
        }
      } else if (event[1] < App.getInstance().screenWidth / 3) {
        if (this.secondaryCommand != null) {
          this.secondaryCommand.action.execute();
          return false;
        }
      } else if (this.primaryCommand != null) {
        this.primaryCommand.action.execute();
        return false;
      }
    }

    return true;
  }
}
