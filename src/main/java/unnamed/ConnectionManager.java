/*
 * Single shared client link to the game server. connect opens a NetworkSession and creates a
 * sender thread and a receiver, close stops and drops all three, and reconnect does both and
 * returns to a fresh main screen logged out. Each request method turns its arguments into a
 * two-character command plus a byte payload and hands it to the sender's queue, often after
 * putting a loading animation on the current screen. A failed request goes to retryWithFallback,
 * which moves to the next configured host, reconnects and queues the same message again; if that
 * fails too the user is told and the MIDlet is destroyed.
 */
package unnamed;

import core.KuixMIDlet;

public final class ConnectionManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ConnectionManager instance;
    public static boolean reconnecting = false;
    private MessageSenderThread writer;
    private MessageReceiver reader;
    /**
     * Non-null only between a successful connect and the next close; while it is set, connect
     * opens nothing new.
     */
    public NetworkSession session;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * close must come first: connect only opens a session when none exists, so otherwise the old
     * session, sender and receiver would be kept.
     */
    public final void reconnect() {
        System.out.println("<<<< chuong trinh dang tu reconnect lai vi ly do >>>>");
        this.close();
        this.connect();
        // The new session starts logged out and the UI is reset to a new main screen.
        GameState.loggedIn = false;
        Navigator.getInstance().show(new MainScreen());
    }

    public final void connect() {
        try {
            if (Navigator.current != null) {
                // The animation is set only when a screen exists; the request methods below read
                // Navigator.current with no such check, so they need a current screen.
                Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
            }
            // The session is opened before the sender and receiver are made, so a failed open
            // leaves both unset and goes straight to the host fallback.
            if (this.session == null) {
                (this.session = new NetworkSession()).open();
                this.writer = new MessageSenderThread();
                this.reader = new MessageReceiver();
            }
        } catch (Exception ex) {
            this.retryWithFallback(ex, null);
        }
    }

    /**
     * Each part is stopped and dropped only if present, so calling close twice, or before connect,
     * does no more than the first call.
     */
    public final void close() {
        if (this.session != null) {
            this.session.close();
            this.session = null;
        }
        if (this.writer != null) {
            this.writer.stopped = true;
            // Wakes the sender if it is waiting for a message, so it sees the flag and ends.
            this.writer.interrupt();
            this.writer = null;
        }
        if (this.reader != null) {
            this.reader.stopped = true;
            this.reader = null;
        }
    }

    private void retryWithFallback(final Exception ex, final Message msg) {
        try {
            System.out.println("Exception:" + ex.toString() + ">>>>>> ket noi lai");
            if (ServerConfig.hosts != null) {
                // Hosts are tried round-robin: with three hosts and index 2 the next index is (2 +
                // 1) % 3 = 0. With no host list the current address is kept.
                ServerConfig.hostIndex = (ServerConfig.hostIndex + 1) % ServerConfig.hosts.length;
                ServerConfig.serverAddress = ServerConfig.hosts[ServerConfig.hostIndex];
            }
            System.out.println("new Server:" + ServerConfig.serverAddress);
            // After reconnecting, the failed message, if any, is queued again on the new sender;
            // an exception anywhere here shows the notice and ends the application.
            this.reconnect();
            if (msg != null) {
                this.writePacket(msg);
            }
        } catch (Exception ex2) {
            ScreenManager.showMessage("Không thể kết nối tới server,vui lòng khởi động lại ứng dụng: " + ex2.toString(), null);
            KuixMIDlet.getDefault().destroyImpl();
        }
    }

    private void retrySend(final Exception ex, final String command, final byte[] data) {
        this.retryWithFallback(ex, new Message(command, data));
    }

    private void sendPacket(final String command, final byte[] data) {
        this.writePacket(new Message(command, data));
    }

    /**
     * Messages are dropped without error while no sender exists, that is before connect or after
     * close.
     */
    private void writePacket(final Message message) {
        if (this.writer != null) {
            this.writer.enqueue(message);
        }
    }

    /**
     * The payload is both arguments and GameState.version joined by commas. localPlayer.name is set
     * before sending.
     */
    public final void login(final String userName, final String password) {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        // For user alice, password pw and version 3 the payload is alice,pw,3.
        final StringBuffer sb;
        (sb = new StringBuffer()).append(userName).append(",").append(password).append("," + GameState.version);
        try {
            GameState.localPlayer.name = userName;
            this.sendPacket("01", sb.toString().getBytes());
        } catch (Exception ex) {
            // The retry takes the same buffer, so the resent login bytes equal the first ones.
            this.retrySend(ex, "01", sb.toString().getBytes());
        }
    }

    public final void requestConfig() {
        // There is no try block here, so an exception reaches the caller instead of the host
        // fallback.
        this.sendPacket("26", GameState.playerName.getBytes());
    }

    public final void sendRegistration(ProfileRecord profileRecord) {
        try {
            // On failure toMessage is called again to build the message that is resent.
            this.writePacket(profileRecord.toMessage());
        } catch (Exception ex) {
            this.retryWithFallback(ex, profileRecord.toMessage());
        }
    }

    public final void requestAccountInfo() {
        try {
            this.sendPacket("19", GameState.localPlayer.name.getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "19", GameState.localPlayer.name.getBytes());
        }
    }

    public final void requestRooms() {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        try {
            // Command 02 is shared with requestOnlineGame, which sends payload 0 instead of 1.
            this.sendPacket("02", "1".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "02", "1".getBytes());
        }
    }

    public final void joinRoom(CsvRow room) {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        // The room is stored before sending and stays stored when the send falls back to a retry.
        GameState.currentRoom = room;
        try {
            this.sendPacket("04", room.head.getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "04", room.head.getBytes());
        }
    }

    public final void joinTable(PlayerEntry playerEntry) {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        try {
            this.sendPacket("05", playerEntry.avatar.getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "05", playerEntry.avatar.getBytes());
        }
    }

    public final void toggleReady() {
        try {
            this.sendPacket("06", "1".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "06", "1".getBytes());
        }
    }

    public final void kickPlayer(String data) {
        try {
            this.sendPacket("10", data.getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "10", data.getBytes());
        }
    }

    public final void requestQuestion() {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        try {
            this.sendPacket("07", "0".getBytes());
            // Marks the player not online once the request is queued; a failed send skips this
            // line.
            GameState.online = false;
        } catch (Exception ex) {
            this.retrySend(ex, "07", "0".getBytes());
        }
    }

    public final void sendAnswer(int index) {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        try {
            // The index travels as decimal text, so 2 is sent as the one-character string 2.
            this.sendPacket("03", String.valueOf(index).getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "03", String.valueOf(index).getBytes());
        }
    }

    public final void checkVersion() {
        try {
            this.sendPacket("8#", GameState.version.getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "8#", GameState.version.getBytes());
        }
    }

    public final void requestOnlineGame() {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        try {
            this.sendPacket("02", "0".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "02", "0".getBytes());
        }
    }

    public final void requestRanking(String data) {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        try {
            this.sendPacket("18", data.getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "18", data.getBytes());
        }
    }

    /**
     * The five status setters share command 17 and differ only in payload 0 to 4; of them only
     * setStatusOnline also changes GameState.online.
     */
    public final void setStatusIdle() {
        try {
            this.sendPacket("17", "0".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "17", "0".getBytes());
        }
    }

    public final void setStatusBusy() {
        try {
            this.sendPacket("17", "1".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "17", "1".getBytes());
        }
    }

    public final void setStatusAway() {
        try {
            this.sendPacket("17", "2".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "17", "2".getBytes());
        }
    }

    public final void setStatusOnline() {
        try {
            this.sendPacket("17", "3".getBytes());
            GameState.online = true;
        } catch (Exception ex) {
            this.retrySend(ex, "17", "3".getBytes());
        }
    }

    public final void setStatusOffline() {
        try {
            this.sendPacket("17", "4".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "17", "4".getBytes());
        }
    }

    public final void requestCaptcha() {
        Navigator.current.overlay = new SpriteAnimation("/loading.png", false, 4, 8);
        try {
            this.sendPacket("13", "0".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "13", "0".getBytes());
        }
    }

    public final void requestFiftyFifty() {
        try {
            // Command 12 serves both this and requestAudienceVote: payload 0 here, 1 there.
            this.sendPacket("12", "0".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "12", "0".getBytes());
        }
    }

    public final void requestAudienceVote() {
        try {
            this.sendPacket("12", "1".getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "12", "1".getBytes());
        }
    }

    public final void buyAvatar(String data) {
        try {
            this.sendPacket("09", data.getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "09", data.getBytes());
        }
    }

    public final void changeAvatar(String data) {
        try {
            // String.valueOf turns a null argument into the text null, where the other data
            // methods would throw on getBytes.
            this.sendPacket("11", String.valueOf(data).getBytes());
        } catch (Exception ex) {
            this.retrySend(ex, "11", String.valueOf(data).getBytes());
        }
    }
}
