/*
 * Runs the game's frame loop as a worker task. Each isDone pass hands the shared Keys arrays to
 * Navigator.current under the Keys class lock, then repaints and waits for paint to finish. paint
 * draws the current screen into an off-screen frame image and copies it to the display. When a
 * transition is queued, paint instead renders the new screen once and lets the transition animate
 * from the previous frame. Key and pointer callbacks map platform codes to Keys indices or to
 * touch codes 20-23 for the current screen.
 */
package core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Navigator;
import unnamed.ScreenUtils;
import unnamed.SlideTransition;
import unnamed.WorkerTask;

/**
 * The full-screen canvas. Each TaskWorker pass hands the keys to the current screen and paints it.
 */
public final class App extends Canvas implements WorkerTask {
    private static App instance;
    public int screenWidth;
    public int screenHeight;
    /** The last frame painted, which a transition slides away from. */
    private Image frame;
    private SlideTransition transition;
    private boolean transitionStarted;
    private boolean pointerMoved;

    private App() {
        this.setFullScreenMode(true);
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
    }

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public String getPlatform() {
        String platform = System.getProperty("microedition.platform");
        // Any platform name containing "samsung", in any case, becomes just "samsung"; anything
        // else is returned raw, which may be null.
        if (platform != null && platform.toLowerCase().indexOf("samsung") != -1) {
            return "samsung";
        }
        return platform;
    }

    public void showTransition(SlideTransition transition) {
        // Clearing the flag makes the next paint capture the outgoing frame and render the
        // incoming screen before animating.
        this.transitionStarted = false;
        this.transition = transition;
    }

    /** One frame; the loop never ends. */
    public boolean isDone() {
        // The Keys class lock stops keyPressed and touch from changing the arrays while the screen
        // reads them.
        synchronized (Keys.class) {
            if (Navigator.current != null) {
                Navigator.current.handleKeys(Keys.held, Keys.pressed, Keys.chars);
            }
        }
        this.repaint();
        // serviceRepaints blocks until paint has run, so each pass finishes its frame before
        // returning.
        this.serviceRepaints();
        return false;
    }

    private void paintScreen() {
        // The buffer is recreated when missing or when sizeChanged has altered the screen size.
        if (this.frame == null || this.frame.getWidth() != this.screenWidth || this.frame.getHeight() != this.screenHeight) {
            this.frame = Image.createImage(this.screenWidth, this.screenHeight);
        }
        Graphics g = this.frame.getGraphics();
        // redrawState is raised after a re-layout; the whole buffer is cleared once then, and also
        // whenever no screen is shown.
        if (Keys.redrawState != 0 || Navigator.current == null) {
            ScreenUtils.clearScreen(g);
            Keys.redrawState = 0;
        }
        if (Navigator.current != null) {
            Navigator.current.paint(g);
        }
    }

    protected void paint(Graphics g) {
        if (this.transition != null) {
            if (!this.transitionStarted) {
                Image from = this.frame;
                // Nulling frame makes paintScreen allocate a fresh image, leaving the old one
                // intact as the transition's start image.
                this.frame = null;
                this.paintScreen();
                this.transition.start(from, this.frame);
                this.transitionStarted = true;
            }
            // drawFrame returns true on its last frame; dropping the transition lets the next
            // paint take the normal path.
            if (this.transition.drawFrame(g)) {
                this.transition = null;
            }
            return;
        }
        this.paintScreen();
        g.drawImage(this.frame, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * For example, KEY_NUM7 (55) minus KEY_NUM0 (48) gives index 7. Soft keys -6/-21 give 17,
     * -7/-22 give 18, and -8 gives 19.
     */
    private int keyIndex(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (keyCode) {
        case KEY_STAR:
            return 10;
        case KEY_POUND:
            return 11;
        case -6:
        case -21:
            return 17;
        case -7:
        case -22:
            return 18;
        case -8:
            return 19;
        }
        int action = 0;
        try {
            action = this.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        switch (action) {
        case UP:
            return 12;
        case DOWN:
            return 13;
        case LEFT:
            return 14;
        case RIGHT:
            return 15;
        case FIRE:
            return 16;
        }
        return -1;
    }

    protected void keyPressed(int keyCode) {
        int i = this.keyIndex(keyCode);
        synchronized (Keys.class) {
            if (i >= 0) {
                Keys.held[i] = true;
                Keys.pressed[i] = true;
            } else if (keyCode > 0) {
                Keys.chars[0] = keyCode;
            }
        }
    }

    protected void keyRepeated(int keyCode) {
        int i = this.keyIndex(keyCode);
        if (i >= 0) {
            Keys.held[i] = true;
        }
    }

    protected void keyReleased(int keyCode) {
        int i = this.keyIndex(keyCode);
        // Release clears only pressed; held stays set until a screen consumes it.
        if (i >= 0) {
            Keys.pressed[i] = false;
        }
    }

    private void touch(int code, int x, int y) {
        synchronized (Keys.class) {
            if (Navigator.current != null) {
                Navigator.current.handleTouch(new int[] { code, x, y });
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        // A press resets the flag so that a release without a drag counts as a tap (21).
        this.pointerMoved = false;
        this.touch(20, x, y);
    }

    protected void pointerDragged(int x, int y) {
        this.pointerMoved = true;
        this.touch(22, x, y);
    }

    /** A drag ends with 23, so it does not count as a tap. */
    protected void pointerReleased(int x, int y) {
        this.touch(this.pointerMoved ? 23 : 21, x, y);
    }

    protected void sizeChanged(int w, int h) {
        // paintScreen sees the changed size and reallocates the frame buffer on the next paint.
        this.screenWidth = w;
        this.screenHeight = h;
        if (Navigator.current != null) {
            ScreenUtils.refreshLayout();
        }
    }
}
