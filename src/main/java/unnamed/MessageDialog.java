/*
 * Modal message box with two buttons. The constructor wraps the text, builds a background image
 * sized to it from top, repeated middle and bottom slices, centres the box and installs a
 * full-screen overlay in ImageCache.overlay. Keys 14 and 15 pick the left or right button, and 16
 * closes the box and runs okCommand or altCommand. Taps reach the same key handling.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class MessageDialog extends AbstractWidget {

    private Image background;
    private Image buttonBackground;
    private Image confirmImage;
    private Image changeImage;
    private Image confirmHover;
    private Image changeHover;
    private Vector lines;
    /**
     * 0 selects the left button, bound to okCommand; 1 selects the right, bound to altCommand.
     */
    private int selectedIndex = 0;
    private CommandItem okCommand;
    private CommandItem altCommand;

    public MessageDialog(CommandItem command, String text) {
        okCommand = command;
        Image topIcon = null;
        Image bottomIcon = null;
        Image centerIcon = null;
        try {
            topIcon = Image.createImage("/images/popup_top.png");
            bottomIcon = Image.createImage("/images/popup_bottom.png");
            centerIcon = Image.createImage("/images/popup_midle.png");

            buttonBackground = Image.createImage("/images/dangnhapback_hover.png");
            confirmImage = Image.createImage("/images/dongy.png");
            changeImage = Image.createImage("/images/thaydoi.png");
            confirmHover = Image.createImage("/images/dongy_hover.png");
            changeHover = Image.createImage("/images/thaydoi_hover.png");

            // Box width comes from the top slice; the middle and bottom slices share its left edge
            // at x 0.
            width = topIcon.getWidth();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        x = (App.getInstance().screenWidth - width) / 2;
        lines = Fonts.fontLarge.splitLines(text, width - 20);
        // Height is a 10 px top margin, the text lines, a 10 + 3 px gap and the button image; 3
        // lines of 12 px with a 30 px button give 10 + 36 + 13 + 30 = 89.
        height = 10 + lines.size() * Fonts.fontLarge.lineHeight() + 10 + 3 + buttonBackground.getHeight();

        background = Image.createImage(width, height);
        Graphics imgGfx = background.getGraphics();

        imgGfx.drawImage(topIcon, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The middle slice is drawn at every y between the top and bottom slices, one pixel apart,
        // which fills any height.
        for (int i = topIcon.getHeight(); i < height - bottomIcon.getHeight(); i++) {
            imgGfx.drawImage(centerIcon, 0, i, Graphics.TOP | Graphics.LEFT);
        }
        imgGfx.drawImage(bottomIcon, 0, height - bottomIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

        y = (App.getInstance().screenHeight - height) / 2;

        ImageCache.overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        ImageCache.overlay.setColor(0x60000000);
    }

    /**
     * Rebuilds the overlay at the current screen size and recentres the box, keeping it centred
     * after the screen dimensions change.
     */
    public final void update() {
        if (ImageCache.overlay != null) {
            ImageCache.overlay.buffer = null;
            ImageCache.overlay = null;
        }

        ImageCache.overlay = new Overlay(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
        ImageCache.overlay.setColor(0x60000000);
        x = (App.getInstance().screenWidth - width) / 2;
        y = (App.getInstance().screenHeight - height) / 2;
    }

    /**
     * With the two-argument constructor, altCommand stays null and choosing the right button only
     * closes the box.
     */
    public MessageDialog(CommandItem okCommand, CommandItem altCommand, String text) {
        this(okCommand, text);
        this.altCommand = altCommand;
    }

    public final void paint(Graphics gfx) {
        // The overlay is painted first, so the box and text appear on top of it.
        if (ImageCache.overlay != null) {
            ImageCache.overlay.paint(gfx);
        }
        gfx.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
        int lineY = y + 10;
        Fonts.fontLarge.setColor(0);
        for (int i = 0; i < lines.size(); i++) {
            Fonts.fontLarge.drawText(gfx, (String) lines.elementAt(i), x + 11, lineY);
            lineY += Fonts.fontLarge.lineHeight();
        }

        lineY += 3;

        // The button image sits only under the selected side, left-aligned at x + 7 or
        // right-aligned at x + width - 7. Each label is centred half a button width in from its
        // edge, 6 px down.
        if (selectedIndex == 0) {

            gfx.drawImage(buttonBackground, x + 7, lineY, Graphics.TOP | Graphics.LEFT);
            gfx.drawImage(confirmHover, x + 8 + (buttonBackground.getWidth() / 2), lineY + 6, Graphics.TOP | Graphics.HCENTER);
            gfx.drawImage(changeImage, x + width - 7 - (buttonBackground.getWidth() / 2), lineY + 6, Graphics.TOP | Graphics.HCENTER);
        } else {
            gfx.drawImage(buttonBackground, x + width - 7, lineY, Graphics.TOP | Graphics.RIGHT);
            gfx.drawImage(confirmImage, x + 8 + (buttonBackground.getWidth() / 2), lineY + 6, Graphics.TOP | Graphics.HCENTER);
            gfx.drawImage(changeHover, x + width - 7 - (buttonBackground.getWidth() / 2), lineY + 6, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void tick() {
    }

    public final boolean handleKey(int key) {
        switch (key) {
            case 14:
                selectedIndex = 0;
                return false;
            case 15:
                selectedIndex = 1;
                return false;
            case 16:
                // The box is removed before the command runs, so a widget the command opens is not
                // cleared afterwards. Exceptions from okCommand are printed and not passed on.
                ImageCache.overlay = null;
                Navigator.current.activeWidget = null;
                if (selectedIndex == 1) {
                    if (altCommand != null) {
                        altCommand.action.execute();
                    }
                } else {
                    try {
                        okCommand.action.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
        }
        return true;
    }

    public final boolean handleEvent(int[] event) {
        // Event 21 carries x in event[1] and y in event[2]. A tap in the bottom 40 px picks a side
        // by screen half and activates it at once. Since the dialog is centred, the screen half
        // matches the dialog half.
        if (event[0] == 21) {
            if (event[2] < y + height && event[2] > y + height - 40) {
                if (event[1] < App.getInstance().screenWidth / 2) {
                    selectedIndex = 0;
                } else {
                    selectedIndex = 1;
                }
                handleKey(16);
            }
        }
        // Returns false for every event, tap or not.
        return false;
    }
}
