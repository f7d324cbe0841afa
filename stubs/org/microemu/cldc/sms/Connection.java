/*
 * Stand-in for the phone's JSR-120 SMS service, written for this project. MicroEmulator's
 * Connector finds it by name for "sms://" URLs (org.microemu.cldc.<scheme>.Connection), so it
 * must be on the emulator JVM's classpath, not inside the MIDlet jar.
 *
 * An SMS top-up is a payment, and there is no payment service here: by default send() fails with
 * an IOException, so the game takes its "Tin nhắn gửi thất bại" path. Only test code may set
 * {@link #delivered} to true; then send() succeeds and records {address, text} in {@link #sent}.
 * No system property or command-line flag changes this.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    /** For tests only: true makes send() succeed. */
    public static volatile boolean delivered = false;

    /** Messages sent while delivered was true, each as {address, text}. */
    public static final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());

    private String url = "";

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.url = name;
        return c;
    }

    public Message newMessage(String type, String address) {
        if (!"text".equals(type)) {
            throw new IllegalArgumentException("only text messages are supported: " + type);
        }
        return new Text(address != null ? address : url);
    }

    public void send(Message msg) throws IOException {
        if (!(msg instanceof Text)) {
            throw new IllegalArgumentException("message was not made by this connection");
        }
        Text t = (Text) msg;
        if (!delivered) {
            System.out.println("SMS to " + t.address + " not sent (no payment service): " + t.text);
            throw new IOException("SMS not sent: no payment service");
        }
        sent.add(new String[] {t.address, t.text});
        System.out.println("SMS to " + t.address + " delivered: " + t.text);
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        final String address;
        String text;

        Text(String address) {
            this.address = address;
        }

        public void setPayloadText(String data) {
            this.text = data;
        }
    }
}
