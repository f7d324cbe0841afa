/*
 * A centred animated sprite cut from one strip image into sliceCount frames, split either
 * horizontally or vertically. paint advances one frame per call and eases the drawn y toward y.
 * The public constructor always builds a vertical strip of 4 slices with frameCount 8, whatever
 * arguments it is given. frames is static, so every instance's update replaces the frames used by
 * all instances.
 */
package unnamed;

import core.App;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAnimation extends BaseOverlay {
  private int frameCount = 31;
  private int sliceCount;
  private int currentY;
  private String imagePath = "";
  private boolean horizontal;
  private static Image[] frames;
  private int frameIndex = 0;

  public SpriteAnimation(String imagePathVal, boolean horizontalVal, int unusedFirst, int unusedSecond) {
    // Each slice is shown for two paints with these values, since frameCount is 8 and there are 4
    // slices.
    this(imagePathVal, false, 4);
    this.frameCount = 8;
  }

  private SpriteAnimation(String imagePathVal, boolean horizontalVal, int slices) {
    this.sliceCount = slices;
    this.horizontal = horizontalVal;
    this.imagePath = imagePathVal;
    this.update();
  }

  public final void update() {
    try {
    	Image fullImage = Image.createImage(this.imagePath);

      if (this.horizontal) {
        frames = new Image[this.sliceCount];
        int frameWidth = fullImage.getWidth() / this.sliceCount;

        for (int i = 0; i < this.sliceCount; ++i) {
          frames[i] = Image.createImage(fullImage, frameWidth * i, 0, frameWidth, fullImage.getHeight(), 0);
        }

        this.x = App.getInstance().screenWidth / 2 - fullImage.getHeight() / 2;
        this.height = frames[0].getHeight();
      } else {
        // For a vertical strip, each frame takes an equal share of the image height; a 200px image
        // with 4 slices gives 50px frames.
        this.height = fullImage.getHeight() / this.sliceCount;
        frames = new Image[this.sliceCount];

        for (int index = 0; index < this.sliceCount; ++index) {
          frames[index] = Image.createImage(fullImage, 0, this.height * index, fullImage.getWidth(), this.height, 0);
        }

        this.x = App.getInstance().screenWidth / 2 - fullImage.getWidth() / 2;
      }
    } catch (Exception exception) {
      // A failed load only prints the trace. Layout below still uses the current height, and
      // frames keeps its previous contents.
      exception.printStackTrace();
    }

    // Setting currentY equal to y means no easing happens until y is changed later.
    this.currentY = this.y = (App.getInstance().screenHeight - this.height) / 2;
    this.width = App.getInstance().screenWidth;
    this.backColor = 0xCACBCD;
    this.borderColor = 0;
  }

  public final void paint(Graphics graphicsContext) {
    graphicsContext.setClip(this.x, this.y, this.width, this.height);
    // currentY moves half the remaining distance on each paint, using integer division: from 0
    // toward 100 it goes 50, 75, 87 and so on.
    this.currentY += (this.y - this.currentY) / 2;
    graphicsContext.setClip(this.x, this.currentY, this.width, this.height);
    // The slice index is frameIndex × sliceCount / frameCount, which gives 0,0,1,1,2,2,3,3 for 4
    // slices and a frameCount of 8.
    graphicsContext.drawImage(frames[this.frameIndex * this.sliceCount / this.frameCount], this.x, this.currentY + 1, Graphics.TOP | Graphics.LEFT);

    ++this.frameIndex;
    if (this.frameIndex >= this.frameCount) {
      this.frameIndex = 0;
    }

    graphicsContext.setColor(0);
    Fonts.fontLarge.drawText(graphicsContext, "", this.x + 4, this.currentY);
    // The clip is restored to the full screen so painting after this overlay is not cut to the
    // sprite area.
    graphicsContext.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
  }

  public final boolean handleEvent(int[] event) {
    return true;
  }
}
