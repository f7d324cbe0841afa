/*
 * Runs one quiz question: a CountdownBar created with 60 on top, then a scroll list holding a
 * non-selectable question label and one TextButton per option. Choosing an option runs
 * AnswerAction. confirmAnswer puts up a confirmation, and approving it runs AnswerCheckAction.
 * showQuestion rebuilds the list and starts the timer, and afterKeys ends the game in mode 1 once
 * the timer is out.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import core.App;

public final class QuestionScreen extends GameScreen  {
    ScrollList answerList;
    private CountdownBar timer;
    private MultiLineLabel questionLabel;
    public boolean answered = false;

    public QuestionScreen() {
        this.timer = new CountdownBar(60);
        this.addItem(this.timer);
        int top = 0 + this.timer.getHeight();
        // Leaves a 70 px gap below the timer, and the list then fills the space down to the
        // footer.
        top += 70;
        this.answerList = new ScrollList(0, top, App.getInstance().screenWidth,
                App.getInstance().screenHeight - top - footer.getHeight());
        this.addItem(this.answerList);
        this.focusChild(this.answerList);
        this.answerList.setScrollbarVisible(false);
        this.answerList.setWrap(false);
        this.questionLabel = new MultiLineLabel("Câu hỏi");
        this.questionLabel.active = false;
        this.answerList.addItem(this.questionLabel);
        this.answerList.showBorder = false;
        this.backgroundColor = ImageCache.screenBackgroundColor;
        // Keeps a menu command already set on the screen and only adds the lifeline menu when none
        // exists.
        if (secondaryCommand == null) {
            this.secondaryCommand = new CommandItem("Menu", new LifelineMenuAction(this));
        }

        this.primaryCommand = new CommandItem("Trở lại", new ResetAction(this));
        GameState.playSound("start",1,false);
    }

    public final void update() {
        try {
            // The background is cleared before /bg.png is loaded. If loading throws, it stays
            // cleared and super.update still runs.
            this.setBackground(null, true);
            this.setBackground(Image.createImage("/bg.png"), true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.update();
    }

    public final void showQuestion(Question question) {
        // clear also drops the question label, so it is added back first and stays at position 0,
        // ahead of the options.
        this.answerList.clear();
        this.answered = false;
        this.questionLabel.setText(question.label);
        this.answerList.addItem(this.questionLabel);
        int optionCount = question.options.length;

        // Each button captures its option index i, so AnswerAction gets 0 for the first option.
        for (int i = 0; i < optionCount; ++i) {
            TextButton option;
            (option = new TextButton(question.options[i])).tertiaryCommand = new CommandItem("",
                    new AnswerAction(this, i, question));
            this.answerList.addItem(option);
        }

        // move the selection past the question onto the first answer
        if (optionCount > 0) {
            this.answerList.setSelectedIndex(this.answerList.getSelectedIndex() + 1);
            
        }

        this.timer.start();
    }

    public final void showChoices(int index, Vector items) {
        try {
            PopupDialog popup;
            (popup = new PopupMenu(10, 30, null, null, null, null)).list.setWrap(true);
            popup.list.setScrollStep(1);
            ((PopupMenu) popup).setItems(items);
            // Rows run opposite to index, e.g. index 3 selects row 11 and index 14 selects row 0.
            popup.list.setSelectedIndex(14 - index);
            // While another widget is showing, the ladder popup is queued in pendingList instead
            // of replacing it.
            if (this.activeWidget != null) {
                this.pendingList.addElement(new ShowLadderPopupAction(this, popup));
            } else {
                this.setActiveWidget(popup);
                ((LevelProgressView) popup.getContent()).startFlash();
            }
        } catch (OutOfMemoryError error) {
            // If memory runs out while the popup is built, a notice is shown instead.
            ScreenManager.showMessage("Bộ nhớ không đủ để hiển thị danh sách câu hỏi", null);
        }

    }

    public final void afterKeys() {
        // Only game mode 1 times out here. The notice's confirm command resets the screen through
        // ResetAction.
        if (GameState.gameMode == 1 && this.timer.getSecondsLeft() <= 0) {
            ScreenManager.showMessage("Thời gian cho phép đã hết hạn, bạn đã bị loại, số điểm hiện tại là: "+GameState.score+".Chúc bạn may mắn trong lần sau!",
                    new CommandItem("Đồng ý", new ResetAction(this)));
        }

    }

    public final void removeWrongAnswers(int[] removedAnswerIndices, boolean isPermanent) {
        ScreenManager.showMessage("Chương trình sẽ loại bỏ đi 2 đáp án không chính xác!",
                new CommandItem("", new ApplyFiftyFiftyAction(this,isPermanent, removedAnswerIndices)));
        // fiftyFiftyAvailable is cleared after the notice is shown. ApplyFiftyFiftyAction applies the removal
        // once the notice is confirmed.
        GameState.fiftyFiftyAvailable = false;
       
    }

   static void confirmAnswer(QuestionScreen screen, int answerIndex, int answerCode) {
      // Sets activeWidget directly, replacing whatever was shown, with a confirmation dialog that
      // runs AnswerCheckAction with both codes.
      screen.activeWidget = new MessageDialog(new CommandItem("", new AnswerCheckAction(screen, answerIndex, answerCode)),"Bạn có chắc đây là câu trả lời cuối cùng của bạn không?");
   }
}
