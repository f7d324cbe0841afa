package core;

/**
 * Key state shared by App and the screens. Indices: 0-9 digits, 10 '*', 11 '#', 12-15 up, down,
 * left, right, 16 fire, 17 left soft key, 18 right soft key, 19 clear.
 */
public final class Keys {
    public static final int keyCount = 21;
    /** Pressed since the last frame; the handlers clear what they handle. */
    public static final boolean[] held = new boolean[keyCount];
    /** Down now. */
    public static final boolean[] pressed = new boolean[keyCount];
    /** A typed character that has no key index, or 0. */
    public static final int[] chars = new int[1];
    /** Set to 1 after a re-layout; App then clears the whole screen once. */
    public static int redrawState;

    public static void flush() {
        for (int i = 0; i < keyCount; ++i) {
            held[i] = false;
        }
    }
}
