/*
 * A mutable pair of integer coordinates, both starting at 0, read and written through plain
 * getters and setters.
 */
package unnamed;

/**
 * 2D Position.
 */
public final class Position {
    private int posX = 0;
    private int posY = 0;

    public final int getPosX() {
        return posX;
    }

    public final int getPosY() {
        return posY;
    }

    public final void setPosX(int value) {
        posX = value;
    }

    public final void setPosY(int value) {
        posY = value;
    }
}
