/*
 * Static holders for shared images and the one shared Overlay. loadImages reads the image
 * resources into these fields and composes chgBar, and until it runs they stay null, apart from
 * roomButtons and buttonImages, which start as empty two-slot arrays. Dialogs set overlay and
 * later clear it, either directly or through releaseOverlay.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCache {

    public static Image[] roomButtons = new Image[2];
    public static Image roomImage;
    public static Image roomBackground;
    public static Image playerImage;
    public static Image playerFocus;
    public static Image[] homeButtons = null;
    public static Image[] homeBackButtons;
    public static Image[] questionButtons;
    public static Image chgBar;
    public static Image registerBackground;
    public static Image avatarBackground;
    public static Image[] buttonImages = new Image[2];
    public static Image lineImage;
    public static Image rankingList;
    public static Image lvptImage;
    public static int screenBackgroundColor = 82313;
    public static Overlay overlay;

    public static void loadImages() {
        // One try covers every load, so the first failure prints its stack trace and skips the
        // rest: fields after it stay null, while earlier ones keep their images.
        try {
            rankingList = Image.createImage("/images/bxh_list.png");
            roomImage = Image.createImage("/images/phong.png");
            roomBackground = Image.createImage("/images/phong.jpg");
            roomButtons[0] = Image.createImage("/images/phong_normal.png");
            roomButtons[1] = Image.createImage("/images/phong_hover.png");
            lvptImage = Image.createImage("/lvpt2.png");
            lineImage = Image.createImage("/images/line.png");
            buttonImages[0] = Image.createImage("/images/button.png");
            buttonImages[1] = Image.createImage("/images/buttonhover.png");

            avatarBackground = Image.createImage("/images/back_avatar.png");

            registerBackground = Image.createImage("/images/registerbg.png");

            playerImage = Image.createImage("/images/player.png");
            playerFocus = Image.createImage("/images/playerfocus.png");

            homeBackButtons = new Image[2];
            homeBackButtons[0] = Image.createImage("/images/home_btn_back.png");
            homeBackButtons[1] = Image.createImage("/images/home_btn_back_hover.png");

            questionButtons = new Image[2];
            questionButtons[0] = Image.createImage("/images/cauhoi.png");
            questionButtons[1] = Image.createImage("/images/cauhoi_hover.png");

            final Image chgLeft = Image.createImage("/images/chgleft.png");

            final Image chgRight = Image.createImage("/images/chgright.png");

            final Image chgCenter = Image.createImage("/images/chgcenter.png");

            // chgBar is 104 px wide and as tall as the left cap. The left cap goes at the left
            // edge and the right cap flush right, and the middle image is drawn at every x between
            // them, one pixel apart.
            chgBar = Image.createImage(104, chgLeft.getHeight());

            final Graphics chgGfx = chgBar.getGraphics();

            chgGfx.drawImage(chgLeft, 0, 0, Graphics.TOP | Graphics.LEFT);
            chgGfx.drawImage(chgRight, chgBar.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
            for (int i = chgLeft.getWidth(); i < chgBar.getWidth() - chgRight.getWidth(); i++) {
                chgGfx.drawImage(chgCenter, i, 0, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the reference and asks the VM to collect, so the overlay's memory can be reclaimed.
     */
    public static void releaseOverlay() {
        overlay = null;
        System.gc();
    }
}
