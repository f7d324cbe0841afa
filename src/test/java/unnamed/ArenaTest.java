/*
 * Plays the arena through the phone's keys while a second player, a raw socket client, plays at
 * the same server. Class setup shrinks the arena to two questions, logs the phone in, then
 * registers and logs in the second player; that player's captcha is read from the server's private
 * clients list by reflection. Before each test both players leave the arena, the phone returns to
 * its main screen and the second player's queue is emptied. Each test then seats both at a table
 * of its own: phone row n, and table "1-(n+1)" for the second player. Each test checks screen
 * fields, GameState statics and the messages the second player receives.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/** The arena: the third main-screen button, game mode 3, with a second player at the same stand-in. */
public class ArenaTest {
    /**
     * Created once in class setup and shared by every test, so its queue keeps filling between
     * tests.
     */
    static Player2 bob;

    /** The second player: a plain client of the protocol ("TT#payload\n") with an account of its own. */
    static final class Player2 {
        final Socket socket;
        /**
         * Each entry is {type, payload}. The reader thread adds entries and the test thread takes
         * them, hence a blocking queue.
         */
        final LinkedBlockingQueue<String[]> got = new LinkedBlockingQueue<String[]>();

        Player2() throws Exception {
            socket = new Socket("127.0.0.1", Phone.server.getPort());
            InputStream in = new BufferedInputStream(socket.getInputStream());
            // Reads the type up to '#'. A type ending in "26" carries a length up to '%' and then
            // that many raw bytes, which are skipped and queued with an empty payload: "26#3%xyz"
            // queues {"26", ""}. Any other type reads its payload up to the newline: "06#a,b\n"
            // queues {"06", "a,b"}. An IOException, including the EOFException from upTo when the
            // socket closes, ends the loop and the thread.
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        String type = upTo(in, '#');
                        boolean framed = type.endsWith("26"); // length-framed: the captcha image
                        new DataInputStream(in).readFully(new byte[framed ? Integer.parseInt(upTo(in, '%')) : 0]);
                        got.add(new String[] {type, framed ? "" : upTo(in, '\n')});
                    }
                } catch (IOException e) {
                }
            });
            // A daemon thread does not keep the JVM alive once the tests end with the socket still
            // open.
            t.setDaemon(true);
            t.start();
        }

        /**
         * Reads byte by byte until end, which is consumed but not kept. End of stream throws
         * EOFException. The bytes are decoded as UTF-8 and trimmed.
         */
        static String upTo(InputStream in, char end) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != end; b.write(c)) {
                if (c < 0) {
                    throw new EOFException();
                }
            }
            return new String(b.toByteArray(), "UTF-8").trim();
        }

        void send(String type, String payload) throws IOException {
            socket.getOutputStream().write((type + "#" + payload + "\n").getBytes("UTF-8"));
        }

        /** The payload of the next message of this type; other messages before it are dropped. */
        String expect(String type) throws Exception {
            // Each poll waits up to 10 s, so only a 10-second silence fails the call, not 10 s in
            // total. Messages of other types are taken and lost.
            for (String[] m; (m = got.poll(10, TimeUnit.SECONDS)) != null; ) {
                if (m[0].equals(type)) {
                    return m[1];
                }
            }
            throw new AssertionError("the second player got no " + type);
        }

        /** Sits at a table of the first room. */
        void join(String table) throws Exception {
            // Every request waits for its reply type before the next is sent, and the "17" reply
            // must be "0".
            send("02", "1");
            expect("04");
            send("04", "1");
            expect("05");
            send("05", table);
            assertEquals("0", expect("17"));
            expect("06");
        }
    }

    @BeforeClass
    public static void startGameAndSecondPlayer() throws Exception {
        // Set before the phone starts, so the arena game ends after question 2, as the last test
        // expects.
        GameServer.arenaQuestionCount = 2;
        Phone.start();
        Phone.logIn(); // the login popup is up at the start

        bob = new Player2();
        // The first message, "36", carries the key that identifies this client among the server's
        // clients.
        String key = bob.expect("36");
        bob.send("13", "0");
        // The "26" reply is the length-framed captcha image, which the reader discards.
        bob.expect("26");
        Field clients = GameServer.class.getDeclaredField("clients");
        clients.setAccessible(true);
        String captcha = null;
        for (Object c : (List<?>) clients.get(Phone.server)) { // the code it drew, read off the stand-in
            if (key.equals(Phone.get(c, "key"))) {
                captcha = (String) Phone.get(c, "captcha");
            }
        }
        // The captcha goes last, after the comma-separated registration fields; "1" is the
        // expected reply.
        bob.send("00", "0912000111,bobby12,6543210,bob@example.com," + captcha);
        assertEquals("1", bob.expect("00"));
        bob.send("01", "bobby12,6543210,1.02");
        assertEquals("1,100,0", bob.expect("01"));
    }

    @Before
    public void toMainScreen() throws Exception {
        // both out of the arena, as "Trở lại" on the rooms does it
        Phone.call(Phone.call(Phone.cls("ConnectionManager"), "getInstance"), "setStatusOffline");
        bob.send("17", "4");
        Thread.sleep(300);
        Phone.home();
        // Drops replies to the leave and leftovers of the last test, so expect sees only this
        // test's messages.
        bob.got.clear();
    }

    /** The third button, the first room, then the table in row n; -1: the chosen row of the tables on screen. */
    static void joinTable(int n) throws Exception {
        // From the main screen, two DOWN presses reach the third button; FIRE opens the rooms and
        // FIRE again the first room. With n = -1 this block and the loop are skipped, so FIRE
        // picks the row already focused. With n = 2, two DOWN presses pick the third row.
        if (n >= 0) {
            Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
            Phone.waitFor("the rooms", () -> Phone.screenIs("RoomListScreen"));
            Phone.key(Phone.FIRE);
            Phone.waitFor("the tables", () -> Phone.screenIs("TableSelectScreen"));
        }
        for (int i = 0; i < n; i++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
        Phone.waitFor("the table", () -> Phone.screenIs("RoomScreen"));
        Phone.waitForMessage("Bạn đã vào chơi");
        // Closes the "joined" message.
        Phone.key(Phone.FIRE);
    }

    static String strip() throws Exception {
        String s = "";
        // One "name:correctCount" per card in answerBox order, for example "demo:1 bobby12:0".
        for (Object card : ((Vector<?>) Phone.get(Phone.get(Phone.screen(), "answerBox"), "items")).toArray()) {
            Object player = Phone.get(card, "player");
            s += Phone.get(player, "name") + ":" + Phone.get(player, "correctCount") + " ";
        }
        return s.trim();
    }

    static String leftKey() throws Exception {
        // The left soft key's label is held by secondaryCommand.
        return (String) Phone.get(Phone.get(Phone.screen(), "secondaryCommand"), "label");
    }

    /** The host's "Tùy chọn" menu, as "label/enabled" rows. */
    static String hostMenu() throws Exception {
        assertEquals("Tùy chọn", leftKey());
        // The menu is left open, so callers go on to press keys inside it.
        Phone.key(Phone.SOFT_LEFT);
        String s = "";
        for (Object row : ((Vector<?>) Phone.get(Phone.stat("GameScreen", "keyMenu"), "items")).toArray()) {
            Object item = Phone.get(row, "tertiaryCommand");
            s += Phone.get(item, "label") + "/" + Phone.get(item, "enabled") + " ";
        }
        return s.trim();
    }

    @Test
    public void roomsThenTablesThenJoiningAndEachBackKey() throws Exception {
        // The second player sits first, which is why table 1 shows one player of four and lists
        // bobby12 before demo.
        bob.join("1-1");
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("the rooms", () -> Phone.screenIs("RoomListScreen"));
        assertEquals((byte) 3, Phone.stat("GameState", "gameMode"));
        assertEquals("Chọn Phòng", Phone.get(Phone.stat("GameScreen", "headerBar"), "text"));
        Vector<?> rooms = (Vector<?>) Phone.get(Phone.screen(), "rooms");
        assertEquals(3, rooms.size());
        assertEquals("Phòng Tập sự (1)", Phone.get(rooms.get(0), "middle"));
        assertEquals("200", Phone.get(rooms.get(2), "tail"));

        Phone.key(Phone.FIRE);
        Phone.waitFor("the tables", () -> Phone.screenIs("TableSelectScreen"));
        Object tables = Phone.get(Phone.screen(), "tableList");
        assertEquals(6, Phone.call(tables, "getItemCount"));
        Object first = Phone.get(Phone.call(tables, "getItem", 0), "player");
        assertEquals("Bàn 1 (1/4)", Phone.get(first, "name"));
        assertEquals("0", Phone.get(first, "gold"));
        assertEquals((byte) 0, Phone.get(first, "status")); // "Còn trống"

        joinTable(-1);
        assertEquals("bobby12:0 demo:0", strip());
        assertEquals("Sẵn sàng", leftKey());
        // Entries of the "06" payload are split by '%' and their fields by commas.
        assertEquals("bobby12,1,bobby12,100,0%demo,0,demo,500,0", bob.expect("06"));

        Phone.key(Phone.SOFT_RIGHT); // "Bàn khác"
        Phone.waitFor("the tables again", () -> Phone.screenIs("TableSelectScreen") && Phone.popup() == null);
        // After the phone leaves, the second player's "06" lists only himself.
        assertEquals("bobby12,1,bobby12,100,0", bob.expect("06"));
        Phone.key(Phone.SOFT_RIGHT); // "Trở lại"
        Phone.waitFor("the rooms again", () -> Phone.screenIs("RoomListScreen"));
        Phone.key(Phone.SOFT_RIGHT); // "Trở lại"
        Phone.waitFor("the main screen", () -> Phone.screenIs("MainScreen"));
    }

    @Test
    public void readyToggleAndItsNoticesThenBeingKicked() throws Exception {
        // Having sat first, the second player is host here and can kick the phone with "10".
        bob.join("1-2");
        joinTable(1);
        assertEquals("Sẵn sàng", leftKey());
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitForMessage("Bạn đã sẵn sàng");
        // "07" lists name,state pairs split by ';'.
        assertEquals("bobby12,1;demo,1", bob.expect("07"));
        Phone.key(Phone.FIRE);
        // Each left-key press flips the state, and the label switches between the two words.
        assertEquals("Tạm dừng", leftKey());
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitForMessage("Bạn chưa sẵn sàng");
        Phone.key(Phone.FIRE);
        assertEquals("Sẵn sàng", leftKey());
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitForMessage("Bạn đã sẵn sàng");
        // Three presses in all leave the phone ready before the kick.
        Phone.key(Phone.FIRE);

        bob.send("10", "demo");
        assertEquals("demo,0", bob.expect("18"));
        Phone.waitFor("the tables", () -> Phone.screenIs("TableSelectScreen"));
        Phone.waitForMessage("Bạn đã bị loại ra khỏi cuộc chơi.");
        Phone.key(Phone.FIRE);
        assertNull(Phone.popup());

        joinTable(-1); // the same table again: the server has it not ready
        assertEquals("Sẵn sàng", leftKey());
    }

    @Test
    public void hostMenuKicksAndStartsOnlyWithTwoReady() throws Exception {
        // Here the phone sits first, so it is host and has the "Tùy chọn" menu.
        joinTable(2);
        bob.join("1-3");
        Phone.waitFor("two players", () -> strip().equals("demo:0 bobby12:0"));
        // Start is disabled with one ready player, yet pressing it, with DOWN then FIRE, still
        // gives the shortage message.
        assertEquals("Kick bobby12/true Bắt đầu/false", hostMenu());
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.waitForMessage("Không đủ người chơi. Phải có ít nhất 2 người chơi đã sẵn sàng.");
        Phone.key(Phone.FIRE);

        bob.send("06", "1");
        Phone.waitForMessage("Bạn đã sẵn sàng"); // the host counts as ready
        Phone.key(Phone.FIRE);
        assertEquals("Kick bobby12/true Bắt đầu/true", hostMenu());
        // FIRE on the first row, the kick.
        Phone.key(Phone.FIRE);
        Phone.waitForMessage("Đã kich tài khoản bobby12 thành công.");
        // The kicked player gets "21" with "0".
        assertEquals("0", bob.expect("21"));
        Phone.key(Phone.FIRE);
        Phone.waitFor("one player", () -> strip().equals("demo:0"));
    }

    /** Waits for question n on the room screen, closes the ladder over it; the server's right answer. */
    static int question(int n, String sent) throws Exception {
        // The "20" payload holds the question text between its first '|' and its first '@'.
        String text = sent.substring(sent.indexOf('|') + 1, sent.indexOf('@'));
        Phone.waitFor("question " + n, () -> Phone.stat("GameState", "pendingQuestion") != null
                && ((String) Phone.get(Phone.stat("GameState", "pendingQuestion"), "label")).startsWith("Câu " + n + ":"));
        assertEquals("Câu " + n + ": " + text, Phone.get(Phone.stat("GameState", "pendingQuestion"), "label"));
        // The ladder popup may already be gone, so FIRE is pressed only while it is up.
        if (Phone.popupIs("PopupMenu")) {
            Phone.key(Phone.FIRE);
        }
        Phone.waitFor("the question without the ladder", () -> Phone.popup() == null);
        Object list = Phone.get(Phone.screen(), "playerList");
        assertEquals(6, Phone.call(list, "getItemCount"));
        Field f = GameServer.class.getDeclaredField("QUESTIONS");
        f.setAccessible(true);
        for (String[] s : (String[][]) f.get(null)) {
            if (s[0].equals(text)) {
                // Row 5 of the six-row list is option D, the fifth column of the server's
                // QUESTIONS row. The sixth column is the right answer's index, so "2" returns 2.
                assertEquals("D. " + s[4], Phone.get(Phone.call(list, "getItem", 5), "label"));
                return Integer.parseInt(s[5]);
            }
        }
        throw new AssertionError(text);
    }

    static void answer(int i) throws Exception {
        // Presses DOWN i + 1 times: one press for i = 0, four for i = 3.
        for (int k = 0; k <= i; k++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
    }

    @Test
    public void everyPlayerGetsTheQuestionsThenTheCountsAndResults() throws Exception {
        joinTable(3);
        bob.join("1-4");
        bob.send("06", "1");
        Phone.waitForMessage("Bạn đã sẵn sàng");
        Phone.key(Phone.FIRE);
        hostMenu();
        Phone.keys(Phone.DOWN, Phone.FIRE); // "Bắt đầu"

        int right = question(1, bob.expect("20"));
        // The phone answers right, and the second player sees question 1 scored for demo in "11".
        answer(right);
        assertEquals("1,1,demo", bob.expect("11"));
        // (right + 1) % 4 is always a wrong option, so the second player starts on 0.
        bob.send("03", String.valueOf((right + 1) % 4));
        int right2 = question(2, bob.expect("20"));
        assertEquals("demo:1 bobby12:0", strip());

        answer((right2 + 1) % 4);
        Phone.waitForMessage("Bạn đã trả lời sai câu hỏi.");
        bob.send("03", String.valueOf(right2));
        // This time only the second player is right; the phone first gets the wrong-answer
        // message.
        assertEquals("2,1,bobby12", bob.expect("11"));
        Phone.waitFor("bob's count", () -> strip().equals("demo:1 bobby12:1"));
        Phone.key(Phone.FIRE);
        // The letter is the right index mapped onto "ABCD", so 2 gives C.
        Phone.waitForMessage("Câu trả lời đúng là đáp án:" + "ABCD".charAt(right2));
        Phone.key(Phone.FIRE);
        Phone.waitForMessage("demo tích lũy được: 10 điểm\nbobby12 tích lũy được: 10 điểm");
        Phone.key(Phone.FIRE);
        // After the results of the second and last question, the phone returns to the tables.
        Phone.waitFor("the tables", () -> Phone.screenIs("TableSelectScreen"));
    }
}
