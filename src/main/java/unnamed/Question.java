package unnamed;

import java.util.Random;

/**
 * A question: its label, its answer options and the index of the correct option, or -1 when the
 * correct option is not known (online questions).
 */
public final class Question {
    private static Random random = new Random();
    public String label;
    public String[] options;
    public int correctIndex;

    public Question(String label, String[] options) {
        this(label, options, -1);
    }

    public Question(String label, String[] options, int correctIndex) {
        this.label = label;
        this.options = options;
        this.correctIndex = correctIndex;
    }

    /**
     * An option index from 0 to optionCount-1 for a helper's suggestion: the correct one three times
     * in four when it is known, otherwise any option.
     */
    public static int pick(int correctIndex, int optionCount) {
        if (correctIndex >= 0 && correctIndex < optionCount && Math.abs(random.nextInt() % 4) != 0) {
            return correctIndex;
        }
        return Math.abs(random.nextInt() % optionCount);
    }

    /**
     * Three suggestions, one per adviser.
     */
    public static int[] pickTriple(int correctIndex, int optionCount) {
        return new int[] { pick(correctIndex, optionCount), pick(correctIndex, optionCount), pick(correctIndex, optionCount) };
    }
}
