/*
 * Draws one home-menu button of type 1 to 4, with its own icon and hover image over shared
 * background images from ImageCache, and starts the matching game flow when it is activated. A
 * pointer event inside the background's horizontal span becomes key 16. handleKey then sets
 * GameState (mode, question index, lifeline flags) and, depending on the type, opens a question
 * screen, asks ConnectionManager for an online game or a room list, or shows the ranking dialog.
 * Types 2 to 4 first check GameState.loggedIn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 public final class MenuButton extends BaseScreen {
    private final byte buttonType;
    private Image hoverImage;

    public MenuButton(byte buttonType) {
       this.buttonType = buttonType;

       // Any other type loads no images and leaves icon and hoverImage null. A load failure is
       // only printed, so images loaded before the failure are kept.
       try {
          switch(this.buttonType) {
          case 1:
             this.icon = Image.createImage("/images/h_tpmb.png");
             this.hoverImage = Image.createImage("/images/h_tpmb_hover.png");
             break;
          case 2:
             this.icon = Image.createImage("/images/h_ailatrieuphu.png");
             this.hoverImage = Image.createImage("/images/h_ailatrieuphu_hover.png");
             break;
          case 3:
             this.icon = Image.createImage("/images/dt.png");
             this.hoverImage = Image.createImage("/images/dt2.png");
             break;
          case 4:
             this.icon = Image.createImage("/images/h_bang_xh.png");
             this.hoverImage = Image.createImage("/images/h_bang_xh_hover.png");
          }
       } catch (Exception e) {
          e.printStackTrace();
       }

       // The button is two pixels taller than the background image, so the centred background
       // leaves one pixel above and one below.
       this.height = ImageCache.homeBackButtons[0].getHeight() + 2;
    }

    public final void paint(Graphics g) {
       // The clip stops at the top of GameScreen.footer, so a button scrolled low is not drawn
       // over the footer.
       g.setClip(0, 0, core.App.getInstance().screenWidth, core.App.getInstance().screenHeight - GameScreen.footer.getHeight());
       if (this.isSelected()) {
          // Both layers are centred on the button.
          g.drawImage(ImageCache.homeBackButtons[1], this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
          g.drawImage(this.hoverImage, this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
       } else {
          g.setColor(16777215);
          // When unselected, a rounded rectangle the size of homeBackButtons[0] is filled under
          // the background image and centred the same way; the icon is drawn last, on top.
          g.fillRoundRect(this.x + (this.width - ImageCache.homeBackButtons[0].getWidth()) / 2, this.y + (this.height - ImageCache.homeBackButtons[0].getHeight()) / 2, ImageCache.homeBackButtons[0].getWidth(), ImageCache.homeBackButtons[0].getHeight(), 33, 33);
          g.drawImage(ImageCache.homeBackButtons[0], this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
          g.drawImage(this.icon, this.x + this.width / 2, this.y + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
       }

    }

    public final boolean handleEvent(int[] event) {
       // Only the horizontal position in event[1] is tested against the centred background. For a
       // width of 100, a background 80 wide and x 0, a hit needs 10 < event[1] < 90.
       if (event[0] == 21 && event[1] > this.x + (this.width - ImageCache.homeBackButtons[0].getWidth()) / 2 && event[1] < this.x + (this.width + ImageCache.homeBackButtons[0].getWidth()) / 2) {
          return this.handleKey(16);
       }

       return true;
    }

    public final boolean handleKey(int key) {
       // Returns false once key 16 is handled and true for every other key; handleEvent passes
       // that value through unchanged.
       if (key == 16) {
          GameState.questionIndex = 0;
          GameState.gameMode = this.buttonType;
          switch(this.buttonType) {
          case 1:
             System.out.println("Transparent remain?" + (ImageCache.overlay != null));
             QuestionScreen questionScreen = new QuestionScreen();
             questionScreen.show();
             // The prize ladder is shown before the questions are loaded. showQuestion then takes
             // element 0, so loadRandomQuestions must return at least one question.
             questionScreen.showChoices(0, QuestionLoader.buildPrizeLadder());
             GameState.questions = QuestionLoader.loadRandomQuestions();
             GameState.questionIndex = 0;
             questionScreen.showQuestion((Question)GameState.questions.elementAt(0));
             GameState.fiftyFiftyAvailable = true;
             GameState.audienceVoteAvailable = true;
             GameState.callFriendAvailable = true;
             GameState.advisersAvailable = true;
             GameState.gameMode = 1;
             break;
          case 2:
             if (!GameState.loggedIn) {
                if (Navigator.current instanceof MainScreen) {
                   ((MainScreen)Navigator.current).showLoginMenu();
                }
             } else {
                GameState.fiftyFiftyAvailable = true;
                GameState.audienceVoteAvailable = true;
                GameState.callFriendAvailable = true;
                GameState.advisersAvailable = true;
                GameState.gameMode = 2;
                QuestionScreen onlineScreen = new QuestionScreen();
                // The lifeline flags are reset and the question screen is shown before the online
                // game is requested.
                onlineScreen.show();
                ConnectionManager.getInstance().requestOnlineGame();
             }
             break;
          case 3:
             if (!GameState.loggedIn) {
                if (Navigator.current instanceof MainScreen) {
                   ((MainScreen)Navigator.current).showLoginMenu();
                }
             } else {
                GameState.gameMode = 3;
                ConnectionManager.getInstance().requestRooms();
             }
             break;
          case 4:
             if (!GameState.loggedIn) {
                if (Navigator.current instanceof MainScreen) {
                   ScreenManager.showMessage("Bạn phải đăng nhập đã!", null);
                }
             } else {
                ScreenManager.showRankingDialog(true);
             }
          }

          return false;
       } else {
          return true;
       }
    }
 }
