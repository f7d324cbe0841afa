/*
 * Holds a single public static int, starting at zero, shared by all callers.
 */
package unnamed;

public final class Counter {

    public static int count = 0;

}
