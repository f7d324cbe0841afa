/*
 * A scrolling menu of command rows anchored above the game footer, each row drawn over a strip
 * tiled from a pattern image. setCommand adds one row per command and grows the bar upward until
 * it is half the screen high. paint lays a translucent backdrop behind the rows before drawing the
 * list, and hide drops both. show runs the tertiary command of the selected row rather than
 * displaying anything.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class OptionBar extends ScrollList implements Screen
{
    private Image background;
    private int[] buffer;
    private int bufferLength;
    private int cachedWidth;
    private boolean bufferFailed;
    
    public final void show() {
        this.getSelectedItem().tertiaryCommand.action.execute();
    }
    
    private OptionBar(final int x, final int y, final int width, final int height) {
        super(0, y, width, height);
        this.cachedWidth = 1;
        this.bufferFailed = false;
        super.showBorder = false;
        try {
            // tile the pattern image horizontally across the screen width
            final Image pattern = Image.createImage("/patt/option.png");
            this.background = Image.createImage(App.getInstance().screenWidth, pattern.getHeight());
            final Graphics graphics = this.background.getGraphics();
            // The pattern is drawn at every pixel offset, so each copy overlaps the previous one
            // and the strip is filled however narrow the pattern is.
            for (int i = 0; i < App.getInstance().screenWidth; ++i) {
                graphics.drawImage(pattern, i, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // One scroll step per row, since each row is exactly one strip high.
        this.setScrollStep(this.background.getHeight());
        this.setScrollbarVisible(false);
    }
    
    public OptionBar(final byte unused) {
        // Starts halfway down the screen, with a height that ends at the top of the footer.
        this(0, App.getInstance().screenHeight / 2, App.getInstance().screenWidth, App.getInstance().screenHeight / 2 - GameScreen.footer.getHeight());
    }
    
    public final void setCommand(final CommandItem command) {
        final ScrollingTextItem scrollingTextItem = new ScrollingTextItem(command);
        scrollingTextItem.showBorder = false;
        scrollingTextItem.setContentInsets(new Rect(2, 8, 2, 9));
        scrollingTextItem.setTextInsets(new Rect(2, 8, 2, 9));
        scrollingTextItem.setFont(Fonts.fontSmall);
        if (!command.enabled) {
            scrollingTextItem.setNormalColor(8487297);
            scrollingTextItem.setSelectedColor(8487297);
        }
        else {
            scrollingTextItem.setNormalColor(3473152);
            scrollingTextItem.setSelectedColor(16707842);
        }
        scrollingTextItem.setBackgroundImage(this.background);
        scrollingTextItem.setHeight(this.background.getHeight());
        // The height counts the row about to be added: with a 30 px strip and two rows already
        // present, (2 + 1) * 30 + 2 = 92.
        this.height = (this.getItemCount() + 1) * this.background.getHeight() + 2;
        if (this.height > App.getInstance().screenHeight / 2) {
            this.height = App.getInstance().screenHeight / 2;
        }
        // The bottom edge sits 3 px above the footer, and relayout runs before the new row is
        // added.
        this.y = App.getInstance().screenHeight - GameScreen.footer.getHeight() - this.height - 3;
        this.relayout();
        this.addItem(scrollingTextItem);
    }
    
    public final void update() {
        try {
            this.y = App.getInstance().screenHeight - GameScreen.footer.getHeight() - this.height + 1;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final void paint(final Graphics graphics) {
        if (this.bufferLength != this.cachedWidth || (this.buffer == null && !this.bufferFailed)) {
            try {
                // translucent backdrop drawn behind the options
                this.bufferLength = this.width * (this.height + 2);
                this.buffer = new int[this.bufferLength];
                for (int i = 0; i < this.bufferLength; ++i) {
                    this.buffer[i] = -687725987;
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                // On OutOfMemoryError the backdrop is dropped and garbage collection is requested;
                // the list is still painted without it.
                this.buffer = null;
                this.bufferFailed = true;
                System.gc();
            }
        }
        if (this.buffer != null) {
            graphics.drawRGB(this.buffer, 0, this.width, this.x, this.y, this.width, this.height, true);
        }
        super.paint(graphics);
    }
    
    public final void hide() {
        this.buffer = null;
        this.clear();
    }
    
    public final void tick() {
    }
}
