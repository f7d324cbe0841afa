/*
 * Runs a background thread that reads server messages one at a time from the ConnectionManager
 * session and dispatches each by its two-character type code. Most types either hand the message
 * to ServerMessageHandler or parse a short text payload and show a result through ScreenManager,
 * updating shared GameState fields along the way. handleMessage returns false for a null message
 * or for any exception during handling, and the loop then asks ConnectionManager to reconnect.
 * Reading continues until stopped is set, and errors while reading are reported to the user
 * without ending the loop.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class MessageReceiver extends Thread
{
    /**
     * The only exit condition for the run loop; volatile, so a write from another thread is seen
     * by the reading thread.
     */
    volatile boolean stopped = false;

    public MessageReceiver() {
        // The thread begins reading as soon as the object is constructed, so no separate start
        // call is needed.
        start();
    }

    public final void run() {
        while (!stopped) {
            try {
                // A false result means a null read or a handling failure, and either way the
                // connection is re-established before the next read.
                if (!handleMessage(ConnectionManager.getInstance().session.read())) {
                    ConnectionManager.getInstance().reconnect();
                }
                // Pauses 100 ms between reads, including after a successful message.
                sleep(100);
            } catch (IOException e) {
                e.printStackTrace();
                Navigator.current.overlay = null;
                try {
                    // If this reconnect fails, the reconnecting flag is reset, the error is shown
                    // and one more reconnect is tried; a second failure is only printed and the
                    // loop reads again.
                    ConnectionManager.getInstance().reconnect();
                } catch (Exception ex) {
                    ConnectionManager.reconnecting = false;
                    ScreenManager.showMessage(new StringBuffer().append("Lỗi kết nối tới server. ").append(ex.toString()).toString(), null);
                    try {
                        ConnectionManager.getInstance().reconnect();
                    } catch (Exception retryEx) {
                        retryEx.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory is reported with a message and the loop keeps reading.
                e.printStackTrace();
                Navigator.current.overlay = null;
                ScreenManager.showMessage("Bộ nhớ máy không đủ để tải thông tin này,vui lòng quay lại sau", null);
            } catch (Exception e) {
                // Any other exception is shown with its text and the loop continues.
                e.printStackTrace();
                Navigator.current.overlay = null;
                ScreenManager.showMessage(new StringBuffer().append("Lỗi:").append(e.toString()).toString(), null);
            }
        }
    }

    private static boolean handleMessage(Message message)
    {
        // A null message counts as a failure, which makes run reconnect.
        if (message == null) return false;
        // Clears the overlay of the current screen, if there is one, before any type is handled.
        if (Navigator.current != null)
            Navigator.current.overlay = null;
        try {
            if (!message.type.equals("26") && Navigator.current != null)
                Navigator.current.overlay = null;
            
            // Each branch matches one exact two-character type string, and only the first matching
            // branch runs.
            if (message.type.equals("01"))
            {
                ServerMessageHandler.getInstance().handleLogin(message);
            }
            else if (message.type.equals("26")) {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                // Stays null if the payload does not decode as an image; the screen switch below
                // still happens.
                Image captchaImage = null;
                try {
                    captchaImage = Image.createImage(payload, 0, payload.length);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                System.out.println(new StringBuffer().append("CurrentPageis:").append(Navigator.current.getClass().getName()).toString());

                // Opens a RegisterScreen only when one is not already current, so a repeated type
                // 26 just sets the new image on the existing screen.
                if (!(Navigator.current instanceof RegisterScreen)) {
                    Navigator.getInstance();
                    Navigator.getInstance().push(new RegisterScreen());
                }

                // The cast relies on the push above having made the RegisterScreen current.
                if (captchaImage != null) {
                    ((RegisterScreen) Navigator.current).setCaptchaImage(captchaImage);
                }
            }
            else if (message.type.equals("00")) {
                ServerMessageHandler handler = ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                System.out.println(new StringBuffer().append("response Account Register:").append(new String(payload)).toString());

                String result = new String(payload);

                // Makes sure a screen exists so the result message has something to show on.
                if (Navigator.current == null) {
                    Navigator.getInstance().show(new MainScreen());
                }

                // Result codes 0 through 6 each show one message, and only code 1 attaches a
                // command, which runs RefreshScreenAction; any other code shows nothing.
                if ("0".equals(result)) {
                    ScreenManager.showMessage("Dữ liệu sai", null);
                }
                else if ("1".equals(result)) {
                    ScreenManager.showMessage("Đăng ký thành công", new CommandItem("", new RefreshScreenAction(handler)));
                }
                else if ("2".equals(result)) {
                    ScreenManager.showMessage("Nick đã tồn tại", null);
                }
                else if ("3".equals(result)) {
                    ScreenManager.showMessage("Sai mã bảo mật hình", null);
                }
                else if ("4".equals(result)) {
                    ScreenManager.showMessage("Username,mật khẩu dài hơn 6 ký tự", null);
                }
                else if ("5".equals(result)) {
                    ScreenManager.showMessage("Email không hợp lệ", null);
                }
                else if ("6".equals(result)) {
                    ScreenManager.showMessage("Username không mang tính chất chính trị", null);
                }
            }
            else if (message.type.equals("27")) {
                ServerMessageHandler.getInstance();
                byte[] result = message.payload;

                // The payload is comma-separated with at least four fields: field 0 is the
                // nickname, 2 the phone and 3 the email, and field 1 is not read.
                String[] data = CsvRow.split(new String(result), ",");

                // Failures while setting the nickname or clearing the avatar image are ignored.
                try {
                    GameState.localPlayer.nickname = data[0];
                    GameState.localPlayer.setAvatarImage(null);
                } catch (Exception ex) {
                    // do nothing
                }

                // These reads are not guarded like the nickname: with fewer than four fields the
                // index error reaches the outer catch, the generic error is shown and false is
                // returned.
                GameState.localPlayer.phone = data[2];
                GameState.localPlayer.email = data[3];

                System.out.println(new StringBuffer().append("account update:").append(data[2]).append(",").append(data[3]).toString());

                // Shows a ListScreen only if one is not current, then resets the list on the
                // current ListScreen.
                if (!(Navigator.current instanceof ListScreen)) {
                    new ListScreen().show();
                }
                ((ListScreen) Navigator.current).resetList();
            }
            else if (message.type.equals("14")) {
                ServerMessageHandler.getInstance();
                byte[] result = message.payload;

                // The payload is decoded with the platform default charset, not UTF-8 as in the
                // list branches.
                GameState.localPlayer.nickname = new String(result);
            }
            else if (message.type.equals("30")) {
                ServerMessageHandler.getInstance();
                byte[] result = message.payload;

                // Replaces the whole avatar name list before the picker opens.
                GameState.avatarNames = CsvRow.split(new String(result), ",");
                ScreenManager.showAvatarPicker();
            }
            else if (message.type.equals("04")) {
                ServerMessageHandler.getInstance();
                byte[] result = message.payload;

                ServerMessageHandler.handleFriendList(new String(result, "UTF-8"));
            }
            else if (message.type.equals("05")) {
                ServerMessageHandler.getInstance();
                byte[] result = message.payload;

                ServerMessageHandler.handleOpponentList(new String(result, "utf-8"));
            }
            else if (message.type.equals("06")) {
                ServerMessageHandler.getInstance();
                byte[] result = message.payload;

                ServerMessageHandler.handleMemberList(new String(result, "utf-8"));
            }
            else if (message.type.equals("17")) {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                String result = new String(payload);
                // Join results 0 to 3 each show one message, and only when a screen is current;
                // code 0 also clears the local ready flag.
                if ("0".equals(result)) {
                    // A player joins a table not ready.
                    GameState.myReady = false;
                    if (Navigator.current != null) {
                        ScreenManager.showMessage("Bạn đã vào chơi", null);
                    }
                }
                else if ("1".equals(result)) {
                    if (Navigator.current != null) {
                        ScreenManager.showMessage("Bàn này đang được chơi. Hãy chọn bàn khác.", null);
                    }
                }
                else if ("2".equals(result)) {
                    if (Navigator.current != null) {
                        ScreenManager.showMessage("Phòng chơi đã đủ người,vui lòng chọn Phòng khác.", null);
                    }
                }
                else if ("3".equals(result)) {
                    if (Navigator.current != null) {
                        ScreenManager.showMessage("Bạn không có đủ tiền để vào chơi tại bàn này.", null);
                    }
                }
            }
            else if (message.type.equals("07")) {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleReadyStatus(message);
            }
            else if (message.type.equals("18"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                // The payload is "account,code": the account name goes into the message and code 0
                // or 1 picks it. A payload without a comma throws at index 1 and reaches the outer
                // catch.
                String[] payloadS = CsvRow.split(new String(payload), ",");
                if ("0".equals(payloadS[1]))
                {
                    ScreenManager.showMessage(new StringBuffer().append("Đã kich tài khoản ").append(payloadS[0]).append(" thành công.").toString(), null);
                }
                else if ("1".equals(payloadS[1]))
                {
                    ScreenManager.showMessage(new StringBuffer().append("Kich tài khoản ").append(payloadS[0]).append(" không hợp lệ.").toString(), null);
                }
            }
            else if (message.type.equals("21"))
            {
                ServerMessageHandler.getInstance();
                // The message always appears, but the screen is hidden only when it is a
                // RoomScreen. It is hidden first, so the message shows on the screen under it.
                if (Navigator.current instanceof RoomScreen) {
                    Navigator.current.hide();
                }
                ScreenManager.showMessage("Bạn đã bị loại ra khỏi cuộc chơi.", null);
            }
            else if (message.type.equals("25"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                System.out.println("response Question start error");

                String result = new String(payload);
                // Codes 0 and 2 each show a message; the second condition holds only for "2", so
                // "1" and any other code show nothing.
                if ("0".equals(result))
                {
                    ScreenManager.showMessage("Yêu cầu không được thực hiện. Đang chơi hoặc các thành viên chưa sẵn sàng.", null);
                }
                else if (!"1".equals(result) && "2".equals(result))
                {
                    ScreenManager.showMessage("Không đủ người chơi. Phải có ít nhất 2 người chơi đã sẵn sàng.", null);
                }
            }
            else if (message.type.equals("20"))
            {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleQuestion(message);
            }
            else if (message.type.equals("02"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                // Decoded as UTF-8, falling back to the default charset if that throws.
                String rankData = "";
                try {
                    rankData = new String(payload, "UTF-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    rankData = new String(payload);
                }

                ServerMessageHandler.handleRankList(rankData);
            }
            else if (message.type.equals("03"))
            {
                ServerMessageHandler handler = ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                // The payload is "status,value": status 1 ends the round with gold in value, 0
                // carries the right answer in value, and 2 carries the new score in value.
                String[] payloadS = CsvRow.split(new String(payload), ",");
                if ("1".equals(payloadS[0]))
                {
                    // Switches the connection status to online first if the player is not marked
                    // online.
                    if (!GameState.online)
                    {
                        ConnectionManager.getInstance().setStatusOnline();
                    }
                    // A non-numeric value leaves gold unchanged, but the message below still shows
                    // the raw value.
                    try {
                        GameState.gold = Integer.parseInt(payloadS[1]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ScreenManager.showMessage(new StringBuffer().append("kết thúc lượt chơi, bạn đã tích lũy được:").append(payloadS[1]).append(" gold").toString(), new CommandItem("", new ResetDialogAction(handler)));
                }
                else if ("0".equals(payloadS[0]))
                {
                    GameState.playSound(CommandCodes.thirdCode, 1, true);
                    ScreenManager.showMessage(new StringBuffer().append("Sai rồi! ").append(payloadS[1]).append(" mới là câu trả lời đúng").toString(), new CommandItem("", new OpenMenuAction(handler)));
                }
                else if ("2".equals(payloadS[0]))
                {
                    GameState.playSound(CommandCodes.secondCode, 1, true);
                    // Unlike the gold parse above, a bad number here is not caught locally, so the
                    // outer catch shows the generic error instead of this message.
                    GameState.score = Integer.parseInt(payloadS[1]);
                    ScreenManager.showMessage(new StringBuffer().append("Bạn trả lời đúng. Bạn tích lũy được ").append(payloadS[1]).append(" gold.").toString(), new CommandItem("", new ShowNextAction(handler)));
                }
            }
            else if (message.type.equals("10"))
            {
                ServerMessageHandler handler = ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                String result = new String(payload);
                // startsWith is called on the literal, so the test passes when the payload is a
                // prefix of it: "" and "0" both take this branch. A payload such as "1,B" matches
                // none of the four tests and reaches the else branch, which splits it and shows
                // "B".
                if ("0".startsWith(result))
                {
                    GameState.playSound(CommandCodes.thirdCode, 1, true);
                    ScreenManager.showMessage("Bạn đã trả lời sai câu hỏi.", new CommandItem("", new ShowScreenAction(handler)));
                }
                else if ("1".startsWith(result))
                {
                    GameState.playSound(CommandCodes.secondCode, 1, true);
                    // This branch advances the question index and plays two sounds without showing
                    // a message.
                    GameState.questionIndex++;
                    GameState.playSound(CommandCodes.fifthCode, 1, true);
                }
                else if ("2".startsWith(result))
                {
                    GameState.playSound(CommandCodes.thirdCode, 1, true);
                    ScreenManager.showMessage("Bạn đã trả lời câu hỏi này rồi.", null);
                }
                else if ("3".startsWith(result))
                {
                    GameState.playSound(CommandCodes.thirdCode, 1, true);
                    ScreenManager.showMessage("Bạn đã trả lời sai câu hỏi này rồi. Bạn đã hết quyền tham gia trả lời.", null);
                }
                else
                {
                    GameState.playSound(CommandCodes.firstCode, 1, true);

                    String[] payloadS = CsvRow.split(result, ",");
                    // With no comma in the payload only the sound plays.
                    if (payloadS.length > 1)
                    {
                        System.out.println(new StringBuffer().append("Câu trả lời đúng là đáp án:").append(payloadS[1]).toString());

                        ScreenManager.showMessage(new StringBuffer().append("Câu trả lời đúng là đáp án:").append(payloadS[1]).toString(), null);
                    }
                }
            }
            else if (message.type.equals("11"))
            {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleVoteResults(message);
            }
            else if (message.type.equals("13"))
            {
                ServerMessageHandler.getInstance().handleRewards(message);
            }
            else if (message.type.equals("32"))
            {
                ServerMessageHandler.getInstance().handleReconnect(message);
            }
            else if (message.type.equals("31"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                System.out.println("reconnect ai la trieu phu");

                // The game mode is set to 2 before the payload is examined, even if decoding later
                // fails.
                GameState.gameMode = 2;

                String recon;
                // Any decoding or handling failure in this branch is swallowed silently, so the
                // method still returns true.
                try {
                    recon = new String(payload, "UTF-8");
                    // The first character is a kind code and the second a separator, so
                    // substring(2) is the data; for example "2,150" shows 150 as the gold amount.
                    if (recon.startsWith("1"))
                    {
                        ServerMessageHandler.handleRankList(recon.substring(2));
                    }
                    else if (recon.startsWith("2"))
                    {
                        try {
                            String resultString = recon.substring(2);
                            ScreenManager.showMessage(new StringBuffer().append("Số điềm ban đã tích lũy được ").append(resultString).append(" gold.").toString(), null);
                            // The flag is set and the message shown before the amount is parsed,
                            // so a non-numeric amount adds an error message after them.
                            GameState.goldReceived = true;
                            Integer.parseInt(resultString);
                        } catch (Exception ex) {
                            ScreenManager.showMessage(new StringBuffer().append("Xảy ra lỗi.").append(ex.toString()).toString(), null);
                        }
                    }
                } catch (Exception ex) {
                }
            }
            else if (message.type.equals("29"))
            {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleCategories(message);
            }
            else if (message.type.equals("28"))
            {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleLevels(message);
            }
            else if (message.type.equals("15"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                String result = new String(payload);
                // Codes 0, 1 and 2 each show one purchase result message; other codes show
                // nothing.
                if ("0".equals(result))
                {
                    ScreenManager.showMessage("Đã mua thành công avatar.", null);
                }
                else if ("1".equals(result))
                {
                    ScreenManager.showMessage("Bạn không đủ tiền mua avatar", null);
                }
                else if ("2".equals(result))
                {
                    ScreenManager.showMessage("Bạn đã mua avatar này rồi", null);
                }
            }
            else if (message.type.equals("19"))
            {
                ServerMessageHandler.getInstance();
                ScreenManager.showMessage("Đã thay avatar mới thành công.", null);
            }
            else if (message.type.equals("34"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                // MainScreen is shown first so the message appears over it.
                Navigator.getInstance().show(new MainScreen());

                // The text shown is the payload minus its first character; an empty payload throws
                // from substring and reaches the outer catch.
                ScreenManager.showMessage(new StringBuffer().append("Có người khác đăng nhập bằng account này từ địa chỉ khác. IP: ").append(new String(payload).substring(1)).toString(), null);
            }
            else if (message.type.equals("09"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;
                String username = new String(payload);
                // The message appears only when the named user is the local player, compared
                // ignoring case.
                if (username.equalsIgnoreCase(GameState.localPlayer.name))
                {
                    ScreenManager.showMessage(new StringBuffer().append(username).append(" đã trả lời câu hỏi.").toString(), null);
                }
            }
            else if (message.type.equals("36"))
            {
                GameState.playerName = new String(message.payload);
            }
            else if (message.type.equals("12"))
            {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleAnswerKeys(message);
            }
            else if (message.type.equals("08"))
            {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleScores(message);
            }
            else if (message.type.equals("33"))
            {
                ServerMessageHandler.getInstance().handleVersion(message);
            }
            else if (message.type.equals("37"))
            {
                ServerMessageHandler.getInstance();
                ServerMessageHandler.handleItemUpdate(message);
            }
            else if (message.type.equals("45"))
            {
                ServerMessageHandler.getInstance();
                byte[] payload = message.payload;

                try {
                    GameState.appInfo = new String(payload, "utf-8");
                    // Stores the decoded text and shows it in the shared header bar; failures are
                    // only printed.
                    GameScreen.headerBar.setText(GameState.appInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (message.type.equals("47"))
            {
                ConnectionManager.getInstance().requestConfig();
            }
            else
            {
                // Unknown types are ignored but still count as handled, so no reconnect follows.
                ServerMessageHandler.getInstance();
            }

            return true;
        } catch (Exception ex) {
            // Any exception from a branch lands here: the user sees a generic error only when a
            // screen is current, and the false result makes run reconnect.
            if (Navigator.current != null)
            {
                ScreenManager.showMessage("Xử lý nhận tin từ server xảy ra lỗi.", null);
            }
            ex.printStackTrace();
        }

        return false;
    }
}
