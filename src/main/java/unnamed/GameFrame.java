package unnamed;

/**
 * A frame the Navigator can stack.
 */
public interface GameFrame {
}
