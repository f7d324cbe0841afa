/*
 * Builds the opening screen. It starts a looping sound, installs a header marquee, places a scroll
 * list of menu buttons below it, and sets a new footer, key menu and soft-key commands. It opens a
 * login popup when not logged in. Because headerBar, footer, keyMenu and warningCommand are shared
 * statics, building this screen replaces them for every other screen too.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import core.App;

public final class MainScreen extends GameScreen {
    private ScrollList list;

    public MainScreen() {
        GameState.soundPlayer.startLoop(1);
        GameScreen.headerBar = new MarqueeBanner((byte) 1, null, "/patt/headback_1.png");
        GameScreen.headerBar.setText(GameState.appInfo);
        int listTop = 0 + GameScreen.headerBar.getHeight();
        // The list starts 90 pixels below the header and runs down to the top of the footer.
        listTop += 90;
        // Runs before the list exists, while items is still empty. The background is scaled
        // against the header set above and against the footer in place before the new one is
        // installed further down.
        this.update();
        this.list = new ScrollList(0, listTop, App.getInstance().screenWidth, App.getInstance().screenHeight - listTop
                - GameScreen.footer.getHeight());
        this.addItem(this.list);
        this.focusChild(this.list);
        this.list.setScrollbarVisible(false);
        this.addItem(GameScreen.headerBar);
        this.onEnter();
        this.list.showBorder = false;
        this.backgroundColor = ImageCache.screenBackgroundColor;
        GameScreen.footer = new Banner((byte) 2, null, "/footerpt.png");
        GameScreen.warningCommand = new CommandItem("", new ShowWarningAction(this));
        // A secondary command already present is kept, but the primary command is always replaced.
        if (MainScreen.this.secondaryCommand == null) {
            MainScreen.this.secondaryCommand = new CommandItem("Menu", new MainMenuCommand(MainScreen.this));
        }
        MainScreen.this.primaryCommand = new CommandItem("Exit", new OpenConfirmExitCommand(MainScreen.this));
        GameScreen.keyMenu = new OptionBar((byte) 0);
        if (!GameState.loggedIn) {
            this.showLoginMenu();
        }
    }

    public final void update() {
        try {
            // Clearing first leaves no background at all if loading /bg.png throws.
            GameScreen.setBackground(null, true);
            GameScreen.setBackground(Image.createImage("/bg.png"), true);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        super.update();
    }

    public final void showLoginMenu() {
        GameScreen.headerBar
                .setText("Với dòng máy bàn phím qwerty,bạn vui lòng sử dụng tổ hợp phím shift+1 để hiển thị các ký tự đặc biệt.");
        GameState.loginNotice = null;
        final CommandItem loginCommand = new CommandItem("Đăng nhập", new ConfirmCommand(this));
        final CommandItem registerCommand = new CommandItem("Đăng ký", new RegisterFromLoginAction(this));
        this.activeWidget = new LoginPopup(new CommandItem("Menu", new LoginMenuCommand(this, loginCommand, registerCommand)), new CommandItem(
                "Thóat", new ExitCommand(this)));
        ((LoginPopup) this.activeWidget).setLeftKey(loginCommand);
        ((LoginPopup) this.activeWidget).setRightKey(registerCommand);
    }

    public final void onEnter() {
        GameScreen.headerBar.setText(GameState.appInfo);
        // The list is cleared before buttons 1 to 4 are added, so entering the screen again does
        // not duplicate them.
        this.list.clear();
        for (int i = 1; i < 5; ++i) {
            this.list.addItem(new MenuButton((byte) i));
        }
    }

}
