package unnamed;

/**
 * The game's two bitmap fonts, loaded on first use.
 */
public final class Fonts {
    /** Soft-key label colour on the footer. */
    public static final int WHITE = 0xFFFFFF;
    public static final BitmapFont fontSmall = new BitmapFont("/font/small.fnt");
    public static final BitmapFont fontLarge = new BitmapFont("/font/large.fnt");
}
