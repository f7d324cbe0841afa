/*
 * Stand-in for the game's server, written for this project so the
 * MIDlet can be run and tested without the original server. Plain Java SE 8, JDK classes only.
 *
 *   Run:    java -cp <classes> server.GameServer <port>      (binds 127.0.0.1:<port>, serves forever)
 *   Tests:  GameServer s = GameServer.start(0); s.getPort(); ... s.stop();
 *   Demo account: name "demo", password "123456" (500 gold, owns avatar "0").
 *
 * Framing, both ways, as the client's RecordReader reads it: "TT#payload\n", where TT is the type;
 * types ending in "26" are "TT#<decimal length>%<payload bytes>". Text is UTF-8. The client's
 * checkVersion() type "8#" arrives as "8##1.02", i.e. command "8" with body "#1.02".
 *
 * Everything it answers is computed from what was sent and what it keeps: accounts registered
 * here (with a captcha it draws), gold, points and avatars, its own question list, the rounds
 * being played, and the rooms and tables of the arena. It never closes a client's connection
 * on its own; only stop() does.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.*;

import javax.imageio.ImageIO;

public final class GameServer {

    /** The game's own version (GameState.version); a different one makes the client offer an update. */
    static final String VERSION = "1.02";
    static final String UPDATE_URL = "http://127.0.0.1/trieuphu/TrieuPhu.jad";
    /** Gold for levels 1..15 of a mode-2 round; levels 5 and 10 are the safe levels. */
    static final int[] LADDER = {10, 20, 30, 50, 100, 200, 300, 500, 800, 1000, 1500, 2000, 3000, 5000, 10000};
    static final String LETTERS = "ABCD";
    static final int AVATARS = 8, TABLE_SEATS = 4, POINTS_PER_RIGHT = 10;
    /** Questions per arena game and seconds per arena question; tests may lower them. */
    public static volatile int arenaQuestionCount = 5;
    public static volatile long arenaQuestionMillis = 30000;

    /** Question, four answers, index (0-3) of the right one. */
    static final String[][] QUESTIONS = {
        {"Thủ đô của Việt Nam là thành phố nào?", "Hà Nội", "Huế", "Đà Nẵng", "TP Hồ Chí Minh", "0"},
        {"Một năm thường (không nhuận) có bao nhiêu ngày?", "364", "365", "366", "360", "1"},
        {"Đỉnh núi cao nhất Việt Nam là đỉnh nào?", "Phan Xi Păng", "Bà Đen", "Ngọc Linh", "Tây Côn Lĩnh", "0"},
        {"Hành tinh nào gần Mặt Trời nhất?", "Sao Kim", "Sao Thủy", "Trái Đất", "Sao Hỏa", "1"},
        {"Ai là tác giả của Truyện Kiều?", "Nguyễn Trãi", "Hồ Xuân Hương", "Nguyễn Du", "Nguyễn Đình Chiểu", "2"},
        {"Ở áp suất thường nước sôi ở bao nhiêu độ C?", "90", "100", "110", "120", "1"},
        {"Vịnh Hạ Long thuộc tỉnh nào?", "Quảng Ninh", "Hải Phòng", "Thanh Hóa", "Nghệ An", "0"},
        {"Con vật nào được gọi là chúa sơn lâm?", "Voi", "Hổ", "Gấu", "Sói", "1"},
        {"5 nhân 7 bằng bao nhiêu?", "30", "35", "40", "45", "1"},
        {"Đại dương nào lớn nhất thế giới?", "Đại Tây Dương", "Ấn Độ Dương", "Bắc Băng Dương", "Thái Bình Dương", "3"},
        {"Chiến thắng Điện Biên Phủ diễn ra vào năm nào?", "1945", "1954", "1968", "1975", "1"},
        {"Kim loại nào ở thể lỏng ở nhiệt độ phòng?", "Sắt", "Đồng", "Thủy ngân", "Nhôm", "2"},
        {"Một giờ có bao nhiêu giây?", "360", "600", "3600", "6000", "2"},
        {"Cây xanh hấp thụ khí nào khi quang hợp?", "Ôxi", "Nitơ", "Cacbon điôxit", "Hiđrô", "2"},
        {"Mỗi góc của tam giác đều bằng bao nhiêu độ?", "45", "60", "90", "120", "1"},
        {"Thành phố nào được gọi là thành phố ngàn hoa?", "Đà Lạt", "Huế", "Hội An", "Sa Pa", "0"},
        {"Ai là người đầu tiên đặt chân lên Mặt Trăng?", "Yuri Gagarin", "Neil Armstrong", "Buzz Aldrin", "Phạm Tuân", "1"},
        {"Đơn vị đo cường độ dòng điện là gì?", "Vôn", "Oát", "Ampe", "Ôm", "2"},
        {"Bánh chưng thường được gói vào dịp nào?", "Tết Nguyên Đán", "Tết Trung Thu", "Tết Đoan Ngọ", "Lễ Vu Lan", "0"},
        {"Châu lục nào lớn nhất thế giới?", "Châu Phi", "Châu Á", "Châu Mỹ", "Châu Âu", "1"},
        {"Số nguyên tố nhỏ nhất là số nào?", "0", "1", "2", "3", "2"},
        {"Công thức hóa học của nước là gì?", "CO2", "H2O", "O2", "NaCl", "1"},
        {"Trái Đất quay quanh Mặt Trời một vòng mất khoảng bao lâu?", "Một ngày", "Một tháng", "Một năm", "Mười năm", "2"},
        {"Ai đọc bản Tuyên ngôn độc lập ngày 2/9/1945?", "Hồ Chí Minh", "Phạm Văn Đồng", "Võ Nguyên Giáp", "Trường Chinh", "0"},
        {"Đàn bầu là nhạc cụ có mấy dây?", "1", "2", "3", "4", "0"},
        {"Cầu Long Biên bắc qua sông nào?", "Sông Hồng", "Sông Đà", "Sông Hương", "Sông Cầu", "0"},
        {"Loài chim nào là biểu tượng của hòa bình?", "Đại bàng", "Bồ câu", "Chim sẻ", "Cánh cụt", "1"},
        {"Một thế kỷ có bao nhiêu năm?", "10", "50", "100", "1000", "2"},
        {"Loài vật nào có cổ dài nhất?", "Voi", "Hươu cao cổ", "Ngựa", "Lạc đà", "1"},
        {"Vị vua nào dời đô từ Hoa Lư ra Thăng Long?", "Lý Thái Tổ", "Trần Nhân Tông", "Lê Lợi", "Quang Trung", "0"},
    };

    /** 5x7 digit glyphs for the captcha, one int per row, bit 4 leftmost. */
    static final int[][] DIGITS = {
        {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
        {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
        {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
        {14, 17, 17, 15, 1, 2, 12}};

    static final class Account {
        final String name, pass, phone, email;
        int gold, points, wins;
        String avatar = "0";
        final Set<String> avatars = new TreeSet<String>();
        Client session;

        Account(String name, String pass, String phone, String email, int gold) {
            this.name = name; this.pass = pass; this.phone = phone; this.email = email; this.gold = gold;
            avatars.add("0");
        }
    }

    static final class Room {
        final String id, name;
        final int bet;
        final List<Table> tables = new ArrayList<Table>();
        Room(String id, String name, int bet) { this.id = id; this.name = name; this.bet = bet; }
    }

    static final class Table {
        final String id, name;
        final Room room;
        final List<Client> members = new ArrayList<Client>(); // join order; the first is the host
        boolean playing;
        int[] questions;
        int number, serial, pot; // number: 1-based current question; serial: guards the timer

        Table(Room room, int n) {
            this.room = room; this.id = room.id + "-" + n; this.name = "Bàn " + n;
        }

        int question() {
            return questions[number - 1];
        }
    }

    final class Client implements Runnable {
        final Socket socket;
        final OutputStream out;
        final int id;
        final String key;
        String captcha;
        Account acc;
        int mode; // 2 after "02 0", 3 after "02 1"
        // mode 2 round
        int level, question = -1;
        boolean answered;
        final boolean[] removed = new boolean[4];
        final Set<Integer> used = new HashSet<Integer>();
        // mode 3 arena
        Room room;
        Table table;
        boolean ready;
        int state, count; // state for the current question: 0 none, 1 right, 2 wrong

        Client(Socket socket, int id) throws IOException {
            this.socket = socket; this.out = socket.getOutputStream(); this.id = id;
            this.key = Integer.toHexString(0x10000000 + random.nextInt(0x70000000));
        }

        String name() {
            return acc != null ? acc.name : "khach" + id;
        }

        public void run() {
            try {
                Thread.sleep(300); // the client's first screen must be up before any push
                synchronized (GameServer.this) {
                    send(this, "36", key);
                    send(this, "45", "Chào mừng bạn đến với trò chơi đố vui trực tuyến! Hiện có "
                            + clients.size() + " người đang kết nối.");
                    send(this, "47", "0");
                }
                InputStream in = new BufferedInputStream(socket.getInputStream());
                Frame f;
                while ((f = readFrame(in)) != null) {
                    synchronized (GameServer.this) {
                        try {
                            handle(this, f.type, f.body);
                        } catch (RuntimeException e) {
                            System.out.println("[" + id + "] error handling " + f.type + ": " + e);
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                if (running) System.out.println("[" + id + "] " + e);
            } finally {
                synchronized (GameServer.this) {
                    leaveTable(this);
                    if (acc != null && acc.session == this) acc.session = null;
                    clients.remove(this);
                }
                closeQuietly(socket); // the client has gone; release our end
                System.out.println("[" + id + "] disconnected");
            }
        }
    }

    static final class Frame {
        final String type;
        final byte[] body;
        Frame(String type, byte[] body) { this.type = type; this.body = body; }
    }

    private final ServerSocket listener;
    private final Thread acceptThread;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>(); // by lower-case name
    private final List<Client> clients = new ArrayList<Client>();
    private final List<Room> rooms = new ArrayList<Room>();
    private final Timer timer = new Timer("arena-timer", true);
    private final Random random = new Random();
    private volatile boolean running = true;
    private int nextId = 1;

    private GameServer(int port) throws IOException {
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Account demo = new Account("demo", "123456", "0912345678", "demo@example.com", 500);
        accounts.put(demo.name, demo);
        String[] names = {"Phòng Tập sự", "Phòng Cao thủ", "Phòng Đại gia"};
        int[] bets = {0, 50, 200}; // gold each player stakes per game; the winners share it
        for (int i = 0; i < names.length; i++) {
            Room r = new Room(String.valueOf(i + 1), names[i], bets[i]);
            for (int n = 1; n <= 6; n++) r.tables.add(new Table(r, n));
            rooms.add(r);
        }
        acceptThread = new Thread(this::acceptLoop, "game-server-accept");
        acceptThread.setDaemon(true);
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts serving in background threads. */
    public static GameServer start(int port) throws IOException {
        GameServer s = new GameServer(port);
        s.acceptThread.start();
        System.out.println("GameServer listening on 127.0.0.1:" + s.getPort());
        return s;
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** Stops listening and closes every connection (stop the client first: it reconnects on close). */
    public void stop() {
        running = false;
        timer.cancel();
        closeQuietly(listener);
        synchronized (this) {
            for (Client c : clients) closeQuietly(c.socket);
        }
    }

    static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 7777);
        s.acceptThread.join();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket sock = listener.accept();
                sock.setTcpNoDelay(true);
                Client c;
                synchronized (this) {
                    c = new Client(sock, nextId++);
                    clients.add(c);
                }
                log(c, "connected from " + sock.getInetAddress().getHostAddress());
                Thread t = new Thread(c, "game-client-" + c.id);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) System.out.println("accept failed: " + e);
            }
        }
    }

    // ---- framing ----

    /** Mirrors the client's RecordReader.readRecord; null only at the end of the stream. */
    static Frame readFrame(InputStream in) throws IOException {
        while (true) {
            StringBuilder t = new StringBuilder();
            int b;
            while ((b = in.read()) != -1 && b != '#') t.append((char) b);
            String type = t.toString().trim();
            if (type.length() == 0) {
                if (b == -1) return null;
                continue; // a stray '#'; skip it
            }
            if (type.endsWith("26")) {
                StringBuilder len = new StringBuilder();
                while ((b = in.read()) != -1 && b != '%') len.append((char) b);
                byte[] body = new byte[Math.max(0, index(len.toString().trim()))]; // bad length: empty body
                try {
                    new DataInputStream(in).readFully(body);
                } catch (EOFException e) {
                    return null;
                }
                return new Frame(type, body);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while ((b = in.read()) != -1 && b != '\n') body.write(b);
            return new Frame(type, body.toByteArray());
        }
    }

    void send(Client c, String type, String payload) {
        sendBytes(c, type, payload.replace('\n', ' ').getBytes(StandardCharsets.UTF_8), payload);
    }

    void sendBytes(Client c, String type, byte[] body, String shown) {
        boolean framed = type.endsWith("26");
        String head = type + "#" + (framed ? body.length + "%" : "");
        log(c, "-> " + type + " " + brief(shown));
        try {
            synchronized (c.out) {
                c.out.write(head.getBytes(StandardCharsets.UTF_8));
                c.out.write(body);
                if (!framed) c.out.write('\n');
                c.out.flush();
            }
        } catch (IOException e) {
            log(c, "send failed: " + e);
        }
    }

    static void log(Client c, String line) {
        System.out.println("[" + c.id + "] " + line);
    }

    static String brief(String s) {
        return s.length() > 120 ? s.substring(0, 117) + "..." : s;
    }

    void broadcast(Table t, String type, String payload) {
        for (Client m : new ArrayList<Client>(t.members)) send(m, type, payload);
    }

    // ---- dispatch ----

    void handle(Client c, String type, byte[] body) {
        String p = new String(body, StandardCharsets.UTF_8).trim();
        log(c, "<- " + type + " " + brief(p));
        switch (type) {
            case "01": login(c, p); break;
            case "8": send(c, "33", VERSION + "," + UPDATE_URL); break; // checkVersion(): "8#" + "#1.02"
            case "26": // requestConfig() echoes the "36" key; no reply (a "26" would open RegisterScreen)
                if (!p.equals(c.key)) log(c, "config echo does not match key " + c.key);
                break;
            case "13": captcha(c); break;
            case "00": send(c, "00", String.valueOf(register(c, p))); break;
            case "19": accountDetails(c, p); break;
            case "09": buy(c, p); break;
            case "11": chooseAvatar(c, p); break;
            case "18": send(c, "28", ranking(p)); break;
            case "02": if ("1".equals(p)) enterArena(c); else startRound(c); break;
            case "07": if (c.mode == 3) startGame(c); else nextQuestion(c); break;
            case "03": if (c.mode == 3) arenaAnswer(c, p); else roundAnswer(c, p); break;
            case "12": lifeline(c, p); break;
            case "04": chooseRoom(c, p); break;
            case "05": joinTable(c, p); break;
            case "06": toggleReady(c); break;
            case "10": kick(c, p); break;
            case "17": status(c, p); break;
            default: log(c, "unknown request " + type);
        }
    }

    // ---- accounts ----

    void login(Client c, String p) {
        String[] f = p.split(",", -1);
        Account a = f.length >= 2 ? accounts.get(f[0].trim().toLowerCase()) : null;
        if (a == null || !a.pass.equals(f[1])) { send(c, "01", "0"); return; }
        leaveTable(c);
        if (c.acc != null && c.acc != a && c.acc.session == c) c.acc.session = null;
        Client old = a.session;
        if (old != null && old != c) {
            leaveTable(old);
            old.acc = null;
            send(old, "34", " " + c.socket.getInetAddress().getHostAddress());
        }
        c.acc = a;
        a.session = c;
        send(c, "01", "1," + a.gold + "," + a.points);
        send(c, "33", VERSION + "," + UPDATE_URL); // silent right after a login
        send(c, "29", "1,Đại gia (gold)%2,Cao thủ (điểm)%3,Vô địch đấu trường");
        StringBuilder shop = new StringBuilder();
        for (int i = 1; i <= AVATARS; i++) {
            shop.append(shop.length() > 0 ? "%" : "").append(i).append(',').append(price(String.valueOf(i)))
                    .append(",Avatar ").append(i);
        }
        send(c, "37", shop.toString());
        send(c, "14", a.name);
    }

    void captcha(Client c) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append((char) ('0' + random.nextInt(10)));
        c.captcha = text.toString();
        try {
            sendBytes(c, "26", captchaPng(c.captcha), "<captcha png for " + c.captcha + ">");
        } catch (IOException e) {
            log(c, "captcha failed: " + e);
        }
    }

    byte[] captchaPng(String text) throws IOException {
        int s = 3, w = 12 + text.length() * 6 * s, h = 7 * s + 12;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F1E0));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 60; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.fillRect(random.nextInt(w), random.nextInt(h), 1, 1);
        }
        for (int i = 0; i < text.length(); i++) {
            int[] glyph = DIGITS[text.charAt(i) - '0'];
            int x0 = 6 + i * 6 * s, y0 = 3 + random.nextInt(7);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(140)));
            for (int r = 0; r < 7; r++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[r] >> (4 - col) & 1) != 0) g.fillRect(x0 + col * s, y0 + r * s, s, s);
                }
            }
        }
        g.setColor(Color.GRAY);
        for (int i = 0; i < 2; i++) g.drawLine(0, random.nextInt(h), w, random.nextInt(h));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** "phone,name,password,email,captcha" (ProfileRecord gold,name,level,wins,rank) to a result code. */
    int register(Client c, String p) {
        String[] f = p.split(",", -1);
        if (f.length != 5) return 0;
        String phone = f[0].trim(), name = f[1].trim(), pass = f[2], email = f[3].trim(), code = f[4].trim();
        if (name.length() == 0 || pass.trim().length() == 0 || !name.matches("[A-Za-z0-9_]+")
                || !phone.matches("\\+?[0-9]{8,15}")) {
            return 0;
        }
        if (c.captcha == null || !c.captcha.equalsIgnoreCase(code)) return 3;
        if (name.length() <= 6 || pass.length() <= 6) return 4;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return 5;
        if (accounts.containsKey(name.toLowerCase())) return 2;
        accounts.put(name.toLowerCase(), new Account(name, pass, phone, email, 100));
        c.captcha = null;
        return 1;
    }

    void accountDetails(Client c, String p) {
        Account a = c.acc != null ? c.acc : accounts.get(p.toLowerCase());
        if (a == null) { log(c, "no account " + p); return; }
        send(c, "27", a.name + "," + a.gold + "," + a.phone + "," + a.email);
    }

    /** Avatars "1".."8" cost 100 gold per number; -1 for anything else. */
    static int price(String id) {
        int n = index(id);
        return n >= 1 && n <= AVATARS && id.equals(String.valueOf(n)) ? 100 * n : -1;
    }

    void buy(Client c, String id) {
        Account a = c.acc;
        int price = price(id);
        if (a == null || price < 0) { log(c, "cannot buy " + id + (a == null ? " (not logged in)" : "")); return; }
        if (a.avatars.contains(id)) send(c, "15", "2");
        else if (a.gold < price) send(c, "15", "1");
        else {
            a.gold -= price;
            a.avatars.add(id);
            send(c, "15", "0");
            send(c, "30", String.join(",", a.avatars)); // the avatar picker pops up
        }
    }

    void chooseAvatar(Client c, String name) {
        if (c.acc == null || !c.acc.avatars.contains(name)) { log(c, "avatar " + name + " not owned"); return; }
        c.acc.avatar = name;
        send(c, "19", name);
        if (c.table != null) broadcast(c.table, "06", members(c.table));
    }

    /** Category 1 by gold, 2 by points, 3 by arena wins: "name,value,rank%..." for the top ten. */
    String ranking(final String category) {
        List<Account> list = new ArrayList<Account>(accounts.values());
        list.sort((x, y) -> metric(y, category) != metric(x, category)
                ? metric(y, category) - metric(x, category) : x.name.compareTo(y.name));
        if (metric(list.get(0), category) < 0) return ""; // unknown category
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size() && i < 10; i++) {
            sb.append(i > 0 ? "%" : "").append(list.get(i).name).append(',')
                    .append(metric(list.get(i), category)).append(',').append(i + 1);
        }
        return sb.toString();
    }

    static int metric(Account a, String category) {
        return "1".equals(category) ? a.gold : "2".equals(category) ? a.points : "3".equals(category) ? a.wins : -1;
    }

    // ---- mode 2: one player against the ladder ----

    String ladder(int levels, boolean gold) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= levels; i++) {
            sb.append(i > 1 ? "%" : "").append(i).append(',').append(gold ? LADDER[i - 1] : i * POINTS_PER_RIGHT);
        }
        return sb.toString();
    }

    static String questionText(int number, int q) {
        String[] d = QUESTIONS[q];
        StringBuilder sb = new StringBuilder().append(number).append('|').append(d[0]);
        for (int i = 0; i < 4; i++) sb.append('@').append(LETTERS.charAt(i)).append(". ").append(d[i + 1]);
        return sb.toString();
    }

    static int right(int q) {
        return Integer.parseInt(QUESTIONS[q][5]);
    }

    static int index(String p) {
        try {
            return Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    void startRound(Client c) {
        leaveTable(c);
        c.room = null;
        c.mode = 2;
        c.level = 0;
        c.question = -1;
        c.used.clear();
        send(c, "02", ladder(LADDER.length, true)); // the client answers with "07 0"
    }

    void nextQuestion(Client c) {
        if (c.mode != 2) {
            startRound(c); // "07 0" without a ladder first: start a round
            return;
        }
        if (c.question < 0 || c.answered) {
            int q;
            do {
                q = random.nextInt(QUESTIONS.length);
            } while (c.used.contains(q));
            c.used.add(q);
            c.question = q;
            c.answered = false;
            Arrays.fill(c.removed, false);
        }
        send(c, "20", questionText(c.level + 1, c.question));
    }

    void roundAnswer(Client c, String p) {
        if (c.question < 0 || c.answered) {
            send(c, "10", "2"); // "Bạn đã trả lời câu hỏi này rồi."
            return;
        }
        c.answered = true;
        int right = right(c.question);
        if (index(p) == right) {
            c.level++;
            send(c, "03", "2," + LADDER[c.level - 1]);
            if (c.level == LADDER.length) endRound(c, LADDER[LADDER.length - 1]);
            else nextQuestion(c);
        } else {
            send(c, "03", "0," + LETTERS.charAt(right));
            endRound(c, c.level >= 10 ? LADDER[9] : c.level >= 5 ? LADDER[4] : 0);
        }
    }

    void endRound(Client c, int won) {
        int total = won;
        if (c.acc != null) {
            c.acc.gold += won;
            c.acc.points += c.level;
            total = c.acc.gold;
        }
        send(c, "03", "1," + total);
        c.question = -1;
        c.level = 0;
    }

    void lifeline(Client c, String p) {
        if (c.mode != 2 || c.question < 0 || c.answered) { log(c, "no question for a lifeline"); return; }
        int right = right(c.question);
        List<Integer> wrong = new ArrayList<Integer>();
        for (int i = 0; i < 4; i++) if (i != right && !c.removed[i]) wrong.add(i);
        if ("0".equals(p)) { // 50:50: two wrong letters
            Collections.shuffle(wrong, random);
            List<Integer> gone = new ArrayList<Integer>(wrong.subList(0, Math.min(2, wrong.size())));
            Collections.sort(gone);
            StringBuilder sb = new StringBuilder();
            for (int i : gone) {
                c.removed[i] = true;
                sb.append(sb.length() > 0 ? "," : "").append(LETTERS.charAt(i));
            }
            send(c, "12", sb.toString());
        } else if ("1".equals(p)) { // audience: most votes on the right answer, summing to 100
            int[] votes = new int[4];
            votes[right] = 51 + random.nextInt(25);
            int rest = 100 - votes[right];
            for (int k = 0; k < wrong.size(); k++) {
                int v = k == wrong.size() - 1 ? rest : random.nextInt(rest + 1);
                votes[wrong.get(k)] = v;
                rest -= v;
            }
            votes[right] += rest; // only when no wrong answer is left
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                sb.append(i > 0 ? "%" : "").append(LETTERS.charAt(i)).append(',').append(votes[i]);
            }
            send(c, "08", sb.toString());
        }
    }

    // ---- mode 3: the arena ----

    String roomList() {
        StringBuilder sb = new StringBuilder();
        for (Room r : rooms) {
            int n = 0;
            for (Client c : clients) n += c.room == r ? 1 : 0;
            sb.append(sb.length() > 0 ? "%" : "").append(r.id).append(',').append(r.name).append(" (")
                    .append(n).append(")").append(',').append(r.bet);
        }
        return sb.toString();
    }

    static String tableList(Room r) {
        StringBuilder sb = new StringBuilder();
        for (Table t : r.tables) {
            int status = t.playing ? 1 : t.members.size() >= TABLE_SEATS ? 2 : 0;
            sb.append(sb.length() > 0 ? "%" : "").append(t.name).append(" (").append(t.members.size()).append('/')
                    .append(TABLE_SEATS).append("),").append(t.id).append(',').append(status);
        }
        return sb.toString();
    }

    /** "name,hostFlag,title,extra,avatarId%..." where title is the nickname and extra the gold. */
    static String members(Table t) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.members.size(); i++) {
            Client m = t.members.get(i);
            Account a = m.acc;
            sb.append(i > 0 ? "%" : "").append(m.name()).append(',').append(i == 0 ? "1" : "0").append(',')
                    .append(m.name()).append(',').append(a != null ? a.gold : 0).append(',')
                    .append(a != null ? a.avatar : "0");
        }
        return sb.toString();
    }

    /** "name,0|1;..."; the host cannot toggle and counts as ready. */
    static String readyList(Table t) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.members.size(); i++) {
            Client m = t.members.get(i);
            sb.append(i > 0 ? ";" : "").append(m.name()).append(',').append(i == 0 || m.ready ? "1" : "0");
        }
        return sb.toString();
    }

    Room findRoom(String id) {
        for (Room r : rooms) if (r.id.equals(id)) return r;
        return null;
    }

    Table findTable(String id) {
        for (Room r : rooms) for (Table t : r.tables) if (t.id.equals(id)) return t;
        return null;
    }

    void enterArena(Client c) {
        leaveTable(c);
        c.room = null;
        c.mode = 3;
        send(c, "04", roomList());
    }

    void chooseRoom(Client c, String id) {
        Room r = findRoom(id);
        if (r == null) { send(c, "04", roomList()); return; }
        leaveTable(c);
        c.room = r;
        send(c, "05", tableList(r));
    }

    void joinTable(Client c, String id) {
        Table t = findTable(id);
        if (t == null || c.acc == null) {
            log(c, "cannot join " + id + (c.acc == null ? " (not logged in)" : ""));
            if (c.room != null) send(c, "05", tableList(c.room));
            return;
        }
        if (c.table == t) send(c, "06", members(t));
        else if (t.playing) send(c, "17", "1"); // table playing
        else if (t.members.size() >= TABLE_SEATS) send(c, "17", "2"); // full
        else if (c.acc.gold < t.room.bet) send(c, "17", "3"); // not enough gold for the room's bet
        else {
            leaveTable(c);
            c.room = t.room;
            c.table = t;
            c.ready = false;
            c.state = 0;
            c.count = 0;
            t.members.add(c);
            send(c, "17", "0");
            broadcast(t, "06", members(t));
        }
    }

    void toggleReady(Client c) {
        Table t = c.table;
        if (t == null || t.playing) { log(c, "not waiting at a table"); return; }
        c.ready = !c.ready;
        broadcast(t, "07", readyList(t));
    }

    void kick(Client c, String name) {
        Table t = c.table;
        Client victim = null;
        if (t != null) for (Client m : t.members) if (m.name().equalsIgnoreCase(name)) victim = m;
        if (t == null || t.playing || t.members.get(0) != c || victim == null || victim == c) {
            send(c, "18", name + ",1");
            return;
        }
        t.members.remove(victim);
        victim.table = null;
        victim.ready = false;
        send(c, "18", victim.name() + ",0");
        send(victim, "21", "0");
        broadcast(t, "06", members(t));
    }

    /** Host's "Bắt đầu": 25 2 with fewer than two ready, 25 0 if busy or someone is not ready. */
    void startGame(Client c) {
        Table t = c.table;
        if (t == null || t.playing || t.members.get(0) != c) { send(c, "25", "0"); return; }
        int ready = 0;
        for (int i = 0; i < t.members.size(); i++) ready += i == 0 || t.members.get(i).ready ? 1 : 0;
        if (ready < 2 || ready < t.members.size()) { send(c, "25", ready < 2 ? "2" : "0"); return; }
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < QUESTIONS.length; i++) order.add(i);
        Collections.shuffle(order, random);
        int n = Math.max(1, Math.min(arenaQuestionCount, QUESTIONS.length));
        t.questions = new int[n];
        for (int i = 0; i < n; i++) t.questions[i] = order.get(i);
        t.playing = true;
        t.number = 0;
        t.pot = 0;
        for (Client m : t.members) {
            m.count = 0;
            int bet = Math.min(t.room.bet, m.acc != null ? m.acc.gold : 0);
            if (m.acc != null) m.acc.gold -= bet;
            t.pot += bet;
            if (m.mode == 3) send(m, "02", ladder(n, false)); // fills the client's ladder for the question popup
        }
        nextArenaQuestion(t);
    }

    void nextArenaQuestion(final Table t) {
        t.number++;
        final int serial = ++t.serial;
        for (Client m : t.members) m.state = 0;
        broadcast(t, "20", questionText(t.number, t.question()));
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (GameServer.this) {
                    if (t.playing && t.serial == serial) {
                        System.out.println("table " + t.id + ": time is up for question " + t.number);
                        resolveQuestion(t);
                    }
                }
            }
        }, arenaQuestionMillis);
    }

    void arenaAnswer(Client c, String p) {
        Table t = c.table;
        if (t == null || !t.playing || c.state != 0) { // 2: already answered, 3: answered wrong, no more tries
            send(c, "10", c.state == 2 && t != null && t.playing ? "3" : "2");
            return;
        }
        if (index(p) == right(t.question())) {
            c.state = 1;
            c.count++;
            send(c, "10", "1");
            broadcast(t, "11", t.number + ",1," + c.name());
        } else {
            c.state = 2;
            send(c, "10", "0");
        }
        checkAllAnswered(t);
    }

    void checkAllAnswered(Table t) {
        for (Client m : t.members) if (m.state == 0) return;
        resolveQuestion(t);
    }

    void resolveQuestion(Table t) {
        String letter = String.valueOf(LETTERS.charAt(right(t.question())));
        for (Client m : new ArrayList<Client>(t.members)) {
            if (m.state != 1) send(m, "10", "4," + letter); // reveals the right letter
        }
        if (t.number >= t.questions.length) finishGame(t);
        else nextArenaQuestion(t);
    }

    /** Results "name,points,count%..."; the best (at least one right) share the bets, else all get them back. */
    void finishGame(Table t) {
        t.playing = false;
        t.serial++;
        int best = 0;
        for (Client m : t.members) best = Math.max(best, m.count);
        List<Client> winners = new ArrayList<Client>();
        for (Client m : t.members) if (best > 0 && m.count == best) winners.add(m);
        List<Client> paid = winners.isEmpty() ? t.members : winners;
        int share = paid.isEmpty() ? 0 : t.pot / paid.size();
        StringBuilder sb = new StringBuilder();
        for (Client m : t.members) {
            int points = m.count * POINTS_PER_RIGHT;
            if (m.acc != null) {
                m.acc.points += points;
                m.acc.gold += paid.contains(m) ? share : 0;
                m.acc.wins += winners.contains(m) ? 1 : 0;
            }
            sb.append(sb.length() > 0 ? "%" : "").append(m.name()).append(',').append(points).append(',').append(m.count);
            m.ready = false;
            m.state = 0;
        }
        t.pot = 0;
        broadcast(t, "13", sb.toString());
    }

    void leaveTable(Client c) {
        Table t = c.table;
        if (t == null) return;
        t.members.remove(c);
        c.table = null;
        c.ready = false;
        c.state = 0;
        if (t.members.isEmpty()) {
            t.playing = false;
            t.serial++;
            t.pot = 0;
            return;
        }
        broadcast(t, "06", members(t));
        if (t.playing && t.members.size() < 2) finishGame(t);
        else if (t.playing) checkAllAnswered(t);
    }

    void status(Client c, String p) {
        if ("1".equals(p)) { // "Bàn khác", or after the results: back to the tables
            leaveTable(c);
            if (c.room != null) send(c, "05", tableList(c.room));
            else send(c, "04", roomList());
        } else if ("2".equals(p)) { // back to the rooms
            leaveTable(c);
            c.room = null;
            send(c, "04", roomList());
        } else if ("4".equals(p) || "0".equals(p)) { // left the arena / logged out
            leaveTable(c);
            c.room = null;
            if ("0".equals(p) && c.acc != null) {
                if (c.acc.session == c) c.acc.session = null;
                c.acc = null;
            }
        } // "3": end of a mode-2 round, nothing to answer
    }
}
