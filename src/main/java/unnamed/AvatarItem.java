/*
 * A list row showing an avatar image, the label "avatar" plus the user name, and a "Dùng" button.
 * The constructor sizes the row and attaches ChangeAvatarAction as its tertiary command. paint
 * lays the parts out left to right, then draws a separator line along the bottom edge. handleEvent
 * turns event code 21 into key 16.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AvatarItem extends BaseScreen {
  String userName;

  public AvatarItem(String displayName, Image avatarImage) {
    this.userName = displayName;
    this.icon = avatarImage;
    this.height = this.icon.getHeight();
    // The row is at least two small-font lines plus 10 pixels tall. With a line height of 12 the
    // minimum is 34, so a 30px image still gives a 34px row. avatarImage must be non-null, since
    // its height is read first.
    if (this.height < (Fonts.fontSmall.lineHeight() << 1) + 10) {
      this.height = (Fonts.fontSmall.lineHeight() << 1) + 10;
    }

    // The empty-label tertiary command is how activating this row reaches ChangeAvatarAction.
    this.tertiaryCommand = new CommandItem("", new ChangeAvatarAction(this));
  }

  public final void paint(Graphics graphicsContext) {
    graphicsContext.setClip(this.left, this.top, this.right - this.left, this.bottom - this.top);
	int textX = this.x + 3;
	if (this.icon != null) {
	    // The icon is centred in a slot as wide as avatarBackground. textX then moves past that
	    // slot plus a 4px gap, so the text lines up whatever the icon's own width is.
	    graphicsContext.drawImage(this.icon, textX + ImageCache.avatarBackground.getWidth() / 2, this.y + this.height / 2, Graphics.VCENTER | Graphics.HCENTER);
    	textX += ImageCache.avatarBackground.getWidth() + 4;
	}

    int textY = this.y + 3;

	Fonts.fontSmall.setColor(0x05379A);
	Fonts.fontSmall.drawText(graphicsContext, "avatar " + this.userName, textX, textY);
    // The button's bottom edge sits 5px above the row's bottom.
    textY = this.y + this.height - ImageCache.buttonImages[1].getHeight() - 5;
    // When focused, the button image is drawn with a blue small-font label. Otherwise only the
    // label is drawn, in the large font in grey.
    if (this.focused) {
    	graphicsContext.drawImage(ImageCache.buttonImages[1], textX, textY, Graphics.TOP | Graphics.LEFT);
        Fonts.fontSmall.drawStyledText(graphicsContext, "Dùng", textX + 9, textY, 0, 0x063492, 0, false);
    } else {
        Fonts.fontLarge.drawStyledText(graphicsContext, "Dùng", textX + 9, textY, 0, 0x222222, 0, false);
    }

    textY = this.y + this.height - 2;
    graphicsContext.drawImage(ImageCache.lineImage, this.x, textY, Graphics.TOP | Graphics.LEFT);
  }

  public final boolean handleEvent(int[] event) {
    // Key 16 is the code Banner produces for a tap in the middle third, which is the tertiary
    // slot. Every other event returns true unhandled.
    return event[0] == 21 ? this.handleKey(16) : true;
  }
}
