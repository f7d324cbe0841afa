/*
 * Holds one list entry parsed from a comma-separated line of name, avatar and status, with gold
 * passed in separately.
 */
package unnamed;

public final class PlayerEntry {

    public String avatar;
    public String name;
    public String gold;
    public byte status ;

    public PlayerEntry(String line,String gold) {
        this.avatar = "";
        this.name = "";
        this.gold = "";
        this.status = 0;
        this.gold = gold;
        try {
            // A line with fewer than three fields keeps the defaults for the fields it lacks. A
            // non-numeric status throws NumberFormatException, which this catch does not handle.
            String[] splits = CsvRow.split(line, ",");
            this.name = splits[0];
            this.avatar = splits[1];
            this.status = Byte.parseByte(splits[2]);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    public PlayerEntry() {
        this.avatar = "";
        this.name = "";
        this.gold = "";
        this.status = 0;
    }
}
