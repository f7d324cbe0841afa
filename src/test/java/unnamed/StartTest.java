/*
 * Starts the game and a GameServer once, checks the main screen as start-up leaves it, then drops
 * the link from the server's side. The game must reconnect, show a new main screen with the
 * server's greeting and end up with a single live MessageSenderThread.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void startsToTheMainScreenWithItsMenuAndTheLoginPopup() throws Exception {
        Object main = Phone.screen();
        Vector<?> buttons = (Vector<?>) Phone.get(Phone.get(main, "list"), "items");
        assertEquals(4, buttons.size());
        assertEquals("Menu", Phone.get(Phone.get(main, "secondaryCommand"), "label"));
        assertEquals("Exit", Phone.get(Phone.get(main, "primaryCommand"), "label"));
        assertTrue(Phone.popupIs("LoginPopup"));
    }

    @Test
    public void aDroppedLinkIsOpenedAgainWithOneSenderThread() throws Exception {
        // The link drops while the phone waits for the server, its start-up replies sent.
        idle();
        // Two idle checks 200 ms apart make sure the link is quiet, not between two sends.
        Thread.sleep(200);
        idle();
        Object main = Phone.screen();
        ((Socket) Phone.get(Phone.phoneClient(), "socket")).close();
        Phone.waitFor("a new main screen and the server's header text", () -> Phone.screen() != main
                && ((String) Phone.get(Phone.stat("GameScreen", "headerBar"), "text")).startsWith("Chào"));
        Phone.waitFor("the old sender thread to end", () -> senders() == 1);
    }

    private static void idle() throws Exception {
        Object link = Phone.call(Phone.cls("ConnectionManager"), "getInstance");
        Thread reader = (Thread) Phone.get(link, "reader"), sender = (Thread) Phone.get(link, "writer");
        // Idle means the writer thread waits with an empty queue and the reader is blocked in
        // RecordReader.readRecord.
        Phone.waitFor("the phone to wait for the server", () -> sender.getState() == Thread.State.WAITING
                && ((Vector<?>) Phone.get(sender, "queue")).isEmpty()
                && Arrays.toString(reader.getStackTrace()).contains("RecordReader.readRecord"));
    }

    private static int senders() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Counts every live thread of the game's sender class across the JVM.
            n += t.isAlive() && t.getClass().getName().equals("unnamed.MessageSenderThread") ? 1 : 0;
        }
        return n;
    }
}
