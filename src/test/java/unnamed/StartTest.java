package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsToTheMainScreenWithItsMenuAndTheLoginPopup() throws Exception {
        Phone.start();
        Object main = Phone.screen();
        Vector<?> buttons = (Vector<?>) Phone.get(Phone.get(main, "list"), "items");
        assertEquals(4, buttons.size());
        assertEquals("Menu", Phone.get(Phone.get(main, "secondaryCommand"), "label"));
        assertEquals("Exit", Phone.get(Phone.get(main, "primaryCommand"), "label"));
        assertTrue(Phone.popupIs("LoginPopup"));
    }
}
