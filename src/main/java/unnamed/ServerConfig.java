/*
 * Static server settings shared by the whole program: a host list, a selected index starting at
 * -1, and a default address.
 */
package unnamed;

public final class ServerConfig {
   public static String[] hosts=null;
   public static int hostIndex=-1;
   public static String serverAddress="203.0.113.10:1510";  
}
