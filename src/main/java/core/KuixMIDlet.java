package core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ConnectionManager;
import unnamed.GameState;
import unnamed.ImageCache;
import unnamed.MainScreen;
import unnamed.Navigator;
import unnamed.RecordStoreUtil;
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
        // The name and password ConfirmCommand kept when "Nhớ mật khẩu" was ticked go to the login
        // popup, with the box ticked again.
        byte[] saved = RecordStoreUtil.loadRecord("config", 1);
        String pair = saved == null ? "" : new String(saved);
        int cut = pair.indexOf('\n');
        if (cut >= 0) {
            GameState.userName = pair.substring(0, cut);
            GameState.password = pair.substring(cut + 1);
            GameState.rememberPassword = true;
        }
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
