/*
 * Plays the online round end to end against a GameServer, driving the game only through Phone's
 * key presses and reflective reads of its widgets and static state. The game and server start once
 * for the class and every test begins on a new MainScreen, so the login state and the server's
 * records carry over between tests. startRound logs in when needed, picks the second button and
 * hands over to waitForQuestion, which looks up the question on screen in the server's own
 * question table and returns its right answer index. answer and lifeline then act on the question
 * screen, and the tests check how the server's replies are shown in popups.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/** The online game: the second main-screen button, game mode 2, against the server stand-in. */
public class OnlineGameTest {
    /**
     * Index 0 to 3 of an answer maps to the letter the game prints before it; the wrong-answer
     * message is built from the same letters.
     */
    static final String LETTERS = "ABCD";

    @BeforeClass
    public static void startGame() throws Exception {
        // Runs once for the class, so the connection and the server's view of the player persist
        // across the tests below.
        Phone.start();
    }

    @Before
    public void toMainScreen() throws Exception {
        // Only the screen is reset; a login made by an earlier test is still in force.
        Phone.home();
    }

    /** The server's question list entry for the online question on screen. */
    static String[] serverQuestion() throws Exception {
        // The label carries a prefix before ": " ("Câu n: " as waitForQuestion checks), so the
        // server entry is the one whose text q[0] ends the label after that separator.
        String label = (String) Phone.get(Phone.stat("GameState", "pendingQuestion"), "label");
        // QUESTIONS is a private static table of GameServer: each row has the text at 0, four
        // options at 1 to 4 and the right index as a string at 5.
        Field f = GameServer.class.getDeclaredField("QUESTIONS");
        f.setAccessible(true);
        for (String[] q : (String[][]) f.get(null)) {
            if (label.endsWith(": " + q[0])) {
                return q;
            }
        }
        throw new AssertionError("not a server question: " + label);
    }

    /** Waits until question n is on the question screen with nothing over it; returns its right answer. */
    static int waitForQuestion(int n) throws Exception {
        // Checking the number prefix keeps the test from reading the previous question while the
        // next one is still arriving, and requiring no popup waits out the ladder and any message.
        Phone.waitFor("question " + n, () -> Phone.screenIs("QuestionScreen") && Phone.popup() == null
                && Phone.stat("GameState", "pendingQuestion") != null
                && ((String) Phone.get(Phone.stat("GameState", "pendingQuestion"), "label")).startsWith("Câu " + n + ": "));
        String[] q = serverQuestion();
        String label = (String) Phone.get(Phone.stat("GameState", "pendingQuestion"), "label");
        Object list = Phone.get(Phone.screen(), "answerList");
        String shown = "";
        // Row 0 holds the question wrapped into lines; joining them and dropping every space on
        // both sides makes the compare independent of where the wrap fell.
        for (Object line : (Vector<?>) Phone.get(Phone.call(list, "getItem", 0), "lines")) {
            shown += line;
        }
        assertEquals(label.replace(" ", ""), shown.replace(" ", ""));
        // Five rows: the question, then the four options.
        assertEquals(5, Phone.call(list, "getItemCount"));
        for (int i = 0; i < 4; i++) {
            // For example row 1 must read "A. " followed by q[1].
            assertEquals(LETTERS.charAt(i) + ". " + q[i + 1], Phone.get(Phone.call(list, "getItem", i + 1), "label"));
        }
        // The 0-based right index, which answer() turns into that many DOWN presses.
        return Integer.parseInt(q[5]);
    }

    /** Logs in if needed, then the second button: the ladder popup, then question 1. */
    static int startRound() throws Exception {
        // The main screen shows this popup only while logged out; a login left by an earlier test
        // skips it.
        if (Phone.popupIs("LoginPopup")) {
            Phone.logIn();
        }
        // DOWN then FIRE presses the second main-screen button.
        Phone.keys(Phone.DOWN, Phone.FIRE);
        // The ladder closes without a key; waitForQuestion waits until no popup is left.
        Phone.waitFor("the prize ladder", () -> Phone.popupIs("PopupMenu"));
        return waitForQuestion(1);
    }

    /** From the first answer row, moves to answer i, chooses it and confirms it. */
    static void answer(int i) throws Exception {
        // Assumes focus starts on the first answer row: i = 2 gives two DOWN presses and lands on
        // C.
        for (int k = 0; k < i; k++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
        Phone.waitFor("the confirm dialog", () -> Phone.popupIs("MessageDialog"));
        Phone.key(Phone.FIRE);
    }

    /** Opens the question screen's lifeline menu and chooses row i. */
    static void lifeline(int i) throws Exception {
        // SOFT_LEFT opens the menu on its first row, so i DOWN presses reach row i.
        Phone.key(Phone.SOFT_LEFT);
        for (int k = 0; k < i; k++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
    }

    @Test
    public void secondButtonAsksForLoginThenShowsTheServersLadderAndQuestion() throws Exception {
        // Login persists between tests, so a logged-in player first logs out through the fifth row
        // of the soft-key menu, which brings the login popup back.
        if ((Boolean) Phone.stat("GameState", "loggedIn")) {
            Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE); // "Đăng xuất"
        }
        // Closing the popup from its own menu lets the test press the second button itself.
        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.FIRE); // login popup menu: "Tắt Login"
        assertNull(Phone.popup());
        // While logged out the second button raises the login popup instead of starting a round.
        Phone.keys(Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.popupIs("LoginPopup"));

        Phone.logIn();
        // Focus is still on the second button, so FIRE starts the round once logged in.
        Phone.key(Phone.FIRE);
        Phone.waitFor("the prize ladder", () -> Phone.popupIs("PopupMenu"));
        assertEquals((byte) 2, Phone.stat("GameState", "gameMode"));
        Object ladder = Phone.get(Phone.popup(), "list");
        // Fifteen rows, top first: row 0 holds count 14 and index 10000, row 14 holds count 0 and
        // index 10.
        assertEquals(15, Phone.call(ladder, "getItemCount"));
        Object top = Phone.get(Phone.call(ladder, "getItem", 0), "levelInfo");
        Object bottom = Phone.get(Phone.call(ladder, "getItem", 14), "levelInfo");
        assertEquals(14, Phone.get(top, "count"));
        assertEquals(10000, Phone.get(top, "index"));
        assertEquals(0, Phone.get(bottom, "count"));
        assertEquals(10, Phone.get(bottom, "index"));
        waitForQuestion(1);
    }

