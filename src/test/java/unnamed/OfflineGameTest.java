/*
 * Plays the single-player quiz with the phone's keys. Each test starts on a main screen whose
 * login popup is closed through its menu, presses the first button, waits out the prize-ladder
 * popup and reads the right answer from GameState. Tests skip ahead by writing
 * GameState.questionIndex, and end timers early by moving a private startTime back instead of
 * waiting. Popup text is compared without spaces or line breaks, so wrapping cannot change a
 * match.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The offline game: the main screen's first button, its questions, answers, timer and lifelines. */
public class OfflineGameTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /** A fresh main screen, its login popup closed as a player does: "Menu", "Tắt Login". */
    @Before
    public void toTheMainScreen() throws Exception {
        Phone.home();
        Phone.waitFor("the login popup", () -> Phone.popupIs("LoginPopup"));
        // Left key, two DOWN presses and FIRE pick the popup menu's third row, "Tắt Login".
        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("the main screen without popup", () -> Phone.screenIs("MainScreen") && Phone.popup() == null);
    }

    /** Presses the first main-screen button and waits out the ladder popup. */
    private static Object startGame() throws Exception {
        Phone.key(Phone.FIRE);
        // The ladder shows before every question, so both screen and popup are awaited.
        Phone.waitFor("the question screen and the ladder", () -> Phone.screenIs("QuestionScreen") && Phone.popupIs("PopupMenu"));
        Phone.waitFor("the ladder to close", () -> Phone.popup() == null);
        return Phone.screen();
    }

    private static int rightAnswer() throws Exception {
        Vector<?> questions = (Vector<?>) Phone.stat("GameState", "questions");
        // A 0-based index into the question's options, read at the current questionIndex, so it
        // follows any setStat on that index.
        return (Integer) Phone.get(questions.elementAt((Integer) Phone.stat("GameState", "questionIndex")), "correctIndex");
    }

    /** Moves from the first answer to answer i, presses fire and confirms the final-answer question. */
    private static void answer(int i) throws Exception {
        // Focus starts on the first answer, so i DOWN presses reach answer i; the second FIRE
        // confirms it.
        for (int k = 0; k < i; k++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
        Phone.waitFor("the final-answer question", () -> shows("Bạn có chắc đây là câu trả lời cuối cùng của bạn không?"));
        Phone.key(Phone.FIRE);
    }

    /** The popup's text without spaces, its wrapped lines joined again. */
    private static String shown() throws Exception {
        return Phone.texts(Phone.popup()).replace("|", "").replace(" ", "");
    }

    private static boolean shows(String text) throws Exception {
        // Spaces are removed from the text sought too, so it matches however the popup wrapped.
        return shown().contains(text.replace(" ", ""));
    }

    private static Vector<?> rows(Object list) throws Exception {
        return (Vector<?>) Phone.get(list, "items");
    }

    @Test
    public void firstButtonShowsTheLadderThenAQuestionWithItsAnswersAndTheTimer() throws Exception {
        Phone.key(Phone.FIRE);
        Phone.waitFor("the ladder", () -> Phone.popupIs("PopupMenu"));
        Vector<?> ladder = rows(Phone.get(Phone.popup(), "list"));
        assertEquals(15, ladder.size());
        // Row 0 is the top prize and row 14 the first level.
        assertEquals(1000, Phone.get(Phone.get(ladder.elementAt(0), "levelInfo"), "index"));
        assertEquals(1, Phone.get(Phone.get(ladder.elementAt(14), "levelInfo"), "index"));
        // the fifth level's strip, drawn differently, ends at the list's right edge as the others do
        Object fifth = ladder.elementAt(10);
        int right = (Integer) Phone.get(fifth, "right"), y = (Integer) Phone.get(fifth, "y") + 2;
        Image shot = Image.createImage(240, 320);
        Phone.call(Phone.screen(), "paint", shot.getGraphics());
        int[] inside = new int[1], outside = new int[1];
        // Reads one pixel 3 px inside the strip's right edge and one 2 px outside it, 2 px below
        // the row's top, on a 240x320 image; they must differ.
        shot.getRGB(inside, 0, 1, right - 3, y, 1, 1);
        shot.getRGB(outside, 0, 1, right + 2, y, 1, 1);
        assertNotEquals(inside[0], outside[0]);
        Phone.waitFor("the ladder to close", () -> Phone.popup() == null);
        Vector<?> questions = (Vector<?>) Phone.stat("GameState", "questions");
        assertEquals(15, questions.size());
        Object first = questions.elementAt(0);
        for (int i = 0; i < 15; i++) {
            // numbered once each: a question drawn twice would carry two numbers
            String label = (String) Phone.get(questions.elementAt(i), "label");
            assertTrue(label, label.startsWith("Câu hỏi số " + (i + 1) + ": ") && label.lastIndexOf("Câu hỏi số ") == 0);
        }
        assertTrue(Phone.texts(Phone.get(Phone.screen(), "questionLabel")).startsWith("Câu hỏi số 1: "));
        Vector<?> answers = rows(Phone.get(Phone.screen(), "answerList"));
        String[] options = (String[]) Phone.get(first, "options");
        // Row 0 is not an answer, so option i is row i + 1.
        assertEquals(5, answers.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(options[i], Phone.get(answers.elementAt(i + 1), "label"));
        }
        Object timer = Phone.get(Phone.screen(), "timer");
        // The timer starts at 60 seconds.
        Phone.waitFor("the timer to count down", () -> (Integer) Phone.call(timer, "getSecondsLeft") < 60);
    }

    @Test
    public void rightAnswersScoreFromTheLadderEveryFifthIsGuaranteedAndTheFifteenthEndsTheGame() throws Exception {
        startGame();
        answer(rightAnswer());
        Phone.waitForMessage("Trả lời đúng, bạn tích lũy được 1 điểm");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the ladder again", () -> Phone.popupIs("PopupMenu"));
        Phone.waitFor("the ladder to close", () -> Phone.popup() == null);
        assertTrue(Phone.texts(Phone.get(Phone.screen(), "questionLabel")).startsWith("Câu hỏi số 2: "));
        // Counted as the fifth question: its reward (5) becomes the guaranteed one.
        int right = rightAnswer();
        // With the index set to 4 the answer counts as the fifth question, so it pays 5 points and
        // totalScore becomes 5.
        Phone.setStat("GameState", "questionIndex", 4);
        answer(right);
        Phone.waitForMessage("Trả lời đúng, bạn tích lũy được 5 điểm");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the sixth question", () -> (Integer) Phone.stat("GameState", "questionIndex") == 5);
        assertEquals(5, Phone.stat("GameState", "totalScore"));
        Phone.waitFor("the ladder to close", () -> Phone.popup() == null);
        // Index 14 makes the next answer count as the fifteenth, which ends the game.
        Phone.setStat("GameState", "questionIndex", 14);
        answer(0);
        Phone.waitForMessage("Bạn đã xuất sắc vượt qua 15 câu hỏi");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the main screen", () -> Phone.screenIs("MainScreen"));
    }

    @Test
    public void aWrongAnswerOrTheTimeRunningOutEliminates() throws Exception {
        startGame();
        // (right + 1) % 4 is always a wrong option.
        answer((rightAnswer() + 1) % 4);
        Phone.waitForMessage("Đáp án chưa chính xác, Bạn đã bị loại khỏi cuộc chơi!");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the main screen", () -> Phone.screenIs("MainScreen"));
        // Called directly, so the second half starts from a fresh main screen.
        toTheMainScreen();
        Object timer = Phone.get(startGame(), "timer");
        Field started = timer.getClass().getDeclaredField("startTime");
        started.setAccessible(true);
        // Moves the start 61 s back, past the 60-second limit, so the next tick ends the game.
        started.setLong(timer, System.currentTimeMillis() - 61000);
        Phone.waitForMessage("Thời gian cho phép đã hết hạn, bạn đã bị loại");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the main screen", () -> Phone.screenIs("MainScreen"));
    }

    @Test
    public void eachLifelineWorksOnceAndTheAdvisersWaitForQuestionFive() throws Exception {
        Object screen = startGame();
        int right = rightAnswer();
        Phone.key(Phone.SOFT_LEFT);
        Vector<?> menu = rows(Phone.stat("GameScreen", "keyMenu"));
        // Lifeline rows in order: 50:50, audience, phone, advisers.
        assertEquals(4, menu.size());
        Phone.key(Phone.FIRE);
        Phone.waitForMessage("Chương trình sẽ loại bỏ đi 2 đáp án không chính xác!");
        Phone.key(Phone.FIRE);
        Vector<?> answers = rows(Phone.get(screen, "answerList"));
        int hidden = 0;
        for (int i = 0; i < 4; i++) {
            // Removed answers keep their rows with empty labels.
            hidden += "".equals(Phone.get(answers.elementAt(i + 1), "label")) ? 1 : 0;
        }
        assertEquals(2, hidden);
        assertFalse("".equals(Phone.get(answers.elementAt(right + 1), "label")));
        Phone.keys(Phone.SOFT_LEFT, Phone.FIRE);
        // A used lifeline does nothing, so no popup appears.
        assertNull("50:50 only once", Phone.popup());

        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("the poll", () -> Phone.popupIs("PollPopup"));
        int[] poll = (int[]) Phone.get(Phone.popup(), "percentages");
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            sum += poll[i];
            // The right answer's share must be strictly above each other share.
            assertTrue("most on the right answer", i == right || poll[i] < poll[right]);
        }
        assertEquals(100, sum);
        Phone.key(Phone.FIRE);
        assertNull(Phone.popup());
        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.FIRE);
        assertNull("the audience only once", Phone.popup());

        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("the call", () -> Phone.popupIs("CallHelpPopup"));
        assertTrue(shown(), shown().matches(".*Ngườithânkhuyênbạnchọnđápán[ABCD].*"));
        Phone.key(Phone.FIRE);
        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertNull("the phone only once", Phone.popup());

        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        // Before question five the fourth lifeline only gives a notice; setting the index to 5
        // unlocks it.
        Phone.waitForMessage("Bạn phải vượt qua câu hỏi số 5 để được sử dụng quyền trợ giúp này");
        Phone.key(Phone.FIRE);
        Phone.setStat("GameState", "questionIndex", 5);
        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("the advisers", () -> Phone.popupIs("AnswerHintPopup"));
        assertEquals(3, ((int[]) Phone.get(Phone.popup(), "answers")).length);
        Phone.key(Phone.FIRE);
        assertNull(Phone.popup());
    }

    @Test
    public void theCallClosesItselfWhenItsThirtySecondsAreOver() throws Exception {
        startGame();
        Phone.keys(Phone.SOFT_LEFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("the call", () -> Phone.popupIs("CallHelpPopup"));
        Field started = Phone.popup().getClass().getDeclaredField("startTime");
        started.setAccessible(true);
        // Moves the call's start 31 s back, past its 30 seconds.
        started.setLong(Phone.popup(), System.currentTimeMillis() - 31000);
        Phone.waitFor("the call to close", () -> Phone.popup() == null);
        // Closing by timeout must also clear ImageCache.overlay.
        assertNull("its dimming is gone, as when it is closed by key", Phone.stat("ImageCache", "overlay"));
    }

    @Test
    public void anyOfTheFirstFiftyQuestionsCanBeDrawn() throws Exception {
        Object first = ((Vector<?>) Phone.call(Phone.cls("QuestionLoader"), "parseQuestions", "question.xml")).elementAt(0);
        String content = (String) Phone.get(first, "label");
        boolean drawn = false;
        for (int game = 0; game < 40 && !drawn; game++) {
            for (Object q : (Vector<?>) Phone.call(Phone.cls("QuestionLoader"), "loadRandomQuestions")) {
                // Labels that are drawn gain a number prefix, so the match is on ": " followed by
                // the parsed label.
                drawn |= ((String) Phone.get(q, "label")).endsWith(": " + content);
            }
        }
        assertTrue("the first question of question.xml in 40 games", drawn);
    }

    @Test
    public void backLeavesTheGameAndClearsTheScore() throws Exception {
        startGame();
        answer(rightAnswer());
        Phone.waitForMessage("Trả lời đúng, bạn tích lũy được 1 điểm");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the ladder to close", () -> Phone.screenIs("QuestionScreen") && Phone.popup() == null);
        // The score kept so far is cleared when the right key leaves the game.
        assertEquals(1, Phone.stat("GameState", "score"));
        Phone.key(Phone.SOFT_RIGHT);
        Phone.waitFor("the main screen", () -> Phone.screenIs("MainScreen"));
        assertEquals(0, Phone.stat("GameState", "score"));
    }
}
