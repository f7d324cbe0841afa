package unnamed;

import java.util.Random;

/**
 * A question: its label, its answer options and the index of the correct option in kind, or -1
 * when the correct option is not known (online questions).
 */
public final class RandomSpin {
    private static Random random = new Random();
    public String label;
    public String[] options;
    public int kind;

    public RandomSpin(String label, String[] options) {
        this(label, options, -1);
    }

    public RandomSpin(String label, String[] options, int kind) {
        this.label = label;
        this.options = options;
        this.kind = kind;
    }

    /**
     * An option index from 0 to n-1 for a helper's suggestion: the correct one (kind) three times
     * in four when it is known, otherwise any option.
     */
    public static int pick(int kind, int n) {
        if (kind >= 0 && kind < n && Math.abs(random.nextInt() % 4) != 0) {
            return kind;
        }
        return Math.abs(random.nextInt() % n);
    }

    /**
     * Three suggestions, one per adviser.
     */
    public static int[] pickTriple(int kind, int n) {
        return new int[] { pick(kind, n), pick(kind, n), pick(kind, n) };
    }
}