    @Test
    public void confirmedAnswersGoToTheServerAndItsRepliesAreShown() throws Exception {
        int right = startRound();
        answer(right);
        // The first right answer earns 10 gold, as the server's reply states.
        Phone.waitForMessage("Bạn trả lời đúng. Bạn tích lũy được 10 gold.");
        Phone.key(Phone.FIRE);
        right = waitForQuestion(2);

        // Adding 1 modulo 4 never gives the right index: right = 3 gives 0.
        int wrong = (right + 1) % 4;
        // The question screen is kept before the round ends, so the answer can be replayed through
        // it later.
        Object screen = Phone.screen();
        answer(wrong);
        // The server's reply names the right letter, then the round-end message follows.
        Phone.waitForMessage("Sai rồi! " + LETTERS.charAt(right) + " mới là câu trả lời đúng");
        Phone.key(Phone.FIRE);
        Phone.waitForMessage("kết thúc lượt chơi, bạn đã tích lũy được:");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the main screen", () -> Phone.screenIs("MainScreen") && Phone.popup() == null);

        // the same question's answer confirmed once more: the server refuses it
        Constructor<?> confirm = Phone.cls("AnswerCheckAction").getDeclaredConstructors()[0];
        confirm.setAccessible(true);
        // Builds the game's answer action with the saved screen, the same wrong index and -1, and
        // runs it, which sends an already-answered question again.
        Phone.call(confirm.newInstance(screen, wrong, -1), "execute");
        Phone.waitForMessage("Bạn đã trả lời câu hỏi này rồi.");
    }

    @Test
    public void lifelinesWorkOnTheOnlineQuestion() throws Exception {
        int right = startRound();
        // Kept so the option labels can be read after the 50:50.
        Object list = Phone.get(Phone.screen(), "answerList");

        lifeline(0); // 50:50
        Phone.waitForMessage("Chương trình sẽ loại bỏ đi 2 đáp án không chính xác!");
        Phone.key(Phone.FIRE);
        int removed = 0;
        for (int i = 0; i < 4; i++) {
            // The 50:50 leaves a removed option with an empty label; neither of the two may be the
            // right one.
            if ("".equals(Phone.get(Phone.call(list, "getItem", i + 1), "label"))) {
                assertNotEquals(right, i);
                removed++;
            }
        }
        assertEquals(2, removed);

        lifeline(1); // the audience
        Phone.waitFor("the audience poll", () -> Phone.popupIs("PollPopup"));
        // The server's poll must add up to 100 and give the right answer a majority.
        int[] poll = (int[]) Phone.get(Phone.popup(), "percentages");
        assertEquals(100, poll[0] + poll[1] + poll[2] + poll[3]);
        assertTrue(poll[right] > 50);
        Phone.key(Phone.FIRE);
        // a poll reply that lists only some letters: each count goes to its own answer
        synchronized (Phone.server) {
            // Sends type "08" with "C,60" straight to the phone's connection under the server
            // object's monitor; only C is listed, so the popup must show 60 at index 2 and 0 for
            // the rest.
            Phone.call(Phone.server, "send", Phone.phoneClient(), "08", "C,60");
        }
        Phone.waitFor("the partial poll", () -> Phone.popupIs("PollPopup")
                && Arrays.equals(new int[] {0, 0, 60, 0}, (int[]) Phone.get(Phone.popup(), "percentages")));
        Phone.key(Phone.FIRE);

        lifeline(2); // phone a relative
        assertTrue(Phone.popupIs("CallHelpPopup"));
        // Joined texts use "|" between strings; replacing them and allowing any whitespace copes
        // with the advice being wrapped.
        assertTrue(Phone.texts(Phone.popup()).replace("|", " ").matches("(?s).*khuyên bạn chọn\\s+đáp\\s+án\\s+[ABCD].*"));
        Phone.key(Phone.FIRE);

        lifeline(3); // the advisers
        assertTrue(Phone.popupIs("AnswerHintPopup"));
        // The advisers give three answers.
        assertEquals(3, ((int[]) Phone.get(Phone.popup(), "answers")).length);
        Phone.key(Phone.FIRE);
        assertNull(Phone.popup());
        // A second use of the advisers opens nothing.
        lifeline(3);
        assertNull("the advisers only once", Phone.popup());
    }
}
