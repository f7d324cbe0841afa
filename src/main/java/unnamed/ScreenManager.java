/*
 * Static helpers that put popups on the current screen through Navigator.current, where
 * activeWidget is the popup showing and pendingList queues the rest. Avatar pickers and messages
 * are queued when something is already showing, while the ranking dialog replaces whatever is
 * there. showNextScreen is the dequeue step: it closes the current popup and brings up what waits
 * at the head of the queue.
 */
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

    public static void showAvatarPicker() {
        final AvatarPopup avatarPopup = new AvatarPopup("Avatar của bạn", null, new CommandItem("", new CloseAvatarPopupAction()), null);
        // With no avatar names the popup opens empty, with its list unfocused.
        if (GameState.avatarNames != null) {
            final String[] avatarNames = GameState.avatarNames;
            avatarPopup.list.clear();
            // The list gets focus, and is shown, only when there is at least one avatar.
            if (avatarNames != null && avatarNames.length > 0) {
                avatarPopup.focusArea = 0;
                avatarPopup.list.focused = true;
                avatarPopup.list.visible = true;
            }
            for (int i = 0; i < avatarNames.length; ++i) {
                try {
                    // Each image is loaded from /avatar/<name>.png; an item whose image fails to
                    // load is skipped and the rest still load.
                    final AvatarItem avatarItem = new AvatarItem(avatarNames[i], Image.createImage("/avatar/" + avatarNames[i] + ".png"));
                    avatarPopup.list.addItem(avatarItem);
                    avatarPopup.list.addContentHeight(avatarItem.height);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Queued instead of shown when another popup is open.
        if (Navigator.current.activeWidget != null) {
            Navigator.current.pendingList.addElement(avatarPopup);
        } else {
            Navigator.current.activeWidget = avatarPopup;
        }
    }

    public static void showRankingDialog(final boolean useTextPairs) {
        // Replaces the active popup without queueing.
        Navigator.current.activeWidget = new RankingDialog(null, new CommandItem("", new CloseRankingDialogAction()), null);
        if (useTextPairs) {
            ((RankingDialog) Navigator.current.activeWidget).populate(GameState.textPairs, useTextPairs);
        } else {
            ((RankingDialog) Navigator.current.activeWidget).populate(GameState.keyValuePairs, useTextPairs);
        }
    }

    public static void showMessage(final String message, final CommandItem command) {
        // Messages from outside the queue pass true; replays from showNextScreen pass false.
        showScreen(message, command, true);
    }

    /**
     * A message goes on screen only if nothing else is showing. Otherwise a QueuedMessage carrying its
     * text and action is queued, and showNextScreen replays it later with the flag false.
     */
    private static void showScreen(final String message, final CommandItem command, final boolean showNext) {
        ActionListener action;
        if (command == null) {
            // Without a command the dismiss action is a ConditionalAction; with one, a
            // ConfirmAction wraps it, and both carry the flag.
            action = new ConditionalAction(showNext);
        } else {
            action = new ConfirmAction(command, showNext);
        }
        if (Navigator.current.activeWidget == null) {
            Navigator.current.activeWidget = new SimplePopup("Thông báo", message);
            Navigator.current.activeWidget.tertiaryCommand = new CommandItem("", action);
        } else {
            Navigator.current.pendingList.addElement(new QueuedMessage(message, action));
        }
    }

    static void showNextScreen() {
        // The head of the queue decides the next step. With [message A, popup P, message B] the
        // first call shows A and leaves [P, B]; the next shows P and discards B.
        Navigator.current.activeWidget = null;
        if (Navigator.current.pendingList.size() > 0) {
            if (Navigator.current.pendingList.elementAt(0) instanceof QueuedMessage) {
                final QueuedMessage menuItem3 = (QueuedMessage) Navigator.current.pendingList.elementAt(0);
                // A queued message is removed alone, so the entries behind it stay.
                Navigator.current.pendingList.removeElementAt(0);
                showScreen(menuItem3.label, new CommandItem("", menuItem3.action), false);
                return;
            }
            if (Navigator.current.pendingList.elementAt(0) instanceof AbstractWidget) {
                Navigator.current.activeWidget = (AbstractWidget) Navigator.current.pendingList.elementAt(0);
                // Showing a widget empties the whole queue, not just its head.
                Navigator.current.pendingList.removeAllElements();
                return;
            }
            if (Navigator.current.pendingList.elementAt(0) instanceof ActionListener) {
                final ActionListener actionListener = (ActionListener) Navigator.current.pendingList.elementAt(0);
                // The queue is emptied before execute, so anything the action queues is kept.
                Navigator.current.pendingList.removeAllElements();
                actionListener.execute();
            }
        }
    }
}
