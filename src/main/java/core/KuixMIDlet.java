package core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ConnectionManager;
import unnamed.ImageCache;
import unnamed.MainScreen;
import unnamed.Navigator;
import unnamed.TaskWorker;

/**
 * The MIDlet: starts the canvas, the main screen, the server connection and the frame loop.
 */
public class KuixMIDlet extends MIDlet {
    private static KuixMIDlet instance;
    private boolean started;

    public KuixMIDlet() {
        instance = this;
    }

    public static KuixMIDlet getDefault() {
        return instance;
    }

    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    protected void startApp() {
        App app = App.getInstance();
        this.getDisplay().setCurrent(app);
        if (this.started) {
            return;
        }
        this.started = true;
        ImageCache.loadImages();
        Navigator.getInstance().show(new MainScreen());
        // Connecting may block, so it runs off the UI thread.
        new Thread() {
            public void run() {
                ConnectionManager.getInstance().connect();
            }
        }.start();
        TaskWorker.INSTANCE.enqueue(app);
        TaskWorker.INSTANCE.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        TaskWorker.INSTANCE.stop();
        ConnectionManager.getInstance().close();
    }

    public void destroyImpl() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
