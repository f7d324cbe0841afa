/*
 * String codes. firstCode and fifthCode are passed to GameState.playSound by the sound actions.
 */
package unnamed;

public final class CommandCodes {
  public static String fifthCode = "5";
  public static String sixthCode = "6";
  public static String firstCode = "1";
  public static String secondCode = "2";
  public static String thirdCode = "3";
  public static String fourthCode = "4";
}
