package unnamed;

/**
 * The type is a bit set. 1 is tested by isHorizontalMiddle, 2 by isVerticalMiddle, 4 by
 * isHorizontalBottom and 8 by isHorizontalRight. For example, 12 answers true to both of the last
 * two.
 */
public final class Anchor {
    public static final Anchor getImageII;
    public static final Anchor getNodes;
    private byte type;

    static {
        new Anchor((byte) 3);
        new Anchor((byte) 1);
        new Anchor((byte) 5);
        getImageII = new Anchor((byte) 2);
        new Anchor((byte) 16);
        getNodes = new Anchor((byte) 4);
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

    public final boolean isHorizontalMiddle() {
        boolean result;

        if ((this.type & 1) == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean isHorizontalRight() {
        boolean result;
        if ((this.type & 8) == 8) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean isVerticalMiddle() {
        boolean result;
        if ((this.type & 2) == 2) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean isHorizontalBottom() {
        boolean result;
        if ((this.type & 4) == 4) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
