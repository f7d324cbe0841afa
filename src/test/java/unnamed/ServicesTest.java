/*
 * Checks the main menu's services and the ranking button against a GameServer, with one game
 * started for the class and a new MainScreen before each test. Name-ascending order fixes the
 * sequence, and the zz-prefixed test closes the MIDlet, so it must come last. login, logout and
 * closeLoginPopup bring the player to the state a test needs without repeating work, since the
 * login state and bought avatars persist between tests. choose opens the soft-key menu and walks
 * down to a label, waitForDialog matches text across wrapped lines, and platformRequests gathers
 * the links MicroEmulator reports.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu's services and the ranking button. The update test closes the game, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServicesTest {
    /**
     * A Vector because the listener fills it from MicroEmulator's side while the test thread reads
     * its size and first entry.
     */
    static final List<String> platformRequests = new Vector<String>();

    @BeforeClass
    public static void startGame() throws Exception {
        Phone.start();
        // platformRequest under MicroEmulator only reports the URL through its message listeners
        org.microemu.app.ui.Message.addListener((level, title, text, e) -> platformRequests.add(text));
    }

    /** Back to a new main screen, through the game's own navigation. */
    @Before
    public void home() throws Exception {
        // A new MainScreen drops any popup or dialog a previous test left open.
        Phone.home();
    }

    static boolean loggedIn() throws Exception {
        return (Boolean) Phone.stat("GameState", "loggedIn");
    }

    /** The rows of a ScrollList. */
    static Vector<?> rows(Object scrollList) throws Exception {
        return (Vector<?>) Phone.get(scrollList, "items");
    }

    /** Opens the soft-key menu and chooses the row with this label. */
    void choose(String label) throws Exception {
        Phone.key(Phone.SOFT_LEFT);
        // The menu's rows are read after it opens; a label not in it runs past the end and fails
        // on rows.get.
        Vector<?> rows = rows(Phone.stat("GameScreen", "keyMenu"));
        int i = 0;
        while (!label.equals(Phone.get(Phone.get(rows.get(i), "tertiaryCommand"), "label"))) {
            i++;
        }
        // Focus starts on the first row, so the match index equals the DOWN presses needed.
        for (int k = 0; k < i; k++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
    }

    /** Logs in as demo through the login popup, as a player does. */
    void login() throws Exception {
        // Once logged in, the server keeps that state, so the login is made only once for the
        // class.
        if (loggedIn()) {
            return;
        }
        Phone.logIn();
        // the version reply that follows a login is silent; wait until it has been read
        Object handler = Phone.call(Phone.cls("ServerMessageHandler"), "getInstance");
        // Waits until the handler's responded flag is false, so the silent version reply cannot
        // land on the next test's screen; home() then starts from a clean main screen.
        Phone.waitFor("the version reply after login", () -> !(Boolean) Phone.get(handler, "responded"));
        home();
    }

    /** Closes the login popup a logged-out main screen shows, to reach the main menu and buttons. */
    void closeLoginPopup() throws Exception {
        if (Phone.popupIs("LoginPopup")) {
            // The popup's own menu has a "Tắt Login" row that closes it.
            choose("Tắt Login");
        }
    }

    /** Logs out through the menu and closes the login popup, as a player does. */
    void logout() throws Exception {
        if (loggedIn()) {
            choose("Đăng xuất");
        }
        // After logging out the main screen raises the login popup, which is closed here as well.
        closeLoginPopup();
    }

    /** Waits for a MessageDialog saying text, whichever way it is wrapped into lines. */
    void waitForDialog(String text) throws Exception {
        // Phone.texts puts "|" between strings, so removing it rejoins the wrapped lines into the
        // sentence.
        Phone.waitFor("a dialog saying \"" + text + "\"",
                () -> Phone.popupIs("MessageDialog") && Phone.texts(Phone.popup()).replace("|", "").contains(text));
    }

    void dismissAndGoHome() throws Exception {
        Phone.key(Phone.FIRE);
        home();
    }
    @Test
    public void buyAvatarShowsTheShopAndEachReplyOfTheServer() throws Exception {
        login();
        // The first row, focused when the shop opens, is Avatar 1 at price 100: a confirm dialog,
        // then the server's success reply.
        choose("Mua Avatar");
        assertTrue(Phone.popupIs("AvatarPopup"));
        Vector<?> items = rows(Phone.get(Phone.popup(), "list"));
        assertEquals(8, items.size());
        assertEquals("ShopItemView", items.get(0).getClass().getSimpleName());
        Phone.key(Phone.FIRE);
        waitForDialog("Mua avatar Avatar 1 ,giá tiền: 100");
        Phone.key(Phone.FIRE);
        Phone.waitForMessage("Đã mua thành công avatar.");
        dismissAndGoHome();
        // the same again: already owned; the last costs 800, more than demo's 500 gold
        String[] expected = {"Bạn đã mua avatar này rồi", "Bạn không đủ tiền mua avatar"};
        // For i = 0 the first row is bought again and the server reports it owned; for i = 1 seven
        // DOWN presses reach row 8 at 800, which demo's 500 gold cannot cover.
        for (int i = 0; i < 2; i++) {
            choose("Mua Avatar");
            for (int k = 0; k < i * 7; k++) {
                Phone.key(Phone.DOWN);
            }
            Phone.key(Phone.FIRE);
            // The already-owned case matches only the prefix of the dialog.
            waitForDialog(i == 0 ? "Mua avatar Avatar 1 ," : "Mua avatar Avatar 8 ,giá tiền: 800");
            Phone.key(Phone.FIRE);
            Phone.waitForMessage(expected[i]);
            dismissAndGoHome();
        }
    }

    @Test
    public void myAvatarListsTheOwnedAvatarsAndChangesTheAvatar() throws Exception {
        login();
        // the player's avatars come with a purchase ("30"); buy avatar 2 through the game's own request
        Phone.call(Phone.call(Phone.cls("ConnectionManager"), "getInstance"), "buyAvatar", "2");
        Phone.waitFor("the avatar list", () -> {
            String[] names = (String[]) Phone.stat("GameState", "avatarNames");
            return names != null && java.util.Arrays.asList(names).contains("2");
        });
        home();
        choose("Avatar của tôi");
        assertTrue(Phone.popupIs("AvatarPopup"));
        assertTrue(Phone.texts(Phone.popup()).contains("Avatar của bạn"));
        Vector<?> items = rows(Phone.get(Phone.popup(), "list"));
        // The list has one row per owned name, and "2" must be the last; pressing DOWN that many
        // times selects it, and FIRE makes it the player's avatar.
        int last = ((String[]) Phone.stat("GameState", "avatarNames")).length - 1;
        assertEquals(last + 1, items.size());
        assertEquals("2", Phone.get(items.get(last), "userName"));
        for (int k = 0; k < last; k++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
        Phone.waitForMessage("Đã thay avatar mới thành công.");
    }

    @Test
    public void myAccountShowsNicknamePhoneAndEmailAndGoesBack() throws Exception {
        login();
        // The same main screen object must come back, not a new one.
        Object main = Phone.screen();
        choose("Tài khỏan của tôi");
        Phone.waitFor("the account screen", () -> Phone.screenIs("ListScreen"));
        Vector<?> items = rows(Phone.get(Phone.screen(), "itemList"));
        assertEquals(1, items.size());
        assertEquals("ListItem", items.get(0).getClass().getSimpleName());
        Object me = Phone.stat("GameState", "localPlayer");
        // The account screen's player data is what the login reply stored in localPlayer.
        assertEquals("demo|0912345678|demo@example.com",
                Phone.get(me, "nickname") + "|" + Phone.get(me, "phone") + "|" + Phone.get(me, "email"));
        Phone.key(Phone.SOFT_RIGHT); // "Trở lại"
        Phone.waitFor("the main screen again", () -> Phone.screen() == main);
    }

    @Test
    public void topUpIsRefusedLoggedOutAndOtherwiseSendsTheChosenSms() throws Exception {
        logout();
        Phone.key(Phone.SOFT_LEFT);
        // items for logged-in players are greyed out; choosing "Nạp tiền" anyway is refused
        StringBuilder disabled = new StringBuilder();
        // Gathers the label of every disabled command in menu order, each followed by "|".
        for (Object row : rows(Phone.stat("GameScreen", "keyMenu"))) {
            Object command = Phone.get(row, "tertiaryCommand");
            if (!(Boolean) Phone.get(command, "enabled")) {
                disabled.append(Phone.get(command, "label")).append('|');
            }
        }
        assertEquals("Mua Avatar|Tài khỏan của tôi|Nạp tiền|Avatar của tôi|", disabled.toString());
        // SOFT_RIGHT closes the menu; choose reopens it and still picks the greyed row.
        Phone.key(Phone.SOFT_RIGHT);
        choose("Nạp tiền");
        Phone.waitForMessage("Bạn cần phải đăng nhập đã");
        home();
        login();
        // The finally resets MicroEmulator's sms delivery flag, so later tests start from a
        // failing send.
        try {
            // First with delivery failing, then succeeding; each pass picks the third amount with
            // two DOWN presses and sends with SOFT_LEFT.
            for (boolean delivered : new boolean[] {false, true}) {
                org.microemu.cldc.sms.Connection.delivered = delivered;
                choose("Nạp tiền");
                assertTrue(Phone.popupIs("TopUpDialog"));
                Vector<?> amounts = rows(Phone.get(Phone.popup(), "list"));
                assertEquals(7, amounts.size());
                assertEquals("Nạp 7000 Đ", Phone.get(Phone.get(amounts.get(6), "tertiaryCommand"), "label"));
                Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
                assertTrue(Phone.popupIs("GuidePopup"));
                assertTrue(Phone.texts(Phone.popup()).contains("tới đầu số 8377,bạn có đồng ý không"));
                Phone.key(Phone.SOFT_LEFT); // "Gửi"
                Phone.waitForMessage(delivered ? "Tin nhắn gửi đi thành công" : "Tin nhắn gửi thất bại");
                dismissAndGoHome();
            }
            String[] sms = org.microemu.cldc.sms.Connection.sent.get(0);
            assertEquals("sms://8377", sms[0]);
            assertTrue(sms[1], sms[1].endsWith(" demo"));
        } finally {
            org.microemu.cldc.sms.Connection.delivered = false;
        }
    }

    @Test
    public void updateSaysTheVersionIsTheNewest() throws Exception {
        closeLoginPopup();
        choose("Cập nhập");
        Phone.waitForMessage("Phiên bản bạn đang sử dụng là mới nhất");
    }

    @Test
    public void registerFromTheMenuOpensTheRegisterScreenWithItsCaptcha() throws Exception {
        closeLoginPopup();
        choose("Đăng ký");
        // The captcha image arrives after the screen opens, so the wait needs both conditions.
        Phone.waitFor("the register screen with a captcha", () -> Phone.screenIs("RegisterScreen")
                && Phone.get(Phone.get(Phone.screen(), "captchaField"), "extraImage") != null);
    }

    @Test
    public void rankingButtonNeedsLoginThenListsCategoriesAndTheirEntries() throws Exception {
        logout();
        // Three DOWN presses reach the fourth main-screen button, ranking; logged out it only
        // shows a message.
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitForMessage("Bạn phải đăng nhập đã!");
        home();
        login();
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.popupIs("RankingDialog"));
        Vector<?> categories = rows(Phone.get(Phone.popup(), "list"));
        // Three category rows; row 1 is the points ranking, which DOWN then FIRE opens.
        assertEquals(3, categories.size());
        assertEquals("Cao thủ (điểm)", Phone.get(Phone.get(categories.get(1), "item"), "title"));
        Phone.keys(Phone.DOWN, Phone.FIRE);
        // The same dialog refills its list with the entries, so the wait looks for the player's
        // text in its rows.
        Phone.waitFor("the ranking entries", () -> Phone.popupIs("RankingDialog")
                && Phone.texts(rows(Phone.get(Phone.popup(), "list"))).contains("demo: "));
        Object row = rows(Phone.get(Phone.popup(), "list")).get(0);
        assertEquals("AnswerRowItem", row.getClass().getSimpleName());
        Object first = Phone.get(row, "item");
        // Key and value joined must give "demo: 0" for the first entry.
        assertEquals("demo: 0", Phone.get(first, "key") + "" + Phone.get(first, "value"));
    }

    @Test
    public void zzUpdateOfferForAnotherVersionOpensTheLinkAndClosesTheGame() throws Exception {
        Object handler = Phone.call(Phone.cls("ServerMessageHandler"), "getInstance");
        // A type "33" Message whose UTF-8 payload is a version and a link, fed straight to
        // handleVersion as if the server had sent it.
        Object reply = Phone.cls("Message").getConstructor(String.class, byte[].class)
                .newInstance("33", "9.99,http://127.0.0.1/new.jad".getBytes("UTF-8"));
        // the second choice on the close question opens the link and keeps the game; the first also closes it
        for (boolean close : new boolean[] {false, true}) {
            Phone.call(handler, "handleVersion", reply);
            waitForDialog("Đã có phiên bản:9.99, bạn chọn đồng ý để tải phiên bản này.");
            Phone.key(Phone.FIRE);
            waitForDialog("Đóng ứng dụng trước khi cập nhập?");
            if (!close) {
                // RIGHT moves to the second choice, which opens the link and keeps the game.
                Phone.key(Phone.RIGHT);
            }
            Phone.key(Phone.FIRE);
            // Each pass adds one link: one after the first pass, two after the second.
            Phone.waitFor("the link", () -> platformRequests.size() == (close ? 2 : 1));
            assertTrue(platformRequests.get(0).endsWith("http://127.0.0.1/new.jad"));
            if (!close) {
                assertNull(Phone.popup());
            }
            // A changed current MIDlet means the game was closed; the first pass requires it
            // unchanged.
            Phone.waitFor("the game to close, or stay", () -> close == (MIDletBridge.getCurrentMIDlet() != Phone.midlet));
        }
    }
}
