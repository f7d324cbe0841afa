package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server. Both directions use RecordReader's framing: "type#payload\n", or
 * "type#length%payload" for types ending in "26".
 */
public final class NetworkSession {
    private StreamConnection connection;
    private RecordReader in;
    private OutputStream out;

    /**
     * Connects to the system property server.address when it is set, otherwise to
     * ServerConfig.serverAddress.
     */
    public final void open() throws IOException {
        String address = System.getProperty("server.address");
        if (address == null) {
            address = ServerConfig.serverAddress;
        }
        this.connection = (StreamConnection) Connector.open("socket://" + address);
        this.in = new RecordReader(this.connection.openInputStream());
        this.out = this.connection.openOutputStream();
    }

    /**
     * Writes one message; a null payload is sent as empty.
     */
    public final synchronized void write(Message message) throws IOException {
        byte[] payload = message.payload == null ? new byte[0] : message.payload;
        this.out.write((message.type + "#").getBytes());
        if (message.type.endsWith("26")) {
            this.out.write((payload.length + "%").getBytes());
            this.out.write(payload);
        } else {
            this.out.write(payload);
            this.out.write('\n');
        }
        this.out.flush();
    }

    /**
     * The next server message, or null at the end of the stream.
     */
    public final Message read() throws IOException {
        return this.in.readRecord();
    }

    /**
     * Closes the streams and the connection, ignoring errors.
     */
    public final void close() {
        try {
            this.in.close();
        } catch (Exception ex) {
        }
        try {
            this.out.close();
        } catch (Exception ex) {
        }
        try {
            this.connection.close();
        } catch (Exception ex) {
        }
    }
}
