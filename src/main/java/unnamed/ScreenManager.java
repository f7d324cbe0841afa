package unnamed;

import javax.microedition.lcdui.Image;

public class ScreenManager {
    public int count;
    public int index;

    public ScreenManager() {
    }

    public ScreenManager(final int index, final int count) {
        this.index = index;
        this.count = count;
    }

    /**
     * Shows the avatar popup at once if nothing is on screen; otherwise it is queued behind the
     * current screen.
     */
    public static void showAvatarPicker() {
        final AvatarPopup avatarPopup = new AvatarPopup("Avatar của bạn", null, new MenuItem2("", new ClearSessionAction2()), null);
        if (GameState.avatarNames != null) {
            final String[] avatarNames = GameState.avatarNames;
            final AvatarPopup avatarPopup2 = avatarPopup;
            avatarPopup.list.clear();
            // The list gets focus only when there is at least one avatar.
            if (avatarNames != null && avatarNames.length > 0) {
                avatarPopup2.focusArea = 0;
                avatarPopup2.list.focused = true;
            }
            for (int i = 0; i < avatarNames.length; ++i) {
                // An avatar whose image fails to load is skipped, and the rest still load.
                try {
                    final AvatarItem avatarItem = new AvatarItem(avatarNames[i], Image.createImage("/avatar/" + avatarNames[i] + ".png"));
                    avatarPopup2.list.addItem(avatarItem);
                    avatarPopup2.list.addContentHeight(avatarItem.height);
                } catch (Exception ex) {
                    final Exception ex2 = ex;
                    ex2.printStackTrace();
                }
            }
        }
        if (Navigator.instance.current != null) {
            Navigator.instance.pendingScreens.addElement(avatarPopup);
        } else {
            Navigator.instance.current = avatarPopup;
        }
    }

    /**
     * Replaces the current screen outright, without queueing. true lists textPairs as
     * ScrollingItems; false lists keyValuePairs as AnswerRowItems.
     */
    public static void showLoginScreen(final boolean b) {
        Navigator.instance.current = new LoginDialog(null, new MenuItem2("", new ClearDialogAction2()), null);
        if (b) {
            ((LoginDialog) Navigator.instance.current).populate(GameState.textPairs, b);
        } else {
            ((LoginDialog) Navigator.instance.current).populate(GameState.keyValuePairs, b);
        }
    }

    public static void showMessage(final String s, final MenuItem2 menuItem2) {
        showScreen(s, menuItem2, true);
    }

    /**
     * A message goes on screen only if nothing else is showing. Otherwise a MenuItem3 carrying its
     * text and action is queued, and showNextScreen replays it later with the flag false.
     */
    private static void showScreen(final String s, final MenuItem2 menuItem2, final boolean b) {
        ActionListener action;
        if (menuItem2 == null) {
            action = new ConditionalAction(b);
        } else {
            action = new ConfirmAction(menuItem2, b);
        }
        if (Navigator.instance.current == null) {
            Navigator.instance.current = new PopupDialog2(s);
            Navigator.instance.current.tertiaryCommand = new MenuItem2("", action);
        } else {
            Navigator.instance.pendingScreens.addElement(new MenuItem3(s, action));
        }
    }

    /**
     * current must be cleared first so that the showScreen call below sees an empty screen and
     * shows the message instead of queueing it again.
     */
    static void showNextScreen() {
        Navigator.instance.current = null;
        if (Navigator.instance.pendingScreens.size() > 0) {
            // A queued message removes only itself from the queue. A queued widget or action
            // clears the whole queue.
            if (Navigator.instance.pendingScreens.elementAt(0) instanceof MenuItem3) {
                final MenuItem3 menuItem3 = (MenuItem3) Navigator.instance.pendingScreens.elementAt(0);
                Navigator.instance.pendingScreens.removeElementAt(0);
                showScreen(menuItem3.label, new MenuItem2("", menuItem3.action), false);
                return;
            }
            if (Navigator.instance.pendingScreens.elementAt(0) instanceof Widget2) {
                final Widget2 widget2 = (Widget2) Navigator.instance.pendingScreens.elementAt(0);
                Navigator.instance.current = widget2;
                Navigator.instance.pendingScreens.removeAllElements();
                return;
            }
            if (Navigator.instance.pendingScreens.elementAt(0) instanceof ActionListener) {
                final ActionListener actionListener = (ActionListener) Navigator.instance.pendingScreens.elementAt(0);
                Navigator.instance.pendingScreens.removeAllElements();
                actionListener.execute();
            }
        }
    }
}
