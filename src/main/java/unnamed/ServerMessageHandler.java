/*
 * Turns server response payloads into client state and screens. Each handler splits the payload
 * text with CsvRow.split on separators such as "%", ",", ";", "|" and "@". It writes the results
 * into static GameState fields, then refreshes the current Navigator screen, pushes a new one, or
 * shows a message through ScreenManager. Several handlers depend on state left by others:
 * currentRoom, avatars, pendingQuestion and gameMode. The navigation stack is trimmed to depth 3
 * for the table screen and 4 for the room screen. handleReconnect dispatches on a leading digit to
 * the rank, room-list, opponent-list or member-list handler.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

final class ServerMessageHandler {
    /**
     * Set by handleLogin. handleVersion reads it to suppress the "already latest" message once,
     * then clears it.
     */
    private boolean responded = false;
    private static ServerMessageHandler instance;

    /**
     * Creates the shared instance lazily on the first call; every later call returns that same
     * object.
     */
    static ServerMessageHandler getInstance() {
        if (instance == null) {
            instance = new ServerMessageHandler();
        }
        return instance;
    }

    protected ServerMessageHandler() {
    }

    /**
     * A payload of "0" means the credentials were rejected. Otherwise the payload is
     * comma-separated, with gold at index 1 and points at index 2, for example "x,120,35". Too few
     * fields or a non-numeric value falls into the catch, which shows the exception text.
     */
    void handleLogin(Message msg) {
        responded = true;
        String result = new String(msg.payload);
        System.out.println(result);
        // Cleared before parsing, so it ends up true only when both numbers parse.
        GameState.loggedIn = false;
        if ("0".equals(result)) {
            ScreenManager.showMessage("Thông tin đăng nhập sai", null);
            return;
        }
        try {
            String[] splits = CsvRow.split(result, ",");
            // both values must be numeric, otherwise the error message is shown
            Integer.parseInt(splits[1]);
            Integer.parseInt(splits[2]);
            ScreenManager.showMessage("Đăng nhập thành công. Ban đang có " + splits[1] + " gold." + "Ban đã tích lũy được " + splits[2] + " điểm.", null);
            GameState.loggedIn = true;
        } catch (Exception e) {
            ScreenManager.showMessage("Xảy ra lỗi." + e.toString(), null);
        }
    }

    /**
     * Rebuilds GameState.items from "%"-separated records, each needing at least three comma
     * fields for a MenuItem. The list is cleared only when split returns non-null.
     */
    static void handleItemUpdate(Message message) {
        System.out.println("response Item Update");
        String[] splits = null;
        if ((splits = CsvRow.split(new String(message.payload), "%")) != null) {
            GameState.items.removeAllElements();
            for (int i = 0; i < splits.length; ++i) {
                String items[] = CsvRow.split(splits[i], ",");
                MenuItem ri = new MenuItem(items[0], items[1], items[2], null);
                GameState.items.addElement(ri);
            }
        }
    }

    /**
     * Each "%" record becomes one CsvRow. If a RoomListScreen is already current, its rows are
     * replaced instead of pushing another screen.
     */
    static void handleFriendList(String result) {
        String[] splits = CsvRow.split(result, "%");
        Vector rl = new Vector();
        for (int i = 0; i < splits.length; ++i) {
            rl.addElement(new CsvRow(splits[i]));
        }
        if (!(Navigator.current instanceof RoomListScreen)) {
            Navigator.getInstance().push(new RoomListScreen(rl));
        } else {
            ((RoomListScreen) Navigator.current).setRooms(rl);
        }
    }

    /**
     * Every record is paired with GameState.currentRoom.tail, so currentRoom must already be set,
     * for example by handleReconnect.
     */
    static void handleOpponentList(String result) {
        System.out.println("danh sach ban:" + result + " curent gold:" + GameState.currentRoom.tail);
        String[] items = CsvRow.split(result, "%");
        Vector ol = new Vector();
        for (int i = 0; i < items.length; i++) {
            ol.addElement(new PlayerEntry(items[i], GameState.currentRoom.tail));
        }
        // Pops frames off the top until the depth is 3, so the table screen replaces anything that
        // was stacked above it.
        while (Navigator.frameCount > 3) {
            Navigator.getInstance().pop(Navigator.current);
        }
        if (!(Navigator.current instanceof TableSelectScreen)) {
            Navigator.getInstance().push(new TableSelectScreen(GameState.currentRoom, ol));
        } else {
            ((TableSelectScreen) Navigator.current).setTables(ol);
        }
        // Entering the table list drops any question carried over, so handleMemberList will not
        // re-show it.
        GameState.pendingQuestion = null;
    }

    /**
     * Builds one AvatarInfo per "%" record. When a name matches the local player exactly
     * (case-sensitive), that record's score is copied to the local player.
     */
    static void handleMemberList(String result) {
        String[] splits = CsvRow.split(result, "%");
        Vector rl = new Vector();
        for (int i = 0; i < splits.length; ++i) {
            AvatarInfo e = new AvatarInfo(splits[i]);
            if (e.name.equals(GameState.localPlayer.name)) {
                GameState.localPlayer.score = e.score;
            }
            rl.addElement(e);
        }
        // Keeps the room screen at depth 4, one above the table list.
        while (Navigator.frameCount > 4) {
            Navigator.getInstance().pop(Navigator.current);
        }
        if (!(Navigator.current instanceof RoomScreen)) {
            Navigator.getInstance().push(new RoomScreen(rl));
            // The join notice ("17") went on the table list just before; it stays on top.
            Navigator.current.activeWidget = Navigator.current.previous.activeWidget;
            Navigator.current.previous.activeWidget = null;
        } else {
            ((RoomScreen) Navigator.current).setPlayers(rl);
        }
        // The current screen is a RoomScreen here, either just pushed or already shown, so the
        // cast holds and an earlier question pops up again.
        if (GameState.pendingQuestion != null) {
            ((RoomScreen) Navigator.current).showPopup(GameState.pendingQuestion);
        }
        // Saved so mode 3 in handleQuestion can rebuild or refresh the room screen with the same
        // players.
        GameState.avatars = rl;
    }

    /**
     * Payload is ";"-separated "name,flag" pairs. Both flags start true; any "0" clears allReady,
     * and only the local player's own pair (case-insensitive) sets myReady and adds a message
     * line. Example "a,1;b,0" with local player "b" gives allReady false, myReady false and "Bạn
     * chưa sẵn sàng". If the local player is not listed, myReady stays true and no message
     * appears.
     */
    static void handleReadyStatus(Message message) {
        System.out.println("response dau truong relay<<<" + new String(message.payload));
        String[] players = CsvRow.split(new String(message.payload), ";");
        StringBuffer sb = new StringBuffer();
        GameState.allReady = true;
        GameState.myReady = true;
        System.out.println("my id:" + GameState.localPlayer.name);
        for (int i = 0; i < players.length; i++) {
            String status[] = CsvRow.split(players[i], ",");
            if ("0".equals(status[1])) {
                GameState.allReady = false;
                if (status[0].equalsIgnoreCase(GameState.localPlayer.name)) {
                    sb.append("Bạn chưa sẵn sàng").append("\n");
                    GameState.myReady = false;
                }
            } else if ("1".equals(status[1])) {
                if (status[0].equalsIgnoreCase(GameState.localPlayer.name)) {
                    sb.append("Bạn đã sẵn sàng").append("\n");
                    GameState.myReady = true;
                }
            }
        }
        if ((Navigator.current instanceof RoomScreen)) {
            ((RoomScreen) Navigator.current).onResume();
        }
        if (sb.length() > 0) {
            ScreenManager.showMessage(sb.toString(), null);
        }
    }

    /**
     * Payload is UTF-8 "index|text@answer@answer...". The first "@" item is the question text and
     * the rest are the answers. For example "5|Q@x@y@z" gives "Câu 5: Q" with answers {x, y, z}.
     */
    static void handleQuestion(Message message) throws UnsupportedEncodingException {
        String[] parts = CsvRow.split(new String(message.payload, "UTF-8"), "|");
        String idx = parts[0];
        String[] items = CsvRow.split(parts[1], "@");
        String[] others = new String[items.length - 1];
        try {
            for (int i = 0; i < others.length; ++i) {
                others[i] = items[i + 1];
            }
            Question q = new Question("Câu " + idx + ": " + items[0], others);
            // save idx to GameState
            try {
                // A non-numeric index is stored as 0, and the question is still shown.
                GameState.questionIndex = Integer.parseInt(idx);
            } catch (Exception e) {
                GameState.questionIndex = 0;
            }
            // Mode 2 uses a question screen, mode 3 a popup on the room screen; any other mode
            // only answers with requestRooms.
            switch (GameState.gameMode) {
                case 2:
                    if (!(Navigator.current instanceof QuestionScreen)) {
                        Navigator.getInstance().push(new QuestionScreen());
                    }
                    ((QuestionScreen) Navigator.current).showQuestion(q);
                    // Kept so handleMemberList can re-show it and handleScores can size its array
                    // from the answer count.
                    GameState.pendingQuestion = q;
                    break;
                case 3:
                    System.out.println("page Count:" + Navigator.frameCount);
                    // show question on playing screen
                    if (!(Navigator.current instanceof RoomScreen)) {
                        Navigator.getInstance().push(new RoomScreen(GameState.avatars));
                    } else {
                        ((RoomScreen) Navigator.current).setPlayers(GameState.avatars);
                    }
                    ((RoomScreen) Navigator.current).showPopup(q);
                    GameState.pendingQuestion = q;
                    break;
                default:
                    ConnectionManager.getInstance().requestRooms();
                    break;
            }
        } catch (Exception e) {
            if (Navigator.current != null) {
                ScreenManager.showMessage("Xảy ra lỗi. Hãy thử lại." + e.getMessage(), null);
            }
            e.printStackTrace();
        }
    }

    /**
     * For each "%" record of comma fields, only records whose second field is "1" pass their third
     * field to the current screen. That screen must be a RoomScreen.
     */
    static void handleVoteResults(Message message) throws UnsupportedEncodingException {
        String[] scores = CsvRow.split(new String(message.payload, "UTF-8"), "%");
        for (int i = 0; i < scores.length; i++) {
            String[] items = CsvRow.split(scores[i], ",");
            if (items[1].equals("1")) {
                ((RoomScreen) Navigator.current).addScore(items[2]);
            }
        }
    }

    /**
     * Each "%" record is "name,points,score". Points go into the summary text and the score goes
     * to the RoomScreen for that name. The dialog command runs ResponseEndAction with this
     * handler.
     */
    void handleRewards(Message message) {
        String[] players = CsvRow.split(new String(message.payload), "%");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < players.length; i++) {
            String status[] = CsvRow.split(players[i], ",");
            sb.append(status[0]).append(" tích lũy được: ").append(status[1]).append(" điểm").append("\n");
            ((RoomScreen) Navigator.current).setScore(status[0], status[2]);
        }
        ScreenManager.showMessage(sb.toString(), new CommandItem("", new ResponseEndAction(this)));
    }

    void handleReconnect(Message message) throws UnsupportedEncodingException {
        System.out.println("reconnect dau truong");
        // Set before dispatching, so every handler below sees mode 3. handleRankList therefore
        // fills the ladder without opening the question screen.
        GameState.gameMode = 3;
        String reconnectResponse = new String(message.payload, "UTF-8");
        // substring(2) skips the prefix digit and one separator character. "0" is the rank list,
        // "1" the room list, "2" is "room;opponents", and "3" is ";" fields with members at index
        // 2.
        if (reconnectResponse.startsWith("0")) {
            handleRankList(reconnectResponse.substring(2));
        } else if (reconnectResponse.startsWith("1")) {
            handleFriendList(reconnectResponse.substring(2));
        } else if (reconnectResponse.startsWith("2")) {
            reconnectResponse = reconnectResponse.substring(2);
            // Example "2,R1;p1%p2" gives room name "R1" and opponent data "p1%p2".
            int nextSeparator = reconnectResponse.indexOf(";");
            String rName = reconnectResponse.substring(0, nextSeparator).trim();
            // The room row is looked up case-insensitively in the list on screen; no match leaves
            // currentRoom as it was.
            if ((Navigator.current instanceof RoomListScreen)) {
                Vector rooms = ((RoomListScreen) Navigator.current).rooms;
                for (int i = 0; i < rooms.size(); i++) {
                    CsvRow tmpRoom = (CsvRow) rooms.elementAt(i);
                    if (tmpRoom.head.equalsIgnoreCase(rName)) {
                        System.out.println("ok");
                        GameState.currentRoom = tmpRoom;
                        break;
                    }
                }
            }
            if (GameState.currentRoom == null) {
                // A placeholder row built from the name alone gives handleOpponentList a non-null
                // currentRoom to read tail from.
                GameState.currentRoom = new CsvRow(rName + ",," + "");
            }
            handleOpponentList(reconnectResponse.substring(nextSeparator + 1));
        } else if (reconnectResponse.startsWith("3")) {
            String[] rawReconnectData = CsvRow.split(reconnectResponse.substring(2), ";");
            handleMemberList(rawReconnectData[2]);
        }
    }

    /**
     * Records are read from last to first, so the last record becomes the first ladder entry. Each
     * "score,rowIdx" becomes ScreenManager(rowIdx, score - 1); for example "3,1" gives
     * ScreenManager(1, 2). Records that fail to parse are skipped.
     */
    static void handleRankList(String result) {
        String[] players = CsvRow.split(result, "%");
        GameState.prizeLadder.removeAllElements();
        for (int tph = players.length - 1; tph >= 0; tph--) {
            String[] items = CsvRow.split(players[tph], ",");

            try {
                int score = Integer.parseInt(items[0]);
                int rowIdx = Integer.parseInt(items[1]);
                ScreenManager newPlayer = new ScreenManager(rowIdx, score - 1);
                GameState.prizeLadder.addElement(newPlayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only mode 2 shows the ranking, then sends requestQuestion.
        if (GameState.gameMode == 2) {
            if (!(Navigator.current instanceof QuestionScreen)) {
                Navigator.getInstance().push(new QuestionScreen());
            }
            ((QuestionScreen) Navigator.current).showChoices(0, GameState.prizeLadder);
            ConnectionManager.getInstance().requestQuestion();
        }
    }

    /**
     * Replaces the keyValuePairs array with one KeyValuePair per "%" record of three comma fields,
     * then opens the ranking dialog.
     */
    static void handleLevels(Message message) {
        String[] splits = CsvRow.split(new String(message.payload), "%");
        GameState.keyValuePairs = new KeyValuePair[splits.length];
        for (int i = 0; i < splits.length; ++i) {
            String item[] = CsvRow.split(splits[i], ",");
            KeyValuePair ri = new KeyValuePair(item[0], item[1], item[2]);
            GameState.keyValuePairs[i] = ri;
        }
        ScreenManager.showRankingDialog(false);
    }

    /**
     * Decodes as UTF-8 and falls back to the platform charset if that throws. Each "a,b" record
     * becomes TextPair(b, a), with the two fields swapped.
     */
    static void handleCategories(Message message) {
        String ser;
        try {
            ser = new String(message.payload, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            ser = new String(message.payload);
        }

        String[] categories = CsvRow.split(ser, "%");
        GameState.textPairs = new TextPair[categories.length];
        for (int i = 0; i < categories.length; ++i) {
            String item[] = CsvRow.split(categories[i], ",");
            TextPair ri = new TextPair(item[1], item[0]);
            GameState.textPairs[i] = ri;
        }
    }

    void handleVersion(Message message) {
        String[] items = CsvRow.split(new String(message.payload), ",");
        // Only items[0] is compared; the whole items array goes to ConfirmUpdateAction when the
        // versions differ.
        if (!GameState.version.equals(items[0])) {
            CommandItem action = new CommandItem("", new ConfirmUpdateAction(this, items));
            Navigator.current.activeWidget = new MessageDialog(action, "Đã có phiên bản:" + items[0] + ", bạn chọn đồng ý để tải phiên bản này.");
        } else {
            // After a login, the first matching reply stays silent; the reset makes later checks
            // report again.
            if (!responded) {
                ScreenManager.showMessage("Phiên bản bạn đang sử dụng là mới nhất", null);
            }
            responded = false;
        }
    }

    /**
     * Maps letters A to F, case-insensitive, to indexes 0 to 5 in the order given; for example
     * "b,d" gives {1, 3}. Any other value leaves 0, the same as "A".
     */
    static void handleAnswerKeys(Message message) {
        String[] parts = CsvRow.split(new String(message.payload), ",");
        int[] eliminates = new int[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            if (parts[i].toUpperCase().equals("A")) {
                eliminates[i] = 0;
            } if (parts[i].toUpperCase().equals("B")) {
                eliminates[i] = 1;
            } if (parts[i].toUpperCase().equals("C")) {
                eliminates[i] = 2;
            } if (parts[i].toUpperCase().equals("D")) {
                eliminates[i] = 3;
            } if (parts[i].toUpperCase().equals("E")) {
                eliminates[i] = 4;
            } if (parts[i].toUpperCase().equals("F")) {
                eliminates[i] = 5;
            }
        }

        // The indexes are applied only while a QuestionScreen is current; otherwise they are
        // dropped.
        if (Navigator.current instanceof QuestionScreen) {
            ((QuestionScreen) Navigator.current).removeWrongAnswers(eliminates, false);
        }
    }

    /**
     * The raw payload is shown first. pendingQuestion must be set, because it sizes the array.
     * Letters outside A to F are ignored.
     */
    static void handleScores(Message message) {
        ScreenManager.showMessage(new String(message.payload), null);
        String[] scores = CsvRow.split(new String(message.payload), "%");
        // Indexed by letter, one entry per answer of the question: "C,60" gives {0, 0, 60, 0}.
        int[] cPop = new int[GameState.pendingQuestion.options.length];
        for (int i = 0; i < scores.length; ++i) {
            String[] items = CsvRow.split(scores[i], ",");
            try {
                if (items[0].toUpperCase().equals("A")) {
                    cPop[0] = Integer.parseInt(items[1]);
                }
                if (items[0].toUpperCase().equals("B")) {
                    cPop[1] = Integer.parseInt(items[1]);
                }
                if (items[0].toUpperCase().equals("C")) {
                    cPop[2] = Integer.parseInt(items[1]);
                }
                if (items[0].toUpperCase().equals("D")) {
                    cPop[3] = Integer.parseInt(items[1]);
                }
                if (items[0].toUpperCase().equals("E")) {
                    cPop[4] = Integer.parseInt(items[1]);
                }
                if (items[0].toUpperCase().equals("F")) {
                    cPop[5] = Integer.parseInt(items[1]);
                }

            } catch (Exception e) {
                // A non-numeric count, or a letter beyond the answer count such as "E" with four
                // answers, throws here. That ends the loop, so later records are ignored.
                break;
            }
        }

        // The poll is shown only on a QuestionScreen; on any other screen the counts are
        // discarded.
        if (Navigator.current instanceof QuestionScreen) {
            PollPopup pp = new PollPopup(cPop);
            ((QuestionScreen) Navigator.current).setActiveWidget(pp);
        }
    }
}
