package unnamed;

/**
 * The question screen's "Menu": fills the menu with the four lifelines and opens it. Each lifeline
 * checks its own one-shot flag. The static getter gives them access to the screen.
 */
final class LifelineMenuAction implements ActionListener {

    private final QuestionScreen screen;

    LifelineMenuAction(QuestionScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        CommandItem fiftyFiftyCommand = new CommandItem("50:50",
                new RemoveTwoWrongAction(this));
        CommandItem audienceCommand = new CommandItem("Hỏi ý kiến khán giả",
                new AudienceVoteAction(this));
        CommandItem phoneCommand = new CommandItem("Gọi điện thoại cho người thân",
                new HelpAnswerAction(this));
        CommandItem advisersCommand = new CommandItem("Tư vấn tại chỗ",
                new HelpLifelineAction(this));
        // Commands are added in this order before openMenu runs.
        QuestionScreen.addMenuCommand(fiftyFiftyCommand, (byte) 0);
        QuestionScreen.addMenuCommand(audienceCommand, (byte) 0);
        QuestionScreen.addMenuCommand(phoneCommand, (byte) 0);
        QuestionScreen.addMenuCommand(advisersCommand, (byte) 0);
        screen.openMenu();
    }

    static QuestionScreen getGame(LifelineMenuAction action) {
        return action.screen;
    }
}
