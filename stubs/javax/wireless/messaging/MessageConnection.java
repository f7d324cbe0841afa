/*
 * Stand-in for the phone's JSR-120 (Wireless Messaging API) type
 * javax.wireless.messaging.MessageConnection, written for this project. It declares only the
 * members the game's SmsSender calls; close() comes from javax.microedition.io.Connection.
 */
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    Message newMessage(String type, String address);

    void send(Message msg) throws IOException;
}
