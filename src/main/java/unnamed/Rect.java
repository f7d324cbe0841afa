/*
 * A mutable rectangle given by its four edges rather than by a size; the no-argument constructor
 * sets all four to zero.
 */
package unnamed;

public final class Rect {

    public int left;
    public int bottom;
    public int right;
    public int top;

    public Rect() {
        this(0, 0, 0, 0);
    }

    public Rect(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
