/*
 * Holds a title and body string pair, and also provides a static nearest-neighbour image scaler.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class TextPair {
    
    public String title;
    public String body;
    
    public TextPair(final String title, final String body) {
        this.title = title;
        this.body = body;
    }
    
    public TextPair() {
    }
    
    /**
     * Each target pixel copies the source pixel at the proportional position, so rows and columns
     * are repeated or dropped, and alpha is kept. When scaling from 240 wide to 320, x 319 reads
     * source column 319*240/320 = 239, the last one.
     */
    public static Image scaleImage(final Image img, final int targetWidth, final int targetHeight) {
        final int sourceWidth = img.getWidth();
        final int sourceHeight = img.getHeight();
        final int[] rgbData = new int[sourceWidth * sourceHeight];
        img.getRGB(rgbData, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        final int[] scaledRgbData = new int[targetWidth * targetHeight];
        
        for (int y = 0; y < targetHeight; ++y) {
            final int sourceY = y * sourceHeight / targetHeight;
            
            for (int x = 0; x < targetWidth; ++x) {
                final int sourceX = x * sourceWidth / targetWidth;
                scaledRgbData[y * targetWidth + x] = rgbData[sourceWidth * sourceY + sourceX];
            }
        }
        
        return Image.createRGBImage(scaledRgbData, targetWidth, targetHeight, true);
    }
}
