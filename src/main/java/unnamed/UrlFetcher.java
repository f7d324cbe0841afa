/*
 * Downloads the body of a URL through Connector and returns it as a String with one byte per char.
 * On an IOException it returns errorText instead.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class UrlFetcher {
  private static String errorText="[fail]";
  // after the first failed fetch every later call returns errorText without connecting
  private static boolean failed=false;

  public static String fetch(String url) {
    if(failed) {
      return errorText;
    } else {
      StreamConnection connection=null;
      InputStream stream=null;
      DataInputStream dataStream=null;
      StringBuffer sb=new StringBuffer();

      try {
        // A non-IO exception from here propagates to the caller and leaves failed unset.
        connection=(StreamConnection)Connector.open(url);
        stream=connection.openInputStream();
        dataStream=new DataInputStream(stream);

        while(true) {
          int ch;
          if((ch=dataStream.read())==-1) {
            return sb.toString();
          }

          sb.append((char)ch);
        }
      } catch(IOException ioe) {
        // Marks the failure for all later calls, as described at failed.
        failed=true;
        return errorText;
      } finally {
        // Each close has its own try, so one failing close does not skip the others. The streams
        // close before the connection.
        try {
          if(dataStream!=null) {
            dataStream.close();
          }
        } catch(Exception closeEx) {
          ;
        }

        try {
          if(stream!=null) {
            stream.close();
          }
        } catch(Exception closeEx) {
          ;
        }

        try {
          if(connection!=null) {
            connection.close();
          }
        } catch(Exception closeEx) {
          ;
        }

      }
    }
  }
}
