/*
 * Drives the login popup and main menu with key presses, checking GameState statics, the "config"
 * record store and the server's per-client records. Methods run in name order, so
 * zzExitAsksAndEndsTheMidlet, which ends the MIDlet, runs last. Before each test the remembered
 * name and password are blanked and the main screen is rebuilt, logging out first when a test left
 * the phone logged in. Helpers open the left-key menu and pick its rows by label.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static unnamed.Phone.*;

/** Log in, remembered password and sound, the login popup's menu, log out, register, notices, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    @BeforeClass
    public static void startGame() throws Exception {
        // One phone and one server serve all tests, so each test's @Before must undo what the one
        // before left.
        start();
    }

    /**
     * A new main screen with an empty login popup (nothing remembered in this session); logged in,
     * the main menu's "Đăng xuất" brings the popup back.
     */
    @Before
    public void toTheLoginPopup() throws Exception {
        // Blanked before home() builds the new popup, which would otherwise show the remembered
        // pair.
        setStat("GameState", "userName", "");
        setStat("GameState", "password", "");
        home();
        if ((Boolean) stat("GameState", "loggedIn")) {
            menu("Đăng xuất");
        }
        waitFor("the login popup", () -> popupIs("LoginPopup"));
    }

    @Test
    public void logInShowsGoldAndPointsOrWrongPasswordAndEnablesThePlayersMenu() throws Exception {
        fill("demo", "999");
        // From the name field two DOWN presses reach the login button; a password of "999" is
        // refused.
        keys(DOWN, DOWN, FIRE); // the "Đăng nhập" button
        waitForMessage("Thông tin đăng nhập sai");
        assertFalse((Boolean) stat("GameState", "loggedIn"));
        key(FIRE);
        menu("Đăng nhập");
        waitFor("the login popup", () -> popupIs("LoginPopup"));
        fill("demo", "123456");
        keys(DOWN, DOWN, FIRE);
        waitForMessage("Đăng nhập thành công. Ban đang có 500 gold.Ban đã tích lũy được 0 điểm.");
        assertTrue((Boolean) stat("GameState", "loggedIn"));
        key(FIRE);
        Vector<?> rows = menuRows();
        for (Object row : rows) {
            // The joined labels go into the failure message, so a failure shows which row is
            // disabled.
            assertTrue(labels(rows), (Boolean) get(get(row, "tertiaryCommand"), "enabled"));
        }
        assertTrue(labels(rows).contains("Đăng xuất|"));
        key(SOFT_RIGHT);
    }

    @Test
    public void rememberedNameAndPasswordAreStoredAndGivenBackAndTheSoundBoxIsTheSoundSetting() throws Exception {
        fill("demo", "123456");
        box("passwordCheck", true);
        key(DOWN);
        box("soundCheck", false);
        // The sound box changes GameState.soundAllowed as soon as it is toggled, before any login.
        assertFalse((Boolean) stat("GameState", "soundAllowed"));
        pressLogin(DOWN);
        // With the box ticked, login saves name and password split by a newline.
        assertEquals("demo\n123456", new String(stored()));
        menu("Đăng xuất");
        waitFor("a fresh login popup", () -> popupIs("LoginPopup"));
        assertEquals("demo", call(popup(), "getUserName"));
        assertEquals("123456", call(popup(), "getPassword"));
        assertTrue((Boolean) call(get(popup(), "passwordCheck"), "isChecked"));
        assertFalse((Boolean) call(get(popup(), "soundCheck"), "isChecked"));
        // Unticked, the next login forgets the pair.
        keys(DOWN, DOWN);
        box("passwordCheck", false);
        key(DOWN);
        box("soundCheck", true);
        pressLogin(DOWN);
        // After an unticked login the record may be gone or empty.
        assertTrue(stored() == null || stored().length == 0);
        assertTrue((Boolean) stat("GameState", "soundAllowed"));
    }

    @Test
    public void theLoginPopupsMenuClosesItRegistersAndLogsIn() throws Exception {
        // Every label is followed by '|', so the string ends with one.
        assertEquals("Đăng nhập|Đăng ký|Tắt Login|", labels(menuRows()));
        key(SOFT_RIGHT);
        menu("Tắt Login");
        assertNull(popup());
        // With the popup closed, the header shows GameState.appInfo.
        assertEquals(stat("GameState", "appInfo"), get(stat("GameScreen", "headerBar"), "text"));
        menu("Đăng nhập"); // the main menu's, logged out
        waitFor("the login popup", () -> popupIs("LoginPopup"));
        menu("Đăng ký");
        waitForRegisterScreen();
        key(SOFT_RIGHT); // "Trở lại"
        assertTrue(screenIs("MainScreen"));
        menu("Đăng ký"); // the main menu's
        waitForRegisterScreen();
        menu("Trang chủ");
        waitFor("the login popup", () -> screenIs("MainScreen") && popupIs("LoginPopup"));
        fill("demo", "123456");
        menu("Đăng nhập");
        waitForMessage("Đăng nhập thành công");
        key(FIRE);
    }

    @Test
    public void logOutResetsTheStatusAndShowsTheLoginPopup() throws Exception {
        logIn();
        menu("Đăng xuất");
        assertFalse((Boolean) stat("GameState", "loggedIn"));
        assertTrue(popupIs("LoginPopup"));
        // loggedIn drops at once, but the server clears its account record later, so this waits.
        waitFor("the server to log the player out", () -> onServer("acc") == null);
    }

    @Test
    public void registerChecksTheFormRefreshesTheCaptchaAndShowsTheServersAnswer() throws Exception {
        keys(DOWN, DOWN, DOWN, DOWN, RIGHT, FIRE); // the popup's "Đăng ký" button
        Object form = waitForRegisterScreen();
        menu("Đăng ký");
        waitForMessage("Bạn vui lòng nhập đủ các thông tin còn thiếu.");
        key(FIRE);
        // Rows run name, password, confirm, phone, email, security code, then the button; DOWN
        // after each of the five leaves focus on the code row.
        for (String field : new String[] { "demo", "abc1234", "abc123", "0987654321", "n@x.vn" }) {
            type(field);
            key(DOWN);
        }
        keys(DOWN, FIRE); // the form's "Đăng ký" button
        waitForMessage("Mật khẩu và xác nhập mật khẩu không giống nhau,vui lòng nhập lại.");
        // From the button, four UP presses reach the confirm row, and "4" makes it "abc1234" like
        // the password.
        keys(FIRE, UP, UP, UP, UP);
        type("4");
        // Kept so the refresh can be seen as a new image object.
        Object image = get(get(form, "captchaField"), "extraImage");
        keys(DOWN, DOWN, DOWN, FIRE); // the security-code row
        waitFor("a new captcha", () -> get(get(form, "captchaField"), "extraImage") != image);
        // The row's native editor: the code typed, then its "Đồng ý".
        TextBox box = (TextBox) Display.getDisplay((MIDlet) midlet).getCurrent();
        // Writes the server's captcha into the native editor and fires its first command, as its
        // accept would.
        box.setString((String) onServer("captcha"));
        ((CommandListener) call(box, "getCommandListener")).commandAction((Command) ((Vector<?>) call(box,
                "getCommands")).get(0), box);
        assertEquals(onServer("captcha"), call(get(form, "captchaField"), "getText"));
        keys(DOWN, FIRE);
        waitForMessage("Username,mật khẩu dài hơn 6 ký tự"); // "demo" has 6 characters or fewer
        // Six UP presses from the button reach the name row, where "xyz" is added to "demo".
        keys(FIRE, UP, UP, UP, UP, UP, UP);
        type("xyz");
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        waitForMessage("Đăng ký thành công");
        key(FIRE);
        waitFor("the main screen", () -> screenIs("MainScreen"));
    }

    @Test
    public void serverNoticesSetTheHeaderAndALoginElsewhereReturnsToTheMainScreen() throws Exception {
        logIn();
        try (Socket other = new Socket("127.0.0.1", server.getPort())) {
            // Skips the server's first line before logging in as demo from a second socket.
            while (other.getInputStream().read() != '\n') {
                // the "36" key comes first
            }
            other.getOutputStream().write("01#demo,123456,1.02\n".getBytes("UTF-8"));
            waitForMessage("Có người khác đăng nhập bằng account này từ địa chỉ khác. IP: 127.0.0.1");
        }
        assertTrue(screenIs("MainScreen"));
        // The header goes back to the welcome text.
        assertTrue(((String) get(stat("GameScreen", "headerBar"), "text")).startsWith("Chào mừng bạn đến với trò chơi"));
    }

    /** Runs last: it ends the MIDlet. */
    @Test
    public void zzExitAsksAndEndsTheMidlet() throws Exception {
        // Closing the login popup first puts "Exit" on the right key.
        menu("Tắt Login");
        key(SOFT_RIGHT); // "Exit"
        waitForMessage("Đồng ý thoát ứng dụng?");
        key(FIRE);
        // The end is seen when TaskWorker.INSTANCE stops working.
        waitFor("the MIDlet's end", () -> !(Boolean) call(stat("TaskWorker", "INSTANCE"), "isWorking"));
    }

    // ---- helpers ----

    /** Opens the current screen's (or popup's) "Menu" and returns its rows. */
    private static Vector<?> menuRows() throws Exception {
        // The rows come from GameScreen.keyMenu, the menu the left key just opened.
        key(SOFT_LEFT);
        return (Vector<?>) get(stat("GameScreen", "keyMenu"), "items");
    }

    private static String labels(Vector<?> rows) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object row : rows) {
            sb.append(get(get(row, "tertiaryCommand"), "label")).append('|');
        }
        return sb.toString();
    }

    /** Chooses a "Menu" row by its label, with the keys. */
    private static void menu(String label) throws Exception {
        // Presses DOWN once for each row above the label, then the left key picks it. A missing
        // label gives -1, so no DOWN is pressed and the first row is picked.
        for (int i = Arrays.asList(labels(menuRows()).split("\\|")).indexOf(label); i > 0; i--) {
            key(DOWN);
        }
        key(SOFT_LEFT);
    }

    /** Moves down to the popup's "Đăng nhập" button, presses it and closes the welcome message. */
    private static void pressLogin(int... downs) throws Exception {
        keys(downs);
        key(FIRE);
        waitForMessage("Đăng nhập thành công");
        key(FIRE);
    }

    /** Ticks or unticks the focused check box of the login popup with the fire key. */
    private static void box(String name, boolean checked) throws Exception {
        // FIRE is pressed only when the box differs, since each press flips it.
        if ((Boolean) call(get(popup(), name), "isChecked") != checked) {
            key(FIRE);
        }
        assertEquals(checked, call(get(popup(), name), "isChecked"));
    }

    private static byte[] stored() throws Exception {
        // Record 1 of the "config" store holds the remembered pair.
        return (byte[]) call(cls("RecordStoreUtil"), "loadRecord", "config", 1);
    }

    private static Object waitForRegisterScreen() throws Exception {
        // The captcha image arrives after the screen does, so both are awaited.
        waitFor("the register screen with its captcha", () -> screenIs("RegisterScreen")
                && get(get(screen(), "captchaField"), "extraImage") != null);
        return screen();
    }

    /** What the server stand-in keeps for a client: the captcha it drew, the account logged in. */
    private static Object onServer(String field) throws Exception {
        // Holds the server's lock while walking its clients list, and returns the first client's
        // non-null value of that field, or null.
        synchronized (server) {
            for (Object c : (List<?>) get(server, "clients")) {
                if (get(c, field) != null) {
                    return get(c, field);
                }
            }
        }
        return null;
    }
}
