/*
 * Holds static state shared across the program, which screens read and write directly: the player
 * and login fields, questions and score, lifeline flags, room and avatar data, and one
 * SoundPlayer. playSound plays bundled AMR sounds through that player and does nothing while
 * soundAllowed is false.
 */
package unnamed;

import java.util.Vector;

public final class GameState {
   public static String playerName = "";
   public static String gameTitle = "UN";
   public static String appInfo = "Điện thoại C3 dành cho Triệu Phú";
   public static String version = "1.02";
   public static Vector questions = new Vector();
   public static int questionIndex = 0;
   public static byte gameMode = 1;
   /**
    * The four lifeline flags start true, and QuestionScreen.removeWrongAnswers clears
    * fiftyFiftyAvailable.
    */
   public static boolean fiftyFiftyAvailable = true;
   public static boolean audienceVoteAvailable = true;
   public static boolean callFriendAvailable = true;
   public static boolean advisersAvailable = true;
   public static boolean loggedIn = false;
   /**
    * myReady picks the RoomScreen menu label, and allReady enables its Start entry.
    */
   public static boolean myReady = false;
   public static boolean allReady = false;
   public static AvatarInfo localPlayer = new AvatarInfo();
   public static CsvRow currentRoom = null;
   public static Question pendingQuestion = null;
   public static Vector avatars = null;
   public static boolean online = false;
   public static TextPair[] textPairs = null;
   public static KeyValuePair[] keyValuePairs = null;
   public static String[] avatarNames = null;
   public static boolean inGame = false;
   public static boolean soundAllowed = true;
   public static String statusText = "";
   public static String lastCommand = "";
   public static int score = 0;
   public static int round = 0;
   public static Vector prizeLadder = new Vector();
   public static SoundPlayer soundPlayer = new SoundPlayer();
   public static Vector items = new Vector();
   public static int totalScore = 0;
   public static int gold = 0;
   public static boolean goldReceived = false;
   public static String userName = "";
   public static String password = "";
   public static boolean rememberPassword = false;
   public static String loginNotice = null;

   /**
    * Builds the path /sound/<name>.amr, e.g. "start" gives /sound/start.amr. useDefaultType picks
    * the one-argument load; otherwise the type audio/amr is passed.
    */
   public static void playSound(String name, int loopCount, boolean useDefaultType) {
      if (soundAllowed) {
         if (useDefaultType) {
            soundPlayer.load(new StringBuffer().append("/sound/")
               .append(name)
               .append(".amr")
               .toString());
         } else {
            soundPlayer.load(new StringBuffer().append("/sound/")
               .append(name)
               .append(".amr")
               .toString(), "audio/amr");
         }

         // A non-negative loopCount goes to startLoop unchanged. A negative one stops any player
         // already loaded and then starts with -1.
         if (loopCount >= 0) {
            soundPlayer.startLoop(loopCount);
         } else {
            SoundPlayer player = soundPlayer;

            if (player.player != null) {
               player.stop();
            }

            player.startLoop(-1);
         }
      }

   }
}
