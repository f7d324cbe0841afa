/*
 * Splits one comma-separated line into three string fields, head, middle and tail. A row with
 * fewer fields keeps what was found. Head stays empty for empty input, and the missing later
 * fields stay null.
 */
package unnamed;

import java.util.Vector;

public class CsvRow {
    public String head;
    public String middle;
    public String tail;

    public CsvRow(final String input) {
        this.head = "";
        try {
            // Example: "x,y" gives head "x" and middle "y"; reading split[2] then throws, so tail
            // stays null.
            final String[] split = split(input, ",");
            this.head = split[0];
            this.middle = split[1];
            this.tail = split[2];
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }

    public CsvRow() {
    }

    /**
     * Cuts off one field per pass of the loop. Empty fields between separators are kept, so "a,,b"
     * gives a, "", b. A trailing separator adds no empty field, so "a," gives only a. Null or
     * empty input gives an empty array.
     */
    public static String[] split(String original, final String separator) {
        if (original == null || original.length() == 0) {
            return new String[0];
        }
        final Vector nodes = new Vector();
        while (original != null && original.length() > 0) {
            int index = 0;
            if ((index = original.indexOf(separator)) >= 0) {
                nodes.addElement(original.substring(0, index));
            }
            if (original.length() > 0) {
                if ((index = original.indexOf(separator)) < 0) {
                    String temp = original;
                    original = "";
                    if (temp.length() > 0) {
                        nodes.addElement(temp);
                    }
                } else if (index + separator.length() < original.length()) {
                    original = original.substring(index + separator.length(), original.length());
                } else {
                    original = "";
                }
            }
        }
        final String[] result = new String[nodes.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = (String)nodes.elementAt(i);
        }
        return result;
    }
}
