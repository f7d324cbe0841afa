/*
 * A full-width strip pinned to the bottom of the screen. Its image is built in update according to
 * style. Style 0 gets no image and is one small-font line plus 4px tall. Style 1 centres the file
 * image and fills the sides from the resource image. Style 2 fills the whole width from the
 * resource image. Style 3 scales the file image to screen width. handleEvent turns taps into
 * soft-key presses for the current screen, using screen thirds.
 */
package unnamed;

import core.App;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Banner extends AbstractWidget {
  private int bannerY;
  private byte style = 0;
  private String imagePath = null;
  private String imageResource;

  public Banner(byte bannerStyle, String imageFilePath, String imageResourcePath) {
    this.imagePath = imageFilePath;
    this.imageResource = imageResourcePath;
    this.style = bannerStyle;
    // update runs before height is known, so for styles other than 0 the lines below recompute
    // height and y from the built icon. For styles 1 and 3 the icon must have loaded, or getHeight
    // throws.
    this.update();
    if (bannerStyle == 0) {
      this.height = Fonts.fontSmall.lineHeight() + 4;
    } else {
      this.height = this.icon.getHeight();
      this.bannerY = this.y = App.getInstance().screenHeight - this.height;
    }

    this.width = App.getInstance().screenWidth;
  }

  public final void paint(Graphics graphicsContext) {
    graphicsContext.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight + 10);
    if (this.icon != null) {
      graphicsContext.drawImage(this.icon, 0, this.bannerY, Graphics.TOP | Graphics.LEFT);
    }

  }

  public final void tick() {
  }

  /**
   * paint draws the icon at bannerY. That value is only refreshed here when the banner is
   * selectable; otherwise it keeps the value the constructor set.
   */
  public final void update() {
    this.width = App.getInstance().screenWidth;
    this.y = App.getInstance().screenHeight - this.height;
    int imageOffsetX;
    if (this.style == 2) {
      try {
    	Image repeatedBanner = Image.createImage(this.imageResource);
        this.icon = Image.createImage(App.getInstance().screenWidth, repeatedBanner.getHeight());
        Graphics tileGraphics = this.icon.getGraphics();

        // Each draw is offset by one pixel and overwrites the previous one. For an opaque image,
        // every column therefore ends up showing the resource image's leftmost column.
        for (imageOffsetX = 0; imageOffsetX < App.getInstance().screenWidth; ++imageOffsetX) {
          tileGraphics.drawImage(repeatedBanner, imageOffsetX, 0, Graphics.TOP | Graphics.LEFT);
        }
      } catch (Exception exception) {
        // If the resource image cannot be loaded, a solid red bar one small-font line plus 4px
        // tall is used instead.
        this.icon = Image.createImage(App.getInstance().screenWidth, Fonts.fontSmall.lineHeight() + 4);
        Graphics fillGraphics = this.icon.getGraphics();
        fillGraphics.setColor(0xff0000);
        fillGraphics.fillRect(0, 0, this.icon.getWidth(), this.icon.getHeight());
      }
    } else if (this.style == 1) {
      try {
    	Image sourceBanner = Image.createImage(this.imagePath);
        // The source is centred with equal side gaps. For a 240px screen and a 200px source the
        // gap is 20: columns 0–19 and 220–239 are filled. Sources at least screen width are used
        // as they are.
        if (sourceBanner.getWidth() < App.getInstance().screenWidth) {
        	Image repeatedBanner = Image.createImage(this.imageResource);
          // The strip height here comes from the resource image, not from the centred source.
          this.icon = Image.createImage(App.getInstance().screenWidth, repeatedBanner.getHeight());
          Graphics imageGraphics = this.icon.getGraphics();
          imageOffsetX = (App.getInstance().screenWidth - sourceBanner.getWidth()) / 2;

          int rightOffsetX;
          for (rightOffsetX = 0; rightOffsetX < imageOffsetX; ++rightOffsetX) {
            imageGraphics.drawImage(repeatedBanner, rightOffsetX, 0, Graphics.TOP | Graphics.LEFT);
          }

          imageGraphics.drawImage(sourceBanner, imageOffsetX, 0, Graphics.TOP | Graphics.LEFT);

          for (rightOffsetX = imageOffsetX + sourceBanner.getWidth(); rightOffsetX < App.getInstance().screenWidth; ++rightOffsetX) {
            imageGraphics.drawImage(repeatedBanner, rightOffsetX, 0, Graphics.TOP | Graphics.LEFT);
          }
        } else {
          this.icon = sourceBanner;
        }
      } catch (Exception caught) {
    	Exception exception = caught;
    	// For style 1 a load failure only shows a message and leaves icon unchanged.
    	Navigator.current.showMessage("error:" + exception.toString());
      }
    } else if (this.style == 3) {
      try {
    	Image customBanner = Image.createImage(this.imagePath);
        if (customBanner.getWidth() != App.getInstance().screenWidth) {
          this.icon = TextPair.scaleImage(customBanner, App.getInstance().screenWidth, customBanner.getHeight());
        } else {
          this.icon = customBanner;
        }

        // Style 3 takes its height from the scaled image. Width is forced to the screen, while
        // height keeps the original.
        this.height = this.icon.getHeight();
      } catch (Exception caught) {
    	Exception customException = caught;
        caught.printStackTrace();
    	Navigator.current.showMessage("error:" + customException.toString());
      }
    }

    if (this.selectable) {
      this.bannerY = this.y;
    }

  }

  public final boolean handleKey(int keyCode) {
    return true;
  }

  public final boolean handleEvent(int[] event) {
    if (event[0] == 20) {
      boolean[] pressedKeys = new boolean[21];
      // event[1] is the tap's x coordinate. A tap in the left third presses key 17 if a secondary
      // command exists on the current screen or its active widget. For a 240px screen that means x
      // < 80.
      if ((Navigator.current.secondaryCommand != null || Navigator.current.activeWidget != null && Navigator.current.activeWidget.secondaryCommand != null) && event[1] < App.getInstance().screenWidth / 3) {
        pressedKeys[17] = true;
      }

      // Navigator.current must be a GameScreen here or the cast throws. The right third (x > 160
      // on 240px) presses key 18 when a primary command exists.
      if ((((GameScreen) Navigator.current).primaryCommand != null || Navigator.current.activeWidget != null && Navigator.current.activeWidget.primaryCommand != null) && event[1] > (App.getInstance().screenWidth << 1) / 3) {
        pressedKeys[18] = true;
      }

      // The middle third, strictly between the two boundaries, presses key 16 for a tertiary
      // command. Taps exactly on x = 80 or x = 160 press nothing.
      if ((Navigator.current.tertiaryCommand != null || Navigator.current.activeWidget != null && Navigator.current.activeWidget.tertiaryCommand != null) && event[1] > App.getInstance().screenWidth / 3 && event[1] < (App.getInstance().screenWidth << 1) / 3) {
        pressedKeys[16] = true;
      }

      // The synthesised presses are passed with an empty second key array and a one-element int
      // array holding 0.
      Navigator.current.handleKeys(pressedKeys, new boolean[21], new int[]{0});
    }

    return true;
  }
}
