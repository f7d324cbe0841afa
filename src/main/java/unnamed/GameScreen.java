/*
 * Hosts a screen of widgets with at most one focused item, plus an optional modal active widget,
 * an overlay and a shared key menu. Key input goes to the open menu first, then the active widget,
 * then the focused item or the screen's own commands. Touch input takes a similar path through
 * handleTouch. Static fields such as headerBar, footer, keyMenu, the background image and
 * warningCommand are shared by every instance, so a change made by one screen applies to all of
 * them. Screens are shown and hidden by pushing them onto and popping them off the Navigator.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;
import core.Keys;

public class GameScreen extends MenuHandler implements GameFrame {



    /**
     * Widgets in the order they were added. This order sets paint order and focus stepping, while
     * touch tests the widgets from last to first.
     */
    private Vector items;
    /**
     * Index of the focused item in items, or -1 when nothing is focused. Code that reads the
     * focused item checks for -1 first.
     */
    private int focusIndex;
    /**
     * While true, paint draws keyMenu with fixed select and cancel labels, and handleKeys sends
     * keys only to the menu.
     */
    private boolean menuActive;
    private CommandItem leftCommand;
    private CommandItem rightCommand;
    /**
     * Modal widget. When it is non-null it is painted above the items, gets touch first, and
     * receives keys in place of the focused item.
     */
    public AbstractWidget activeWidget;
    /**
     * Painted above the active widget. While it is set, the right soft key shows a cancel label,
     * and key 18 on the focused-item path clears it.
     */
    public BaseOverlay overlay;
    public static MarqueeBanner headerBar;
    /**
     * When false, paint neither clears the screen nor draws the background image.
     */
    private boolean backgroundVisible;
    /**
     * Fill colour behind the background image. The default 16777215 is 0xFFFFFF, which is white.
     */
    public int backgroundColor;
    public static int bottomMargin;
    public static int leftMargin;
    private static Image backgroundImage;
    /**
     * Created by the first constructor if absent. setBackground subtracts its height, so it must
     * exist before an image is passed there.
     */
    public static AbstractWidget footer;
    public static Screen keyMenu;
    private boolean transitioning;
    /**
     * Set to true while a centre label is painted and reset at the end of every paint.
     */
    private boolean dirty;
    /**
     * When set, showAlert sends messages through this command instead of opening a popup.
     */
    public static CommandItem warningCommand;
    public Vector pendingList;
    public GameScreen previous;
    public static AbstractWidget sharedWidget;

    /**
     * An image whose width differs from the screen is stretched to screen width and to the height
     * left between the header and the footer; a null image clears the background. For a 240x320
     * screen with a 20-pixel header and a 30-pixel footer, a 176-wide image becomes 240x270. An
     * image of matching width keeps its own height.
     */
    public static void setBackground(Image image, boolean fromFile) {
        if (image != null && image.getWidth() != App.getInstance().screenWidth) {
            int offset = 0;
            if (GameScreen.headerBar != null) {
                offset = GameScreen.headerBar.getHeight();
            }
            image = TextPair.scaleImage(image, App.getInstance().screenWidth,
                    App.getInstance().screenHeight - GameScreen.footer.getHeight() - offset);
        }
        GameScreen.backgroundImage = image;
    }

    /**
     * Footer and keyMenu are shared statics, so only the first screen constructed installs these
     * defaults and later screens reuse whatever is already there.
     */
    public GameScreen() {
        this.items = new Vector();
        this.focusIndex = -1;
        this.leftCommand = null;
        this.rightCommand = null;
        this.backgroundVisible = true;
        this.backgroundColor = 16777215;
        this.transitioning = false;
        this.dirty = false;
        this.pendingList = new Vector();
        if (GameScreen.footer == null) {
            GameScreen.footer = new Banner((byte) 0, null, null);
        }
        if (GameScreen.keyMenu == null) {
            GameScreen.keyMenu = new SelectPopup((byte) 0);
        }
    }

    public final void paint(Graphics g) {
        if (this.backgroundVisible) {
            g.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
            g.setColor(this.backgroundColor);
            g.fillRect(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
            if (GameScreen.backgroundImage != null) {
                // The image is drawn at header height with anchor 20 (Graphics.TOP |
                // Graphics.LEFT), so it fills the area that setBackground sized it for.
                if (GameScreen.headerBar != null) {
                    g.drawImage(GameScreen.backgroundImage, 0, GameScreen.headerBar.getHeight(), 20);
                } else {
                    g.drawImage(GameScreen.backgroundImage, 0, 0, 20);
                }
            }
        }
        for (int i = 0, s = this.items.size(); i < s; ++i) {
            final AbstractWidget c = (AbstractWidget) this.items.elementAt(i);
            // Items whose selectable flag is false are not drawn, but they still get update,
            // tick and touch calls.
            if (c.selectable) {
                c.paint(g);
            }
        }
        GameScreen.footer.paint(g);
        // All soft-key labels share one baseline: screenHeight minus the small font's line height
        // minus bottomMargin. On a 320-pixel screen with 12-pixel lines that is 320 - 12 - 5 =
        // 303. Left labels sit at leftMargin, centre labels at half width, and right labels at
        // width minus 4, except the menu's cancel label at width minus 1.
        if (this.activeWidget == null) {
            if (this.menuActive) {
                Fonts.fontSmall.drawStyledText(g, "Chọn", GameScreen.leftMargin, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 0, Fonts.WHITE, 0, false);
                Fonts.fontSmall.drawStyledText(g, "Hủy", App.getInstance().screenWidth - 1, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 8, Fonts.WHITE, 0, false);
            } else {
                // In each of the three slots the focused item's command label wins. If the item
                // has no command for a slot, the screen's own label is drawn through the paint
                // helpers.
                AbstractWidget c = null;
                if (this.focusIndex != -1) {
                    c = (AbstractWidget) this.items.elementAt(this.focusIndex);
                }
                if (c != null) {
                    if (c.primaryCommand != null && !this.menuActive) {
                        Fonts.fontSmall.drawStyledText(g, c.primaryCommand.label, App.getInstance().screenWidth - 4, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 8, Fonts.WHITE, 0, false);
                    } else {
                        this.paintRightSoftKey(g);
                    }
                    if (c.tertiaryCommand != null && !this.menuActive) {
                        if (c.tertiaryCommand.label != null && c.tertiaryCommand.label.length() > 0) {
                            this.dirty = true;
                            Fonts.fontSmall.drawStyledText(g, c.tertiaryCommand.label, App.getInstance().screenWidth >> 1, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 1, Fonts.WHITE, 0, false);
                        }
                    } else {
                        this.paintMessage(g);
                    }
                    if (c.secondaryCommand != null && !this.menuActive) {
                        Fonts.fontSmall.drawStyledText(g, c.secondaryCommand.label, GameScreen.leftMargin, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 0, Fonts.WHITE, 0, false);
                    } else {
                        this.paintLeftSoftKey(g);
                    }
                } else {
                    this.paintRightSoftKey(g);
                    this.paintMessage(g);
                    this.paintLeftSoftKey(g);
                }
            }
        } else if (!(this.activeWidget instanceof SoftKeyBar)) {
            if (this.activeWidget.tertiaryCommand != null && this.activeWidget.tertiaryCommand.label != null
                    && this.activeWidget.tertiaryCommand.label.length() > 0) {
                this.dirty = true;
                Fonts.fontSmall.drawStyledText(g, this.activeWidget.tertiaryCommand.label, App.getInstance().screenWidth >> 1, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 1, Fonts.WHITE, 0, false);
            }
            if (this.activeWidget.secondaryCommand != null) {
                Fonts.fontSmall.drawStyledText(g, this.activeWidget.secondaryCommand.label, GameScreen.leftMargin, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 0, Fonts.WHITE, 0, false);
            }
            if (this.activeWidget.primaryCommand != null) {
                Fonts.fontSmall.drawStyledText(g, this.activeWidget.primaryCommand.label, App.getInstance().screenWidth - 4, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 8, Fonts.WHITE, 0, false);
            }
        }
        if (this.activeWidget != null) {
            this.activeWidget.paint(g);
        }
        if (this.overlay != null) {
            this.overlay.paint(g);
        }
        if (this.menuActive) {
            // Widgets such as SlideBox narrow the clip while painting, so the clip is widened
            // again before the menu is drawn over the whole screen.
            g.setClip(0, 0, App.getInstance().screenWidth, App.getInstance().screenHeight);
            GameScreen.keyMenu.paint(g);
        }
        this.dirty = false;
    }

    /**
     * Entering a screen refreshes it. Subclasses that override this skip that refresh unless they
     * call update themselves.
     */
    protected void onEnter() {
        this.update();
    }

    /**
     * Refreshes the same layers that paint draws. keyMenu, the active widget and the overlay are
     * null-checked, but footer is assumed to be set.
     */
    public void update() {
        GameScreen.footer.update();
        for (int i = 0; i < this.items.size(); ++i) {
            final AbstractWidget c = (AbstractWidget) this.items.elementAt(i);
            c.update();
        }
        if (GameScreen.keyMenu != null) {
            GameScreen.keyMenu.update();
        }
        if (this.activeWidget != null) {
            this.activeWidget.update();
        }
        if (this.overlay != null) {
            this.overlay.update();
        }
    }

    /**
     * With an overlay open, the right slot shows a fixed cancel label, matching key 18 closing the
     * overlay in handleKeys. Otherwise it shows the screen's primary label, skipped when empty.
     */
    private void paintRightSoftKey(final Graphics g) {
        if (this.overlay != null) {
            Fonts.fontSmall.drawStyledText(g, "Hủy", App.getInstance().screenWidth - 4, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 8, Fonts.WHITE, 0, false);
        } else if (this.primaryCommand != null && this.primaryCommand.label.length() > 0) {
            Fonts.fontSmall.drawStyledText(g, this.primaryCommand.label, App.getInstance().screenWidth - 4, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 8, Fonts.WHITE, 0, false);
        }
    }

    private void paintLeftSoftKey(final Graphics g) {
        if (this.secondaryCommand != null && this.secondaryCommand.label.length() > 0) {
            Fonts.fontSmall.drawStyledText(g, this.secondaryCommand.label, GameScreen.leftMargin, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 0, Fonts.WHITE, 0, false);
        }
    }

    /**
     * The centre slot is skipped when the tertiary command or its label is null or empty.
     */
    private void paintMessage(final Graphics g) {
        if (this.tertiaryCommand != null && this.tertiaryCommand.label != null && this.tertiaryCommand.label.length() > 0) {
            this.dirty = true;
            Fonts.fontSmall.drawStyledText(g, this.tertiaryCommand.label, App.getInstance().screenWidth >> 1, App.getInstance().screenHeight - Fonts.fontSmall.lineHeight() - GameScreen.bottomMargin, 1, Fonts.WHITE, 0, false);
        }
    }

    /**
     * Marks this screen as the widget's parent. A widget added twice appears twice and is painted
     * and ticked twice.
     */
    public final void addItem(final AbstractWidget component) {
        component.parent = this;
        this.items.addElement(component);
    }

    /**
     * Compares the argument with the focused item using equals. Returns false whenever focusIndex
     * is -1.
     */
    public final boolean isChildSelected(final AbstractWidget component) {
        if (this.focusIndex != -1) {
            final AbstractWidget c = (AbstractWidget) this.items.elementAt(this.focusIndex);
            if (c.equals(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Focuses the first item equal to the argument, but only if its active flag is true; otherwise
     * it returns false and leaves focus unchanged. The previously focused item gets active set
     * back to true, and deactivate is called on the new one.
     */
    public final boolean focusChild(final AbstractWidget component) {
        for (int s = this.items.size(), i = 0; i < s; ++i) {
            if (component.equals((AbstractWidget) this.items.elementAt(i)) && component.active) {
                if (this.focusIndex != -1) {
                    final AbstractWidget c = (AbstractWidget) this.items.elementAt(this.focusIndex);
                    c.active = true;
                }
                this.focusIndex = i;
                ((AbstractWidget) this.items.elementAt(this.focusIndex)).deactivate();
                return true;
            }
        }
        return false;
    }

    public final void openMenu() {
        this.menuActive = true;
    }

    /**
     * Creates the shared menu on first use, so commands can be added before any screen has been
     * built.
     */
    public static void addMenuCommand(final CommandItem cmd, final byte idx) {
        if (GameScreen.keyMenu == null) {
            GameScreen.keyMenu = new SelectPopup((byte) 0);
        }
        GameScreen.keyMenu.setCommand(cmd);
    }

    /**
     * Unlike openMenu, this also acts on the shared keyMenu, by hiding it.
     */
    public final void closeMenu() {
        this.menuActive = false;
        GameScreen.keyMenu.hide();
    }

    /**
     * pos[1] and pos[2] are the touch x and y. The active widget sees the touch first, and a false
     * return from its handleEvent stops processing. After that come the footer, the open menu and
     * finally the items.
     */
    public final void handleTouch(final int[] pos) {
        if (this.activeWidget != null && !this.activeWidget.handleEvent(pos)) {
            return;
        }
        // The footer's region is any point strictly right of and below its origin, with no width
        // or height bound.
        if (GameScreen.footer.x < pos[1] && GameScreen.footer.y < pos[2]) {
            GameScreen.footer.handleEvent(pos);
            return;
        }
        // A touch the menu does not handle closes the menu.
        if (GameScreen.keyMenu != null && this.menuActive) {
            if (!GameScreen.keyMenu.handleEvent(pos)) {
                this.closeMenu();
            }
            return;
        }
        for (int i = this.items.size() - 1; i >= 0; --i) {
            final AbstractWidget c = (AbstractWidget) this.items.elementAt(i);
            // Bounds are strict, so a touch exactly on an edge misses. For example, an item at x 0
            // with width 240 takes x from 1 to 239. Only the topmost hit gets the event.
            if (c.x < pos[1] && c.x + c.width > pos[1] && c.y < pos[2] && c.y + c.getHeight() > pos[2]) {
                c.handleEvent(pos);
                break;
            }
        }
    }

    /**
     * Handled keys are cleared in keyHeld so they act once. Keys 17, 18 and 16 run the secondary,
     * primary and tertiary commands, which paint labels left, right and centre. Input goes to the
     * open menu first, then the active widget, then the focused item. The first two return early,
     * skipping item tick and afterKeys.
     */
    public final void handleKeys(final boolean[] keyHeld, final boolean[] keyPressed, final int[] charArr) {
        // In menu mode, keys 2/12 and 8/13 reach the menu as 12 and 13, key 18 closes it, and keys
        // 17, 5 or 16 show it and then close it. Only the consumed keys are cleared; any other key
        // stays set.
        if (this.menuActive) {
            if (keyHeld[18]) {
                this.closeMenu();
                keyHeld[18] = false;
                return;
            }
            if (keyHeld[2] || keyHeld[12]) {
                GameScreen.keyMenu.handleKey(12);
                keyHeld[2] = (keyHeld[12] = false);
                return;
            }
            if (keyHeld[8] || keyHeld[13]) {
                GameScreen.keyMenu.handleKey(13);
                keyHeld[8] = (keyHeld[13] = false);
                return;
            }
            if (keyHeld[17] || keyHeld[5] || keyHeld[16]) {
                GameScreen.keyMenu.show();
                this.closeMenu();
                keyHeld[17] = false;
                keyHeld[16] = (keyHeld[5] = false);
                return;
            }
            return;
        } else if (this.activeWidget != null) {
            // The active widget ticks on every pass, even with no input. A typed character in
            // charArr[0] goes to it alone and is zeroed so it is handled only once.
            this.activeWidget.tick();
            if (charArr[0] > 0) {
                this.activeWidget.handleKey(charArr[0]);
                charArr[0] = 0;
                Keys.flush();
                return;
            }
            for (int i = 0; i < Keys.keyCount; ++i) {
                if (keyHeld[i]) {
                    if (this.activeWidget.handleKey(i)) {
                        // These tests read keyHeld[17], [18] and [16] rather than i. So a held
                        // soft key's command runs as soon as any held key returns true from
                        // handleKey, and the soft key is then cleared so it fires once.
                        if (keyHeld[17]) {
                            if (this.activeWidget.secondaryCommand != null) {
                                this.activeWidget.secondaryCommand.action.execute();
                            }
                            keyHeld[17] = false;
                        } else if (keyHeld[18]) {
                            if (this.activeWidget.primaryCommand != null) {
                                this.activeWidget.primaryCommand.action.execute();
                            }
                            keyHeld[18] = false;
                        } else if (keyHeld[16]) {
                            // Unlike the other two, the tertiary command is allowed to have no
                            // action.
                            if (this.activeWidget.tertiaryCommand != null && this.activeWidget.tertiaryCommand.action != null) {
                                this.activeWidget.tertiaryCommand.action.execute();
                            }
                            keyHeld[16] = false;
                        }
                    }
                }
            }
            Keys.flush();
            return;
        }
        // The overlay ticks only on this path, not while the menu or an active widget is taking
        // input.
        if (this.overlay != null) {
            this.overlay.tick();
        }
        final int[] keyPairs = charArr;
        final boolean[] heldArr = keyHeld;
        final boolean[] pressedArr = keyPressed;
        if (this.focusIndex != -1) {
            // A typed character goes to the focused item and ends the pass. Items do not tick this
            // frame, but afterKeys still runs.
            if (keyPairs[0] > 0) {
                ((AbstractWidget) this.items.elementAt(this.focusIndex)).handleKey(keyPairs[0]);
                keyPairs[0] = 0;
                Keys.flush();
                this.afterKeys();
                return;
            }
            // With an overlay open, every held key is dropped unless key 18 is held. Only that key
            // then reaches the loop below, where it closes the overlay.
            if (this.overlay != null && !heldArr[18]) {
                for (int clrIdx = 0; clrIdx < Keys.keyCount; ++clrIdx) {
                    heldArr[clrIdx] = false;
                }
                this.afterKeys();
                return;
            }
            int idx;
            // Stays true unless some keyPressed entry is set, in which case onKeysReleased is
            // skipped.
            boolean keysReleased = true;
            for (int i = 0; i < Keys.keyCount; ++i) {
                if (heldArr[i]) {
                    // Focus moves and soft-key commands happen only when the focused item's
                    // handleKey returns true.
                    if (((AbstractWidget) this.items.elementAt(this.focusIndex)).handleKey(i)) {
                        ((AbstractWidget) this.items.elementAt(this.focusIndex)).anchor = 0;
                        // Key 12 walks back to the nearest item whose active flag is true. With A
                        // active, B inactive and C focused at index 2, idx steps to 1, skips B,
                        // stops at 0, and A is focused. If the walk reaches -1, focus stays where
                        // it was.
                        if (i == 12) {
                            for (idx = this.focusIndex; --idx != -1 && !((AbstractWidget) this.items.elementAt(idx)).active; ) {
                            }
                            if (idx == -1) {
                                idx = this.focusIndex;
                            }
                            if (this.focusIndex != -1) {
                                final AbstractWidget c2 = (AbstractWidget) this.items.elementAt(this.focusIndex);
                                c2.active = true;
                            }
                            this.focusIndex = idx;
                            if (this.focusIndex != -1) {
                                ((AbstractWidget) this.items.elementAt(this.focusIndex)).deactivate();
                            }
                        } else if (i == 13) {
                            // Key 13 walks forward in the same way and keeps focus unchanged when
                            // the walk reaches items.size().
                            for (idx = this.focusIndex; ++idx != this.items.size() && !((AbstractWidget) this.items.elementAt(idx)).active; ) {
                            }
                            if (idx == this.items.size()) {
                                idx = this.focusIndex;
                            }
                            if (this.focusIndex != -1) {
                                final AbstractWidget c2 = (AbstractWidget) this.items.elementAt(this.focusIndex);
                                c2.active = true;
                            }
                            this.focusIndex = idx;
                            if (this.focusIndex != -1) {
                                AbstractWidget c2 = (AbstractWidget) this.items.elementAt(this.focusIndex);
                                c2.deactivate();
                                c2 = (AbstractWidget) this.items.elementAt(this.focusIndex);
                                c2.deactivate();
                            }
                        } else if (i == 17) {
                            // The break leaves the key loop, so higher key indices are neither
                            // cleared nor passed to onKeyDown on this pass.
                            if (this.overlay != null) {
                                heldArr[i] = false;
                                break;
                            }
                            // The screen's command is the fallback and the focused item's command
                            // replaces it, matching how paint chooses the label.
                            ActionListener l = null;
                            if (this.secondaryCommand != null) {
                                l = this.secondaryCommand.action;
                            }
                            if (this.focusIndex != -1) {
                                final AbstractWidget c2 = (AbstractWidget) this.items.elementAt(this.focusIndex);
                                if (c2.secondaryCommand != null) {
                                    l = c2.secondaryCommand.action;
                                }
                            }
                            if (l != null) {
                                l.execute();
                            }
                        } else if (i == 18) {
                            // With an overlay open, key 18 dismisses it instead of running a
                            // command.
                            if (this.overlay != null) {
                                heldArr[i] = false;
                                this.overlay = null;
                                break;
                            }
                            ActionListener l = null;
                            if (this.primaryCommand != null) {
                                l = this.primaryCommand.action;
                            }
                            if (this.focusIndex != -1) {
                                final AbstractWidget c2 = (AbstractWidget) this.items.elementAt(this.focusIndex);
                                if (c2.primaryCommand != null) {
                                    l = c2.primaryCommand.action;
                                }
                            }
                            if (l != null) {
                                l.execute();
                            }
                        } else if (i == 16) {
                            if (this.overlay != null) {
                                heldArr[i] = false;
                                break;
                            }
                            // Only the screen's tertiary command runs here, and its action is
                            // null-checked.
                            if (this.tertiaryCommand != null && this.tertiaryCommand.action != null) {
                                this.tertiaryCommand.action.execute();
                            }
                        }
                    }
                    // Each held key is cleared after its turn, whether it was handled or not, so
                    // it acts only once.
                    heldArr[i] = false;
                }
                // Each key in keyPressed goes to onKeyDown. When none is pressed, onKeysReleased runs
                // instead.
                if (pressedArr[i]) {
                    ((AbstractWidget) this.items.elementAt(this.focusIndex)).onKeyDown(i);
                    keysReleased = false;
                }
            }
            if (keysReleased) {
                ((AbstractWidget) this.items.elementAt(this.focusIndex)).onKeysReleased();
            }
        } else {
            // With nothing focused, only keys 17, 18 and 16 run the screen's own commands and are
            // cleared. Other held keys are left as they are.
            for (int clrIdx = 0; clrIdx < Keys.keyCount; ++clrIdx) {
                if (heldArr[clrIdx]) {
                    if (clrIdx == 17) {
                        ActionListener l = null;
                        if (this.secondaryCommand != null) {
                            l = this.secondaryCommand.action;
                        }
                        if (l != null) {
                            l.execute();
                        }
                        heldArr[clrIdx] = false;
                    } else if (clrIdx == 18) {
                        ActionListener l = null;
                        if (this.primaryCommand != null) {
                            l = this.primaryCommand.action;
                        }
                        if (l != null) {
                            l.execute();
                        }
                        heldArr[clrIdx] = false;
                    } else if (clrIdx == 16) {
                        if (this.tertiaryCommand != null && this.tertiaryCommand.action != null) {
                            this.tertiaryCommand.action.execute();
                        }
                        heldArr[clrIdx] = false;
                    }
                }
            }
        }
        // Every item gets tick after key handling, focused or not.
        for (int i = 0, s = this.items.size(); i < s; ++i) {
            final AbstractWidget c3 = (AbstractWidget) this.items.elementAt(i);
            c3.tick();
        }
        // This subclass hook is also reached on the typed-character and overlay paths of the
        // focused branch.
        this.afterKeys();
    }

    protected void clearPending() {
        // Empties pendingList but keeps the same vector.
        this.pendingList.removeAllElements();
    }

    /**
     * Empty by default. Subclasses override it to react after each key pass.
     */
    protected void afterKeys() {
    }

    public final void showConfirm(final MenuItemData data, final CommandItem yesCmd, final CommandItem noCmd) {
        // Replaces any current active widget, which is dropped rather than stacked.
        this.activeWidget = new GuidePopup(data, yesCmd, noCmd);
    }

    public final void setActiveWidget(final AbstractWidget widget) {
        this.activeWidget = widget;
    }

    public final void showMessage(final String msg) {
        this.activeWidget = new SimplePopup("Thông báo", msg);
    }

    public final void showAlert(final String msg) {
        // With warningCommand set, the message becomes its label and its action runs. Otherwise a
        // plain message popup opens.
        if (GameScreen.warningCommand == null) {
            this.showMessage(msg);
            return;
        }
        GameScreen.warningCommand.label = msg;
        GameScreen.warningCommand.action.execute();
    }

    public final void show() {
        // Navigation goes through the Navigator's stack, and hide pops this screen off it.
        Navigator.getInstance().push(this);
    }

    public final void hide() {
        Navigator.getInstance().pop(this);
    }

    static {
        // Soft-key labels sit 5 pixels above the bottom edge, and left labels sit 4 pixels in.
        GameScreen.bottomMargin = 5;
        GameScreen.leftMargin = 4;
        GameScreen.warningCommand = null;
        GameScreen.sharedWidget = null;
    }
}
