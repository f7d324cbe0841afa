/*
 * Runs an arena table: a header naming the local player, then a scroll list. The list starts with
 * a HorizontalList of the table's players. When a question is shown, the list also holds its label
 * and one TextButton per option, each running ArenaAnswerAction with its index. The menu commands
 * depend on the local player's score field and ready state and are rebuilt on resume. setScore and
 * addScore change correctCount by player name. addRoomMenu lists Kick entries plus a Start entry
 * gated by GameState.allReady.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import core.App;

public final class RoomScreen extends GameScreen{
private ScrollList playerList;
    private MultiLineLabel questionLabel;
    private HorizontalList answerBox;
    private Vector players=null;

    public RoomScreen() {
        this.initComponents();
        this.buildMenu();
        GameState.playSound("start",1,false);
    }
    public RoomScreen(Vector players){
        this.initComponents();
        this.players=players;
        // An empty label makes showPopup stop after placing answerBox, so the list starts with
        // only the player row.
        this.showPopup(new Question("",new String[]{"","","",""}));
        this.setPlayers(players);
        this.buildMenu();
    }
    private void initComponents() {
        this.headerBar.setText(GameState.localPlayer.name+" trong đấu trường triệu phú.");
        int top=0+this.headerBar.getHeight();
        // The list runs from x = -1 with width + 2, reaching one pixel past each screen edge.
        this.playerList=new ScrollList(-1,top,App.getInstance().screenWidth+2,App.getInstance().screenHeight-top-footer.getHeight());
        this.playerList.setScrollStep(30);
        this.playerList.setRepeatDelay(5);
        this.playerList.setScrollbarVisible(false);
        this.playerList.showBorder=false;
        this.backgroundColor= ImageCache.screenBackgroundColor;
        this.addItem(this.playerList);
        this.addItem(this.headerBar);
        this.focusChild(this.playerList);
        this.answerBox=new HorizontalList();
        this.questionLabel=new MultiLineLabel("Câu hỏi");
        this.questionLabel.active=false;
    }
    public final void update() {
        try {
            this.setBackground(null,true);
            this.setBackground(Image.createImage("/bg.png"),true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.update();
    }
    public final void onResume() {
        this.buildMenu();
    }

    private void buildMenu() {
        // Closes any open menu before the commands are replaced.
        this.closeMenu();
                // A score of "1" gets the options action. Otherwise the label follows
                // GameState.myReady: "Tạm dừng" when myReady, "Sẵn sàng" when not.
                if("1".equals(GameState.localPlayer.score)){
                    this.secondaryCommand=new CommandItem("Tùy chọn",new OpenRoomMenuAction(this));
                }else{
                    String label="Tạm dừng";
                    if(!GameState.myReady){
                         label="Sẵn sàng";
                    }
                    this.secondaryCommand=new CommandItem(label,new ToggleReadyAction(this));
                }
    
        this.primaryCommand=new CommandItem("Bàn khác",new OtherTableAction(this));
    }

    public final void showPopup(Question question) {
        this.playerList.clear();
        this.playerList.addItem(this.answerBox);
        // An empty label leaves only answerBox in the list: no ladder popup, label or options.
        if(question.label.length()==0){
            return;
        }
       System.out.println("popup!null?"+ (this.activeWidget!=null));
        // If a widget is showing, the ladder is queued as ShowPrizeLadderAction. Otherwise it
        // opens at questionIndex - 1, e.g. question 1 gives index 0.
        if(this.activeWidget!=null){
            this.pendingList.addElement(new ShowPrizeLadderAction(this));
        }else{
            this.showQuestionList(GameState.questionIndex-1,GameState.prizeLadder);
        }
        this.questionLabel.setText(question.label);
        this.playerList.addItem(this.questionLabel);
        int optionCount=question.options.length;

        for(int i=0;i<optionCount;++i) {
            TextButton option;
            (option=new TextButton(question.options[i])).tertiaryCommand=new CommandItem("",new ArenaAnswerAction(this,i));
            this.playerList.addItem(option);
        }

    }
    public final void setPlayers(Vector players) {
        this.players=players;
        // With one player left, allReady is cleared so that addRoomMenu disables Start, and the
        // menu is rebuilt.
        if(players.size()==1){
            GameState.allReady=false;
            this.buildMenu();
        }
       
        this.answerBox.setItems(players);
    }
    public final void setScore(String name,String value) {
        // Every player whose name matches is updated. A value that fails to parse leaves
        // correctCount unchanged.
        for(int i=0;i<this.players.size();++i) {
            AvatarInfo player;
            if((player=(AvatarInfo)this.players.elementAt(i)).name.equals(name)) {
                try {
                    player.correctCount=Integer.parseInt(value);
                } catch (Exception ex) {
                }
            }
        }

    }
    public final void addScore(String name) {
        for(int i=0;i<this.players.size();++i) {
            AvatarInfo player;
            if((player=(AvatarInfo)this.players.elementAt(i)).name.equals(name)) {
                // Each name match gains one, so players sharing a name all count.
                ++player.correctCount;
            }
        }

    }
    public final void showQuestionList(int index, Vector items) {
        PopupDialog popup;
        (popup=new PopupMenu(10,30,null,null,null,null)).list.setWrap(true);
        // Scroll step and selection both come from the ladder length, e.g. 15 rungs give step 14,
        // and index 0 selects row 14, the last one.
        popup.list.setScrollStep(GameState.prizeLadder.size()-1);
        ((PopupMenu)popup).setItems(items);
        popup.list.setSelectedIndex(GameState.prizeLadder.size()-1-index);
        // This replaces the active widget without checking it, whereas showPopup does check first.
        this.setActiveWidget(popup);
        ((LevelProgressView)popup.getContent()).startFlash();
    }
    /**
     * Adds a Kick entry for every player other than the local one, then a Start entry enabled per
     * GameState.allReady, then opens the menu.
     */
    static void addRoomMenu(RoomScreen screen) {
        int count=screen.players.size();

        for(int i=0;i<count;++i) {
            AvatarInfo player;
            // Matching is by name, so any player with the local player's name gets no Kick entry.
            if(!(player=(AvatarInfo)screen.players.elementAt(i)).name.equals(GameState.localPlayer.name)) {
                addMenuCommand(new CommandItem("Kick "+player.name,new KickPlayerAction(screen,player)),(byte)0);
            }
        }
            CommandItem item;
            (item=new CommandItem("Bắt đầu",new StartTableGameAction(screen))).enabled=GameState.allReady;
            addMenuCommand(item,(byte)0);

        // The menu opens only after every entry has been added.
        screen.openMenu();
    }
}
