/*
 * Holds profile values as strings and packs them into a Message whose first argument is "0".
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ProfileRecord {

    public String gold;
    public String name;
    public String level;
    public String wins;
    public String rank;

    /**
     * Joins the five fields with commas, in the order gold, name, level, wins, rank, encoded with
     * the platform default charset. A null field becomes the text "null". The method returns null
     * only if the write throws.
     */
    private byte[] serialize() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            String s = "";
            s += this.gold + ",";
            s += this.name + ",";
            s += this.level + ",";
            s += this.wins + ",";
            s += this.rank;
            byteArrayOutputStream.write(s.getBytes());
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            return byteArray;
        } catch (IOException e3) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException ex) {
            }
        }
        return null;
    }

    public Message toMessage() {
        final Message message = new Message("0", this.serialize());
        return message;
    }
}
