/*
 * Fixed anchor values, each a small bit set read by four tests. The constructor is private, so the
 * only instances are those built in the static initializer, and of these only LEFT and RIGHT are
 * kept in fields.
 */
package unnamed;

/**
 * The type is a bit set. 1 is tested by isTop, 2 by isLeft, 4 by
 * isRight and 8 by isBottom. For example, 12 answers true to both of the last
 * two.
 */
public final class Anchor {
    public static final Anchor LEFT;
    public static final Anchor RIGHT;
    /**
     * Only the constructor assigns it, so an anchor's answers never change.
     */
    private byte type;

    static {
        new Anchor((byte) 3);
        new Anchor((byte) 1);
        new Anchor((byte) 5);
        LEFT = new Anchor((byte) 2);
        new Anchor((byte) 16);
        RIGHT = new Anchor((byte) 4);
        new Anchor((byte) 10);
        new Anchor((byte) 8);
        new Anchor((byte) 12);
        new Anchor((byte) 32);
        new Anchor((byte) 33);
        new Anchor((byte) 34);
        new Anchor((byte) 48);
        new Anchor((byte) 36);
        new Anchor((byte) 40);
    }

    private Anchor(byte type) {
        this.type = type;
    }

    public final boolean isTop() {
        boolean result;

        // Each test masks a single bit, so other bits never change the answer: 33 & 1 is 1, so
        // isTop is true, while 16 answers false to all four tests.
        if ((this.type & 1) == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean isBottom() {
        boolean result;
        if ((this.type & 8) == 8) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean isLeft() {
        boolean result;
        if ((this.type & 2) == 2) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean isRight() {
        boolean result;
        if ((this.type & 4) == 4) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
