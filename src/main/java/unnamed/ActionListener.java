package unnamed;

/**
 * What a command runs when it is chosen.
 */
public interface ActionListener {
    void execute();
}
