/*
 * Header strip for a timed round. It shows seconds left at the left and GameState.score at the
 * right, over a background built from a tiled image. start records the wall-clock start and tick
 * recomputes the remaining seconds from it, so the count follows real time, not the number of
 * ticks.
 */
package unnamed;

import core.App;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CountdownBar extends AbstractWidget
{
    private Image headerImage;
    private int totalSeconds;
    private int secondsLeft;
    private boolean running;
    private long startTime;
    
    /**
     * The countdown starts at 60 seconds; update runs first to size the bar to the screen width
     * and build its image.
     */
    public CountdownBar(final int seconds) {
        this.totalSeconds = 0;
        this.secondsLeft = 0;
        this.running = false;
        this.startTime = 0L;
        this.update();
        this.totalSeconds = 60;
        this.secondsLeft = 60;
    }
    
    public final void paint(final Graphics graphics) {
        // Clips to the bar's strip; both texts are drawn at y 2, not relative to this.y.
        graphics.setClip(0, this.y, this.width, this.height);
        graphics.drawImage(this.headerImage, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        Fonts.fontSmall.drawStyledText(graphics, this.secondsLeft + "s", 15, 2, 0, 16777215, 0, false);
        Fonts.fontSmall.drawStyledText(graphics, GameState.score + "", this.x + this.width - 15, 2, Graphics.RIGHT, 16777215, 0, false);
    }
    
    public final void start() {
        this.running = true;
        this.startTime = System.currentTimeMillis();
    }
    
    public final int getSecondsLeft() {
        return this.secondsLeft;
    }
    
    public final void update() {
        this.width = App.getInstance().screenWidth;
        try {
            final Image tile = Image.createImage("/patt/headback_1.png");
            this.height = tile.getHeight();
            this.headerImage = Image.createImage(App.getInstance().screenWidth, this.height);
            final Graphics graphics = this.headerImage.getGraphics();
            graphics.setClip(0, 0, this.width, this.height);
            // The tile is drawn at every x from 0 to width - 1, each copy one pixel right of the
            // last, so the row is covered whatever the tile width.
            for (int i = 0; i < this.width; ++i) {
                graphics.drawImage(tile, i, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
        catch (Exception ex) {
            // If the tile cannot load, the trace is printed and headerImage and height stay as
            // they were.
            ex.printStackTrace();
        }
    }
    
    public final void tick() {
        if (this.running) {
            // Whole seconds: 12.7 s after start this is 12, giving 60 - 12 = 48 left.
            final long elapsedSeconds = (System.currentTimeMillis() - this.startTime) / 1000L;
            if (this.secondsLeft > 0) {
                this.secondsLeft = (int)(this.totalSeconds - elapsedSeconds);
            }
            else {
                this.secondsLeft = 0;
            }
        }
    }
    
    /**
     * Always returns true, for any key or event.
     */
    public final boolean handleKey(final int keyCode) {
        return true;
    }
    
    public final boolean handleEvent(final int[] event) {
        return true;
    }
}
