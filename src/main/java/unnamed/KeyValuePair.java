/*
 * Plain pair of public key and value strings, set by the constructor.
 */
package unnamed;

public final class KeyValuePair
{
    public String key;
    public String value;
    
    public KeyValuePair(final String key, final String value, final String extra) {
        this.key = key;
        this.value = value;
    }
}
