package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Translucent layer dimming what is behind a popup. MIDP has no alpha fill, so the colour is
 * drawn as an image made from ARGB pixels.
 */
public final class Overlay extends BaseOverlay {

    /**
     * Rebuilt on paint whenever it is null or the size has changed; callers set it to null to free
     * the pixels.
     */
    public Image buffer;

    public Overlay(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
        setBoundsEdges(x, y, x + width, y + height);
    }

    public void setColor(int argb) {
        backColor = argb;
        buffer = null;
    }

    public void paint(Graphics g) {
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = backColor;
            }
            buffer = Image.createRGBImage(pixels, width, height, true);
        }
        g.setClip(left, top, right - left, bottom - top);
        g.drawImage(buffer, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleEvent(int[] event) {
        return true;
    }
}
