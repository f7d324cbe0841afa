package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import server.GameServer;

/**
 * Runs the MIDlet in MicroEmulator's headless mode against the server stand-in, presses its keys
 * and reads its state. The game's classes live in the MIDlet's class loader, so they are reached
 * by name.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static GameServer server;
    static ClassLoader game;
    static Object midlet;

    /** Starts the server stand-in and the game, and waits for the main screen and the connection. */
    static void start() throws Exception {
        server = GameServer.start(0);
        System.setProperty("server.address", "127.0.0.1:" + server.getPort());
        Headless.main(new String[] { "--resizableDevice", "240", "320", "core.KuixMIDlet" });
        midlet = MIDletBridge.getCurrentMIDlet();
        game = midlet.getClass().getClassLoader();
        waitFor("the main screen and the server's header text", () -> screenIs("MainScreen")
                && ((String) get(stat("GameScreen", "headerBar"), "text")).startsWith("Chào"));
    }

    /** The stand-in's end of the phone's connection (the phone is its only client). */
    static Object phoneClient() throws Exception {
        return ((java.util.List<?>) get(server, "clients")).get(0);
    }

    static Class<?> cls(String name) throws Exception {
        return game.loadClass(name.indexOf('.') < 0 ? "unnamed." + name : name);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Object stat(String cls, String name) throws Exception {
        return field(cls(cls), name).get(null);
    }

    static void setStat(String cls, String name, Object value) throws Exception {
        field(cls(cls), name).set(null, value);
    }

    static Object get(Object o, String name) throws Exception {
        return field(o.getClass(), name).get(o);
    }

    static Object call(Object o, String name, Object... args) throws Exception {
        for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(o instanceof Class ? null : o, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object screen() throws Exception {
        return stat("Navigator", "current");
    }

    static boolean screenIs(String name) throws Exception {
        return screen() != null && screen().getClass().getName().equals("unnamed." + name);
    }

    static Object popup() throws Exception {
        return get(screen(), "activeWidget");
    }

    static boolean popupIs(String name) throws Exception {
        return popup() != null && popup().getClass().getName().equals("unnamed." + name);
    }

    /** A key press as the phone sends it; waits until a frame has taken it, then one frame more. */
    static void key(int code) throws Exception {
        Object app = call(cls("core.App"), "getInstance");
        int index = (Integer) call(app, "keyIndex", code);
        call(app, "keyPressed", code);
        boolean[] held = (boolean[]) stat("core.Keys", "held");
        int[] chars = (int[]) stat("core.Keys", "chars");
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (index >= 0 ? held[index] : chars[0] != 0);) {
            Thread.sleep(10);
        }
        call(app, "keyReleased", code);
        Thread.sleep(120);
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            key(code);
        }
    }

    /** Types text as a QWERTY keyboard does, one character a frame. */
    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            key(text.charAt(i));
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitFor(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen " + screen() + ", popup "
                        + texts(popup()));
            }
            Thread.sleep(50);
        }
    }

    /** Every string a widget holds, to find the message it shows. */
    static String texts(Object o) throws Exception {
        StringBuilder sb = new StringBuilder();
        texts(o, sb, 0);
        return sb.toString();
    }

    private static void texts(Object o, StringBuilder sb, int depth) throws Exception {
        if (o == null || depth > 3) {
            return;
        }
        if (o instanceof String) {
            sb.append(o).append('|');
        } else if (o instanceof Vector) {
            for (Object e : (Vector<?>) o) {
                texts(e, sb, depth + 1);
            }
        } else if (o.getClass().getName().startsWith("unnamed.")) {
            for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                            && !f.getName().equals("parent")) {
                        f.setAccessible(true);
                        texts(f.get(o), sb, depth + 1);
                    }
                }
            }
        }
    }

    /** A new main screen, through the game's own navigation. */
    static void home() throws Exception {
        Object main = cls("MainScreen").getDeclaredConstructor().newInstance();
        call(call(cls("Navigator"), "getInstance"), "show", main);
        waitFor("the main screen", () -> screen() == main);
    }

    /** Types name and password into the login popup, each field emptied first ("Xóa"); ends on the remember box. */
    static void fill(String name, String password) throws Exception {
        for (String field : new String[] { "userField", "passwordField" }) {
            while ((Integer) get(get(popup(), field), "charCount") > 0) {
                key(SOFT_RIGHT);
            }
            type(field.equals("userField") ? name : password);
            key(DOWN);
        }
    }

    /** Logs in as demo with the login popup's "Đăng nhập" button, and closes the welcome message. */
    static void logIn() throws Exception {
        fill("demo", "123456");
        keys(DOWN, DOWN, FIRE);
        waitForMessage("Đăng nhập thành công");
        key(FIRE);
    }

    /** Waits for a popup that says text. */
    static void waitForMessage(String text) throws Exception {
        waitFor("a popup saying \"" + text + "\"", () -> texts(popup()).contains(text));
    }
}
