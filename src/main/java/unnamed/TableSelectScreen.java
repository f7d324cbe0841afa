package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import core.App;

/**
 * Table picker of one room: the room name in the header above a list of tables, with a back
 * command on the primary soft key. Choosing a table asks the server to join it.
 */
public final class TableSelectScreen extends GameScreen {

    ScrollList tableList;
    private String roomName;

    public TableSelectScreen(CsvRow room, Vector tables) {
        this.roomName = room.middle;
        headerBar.setText(this.roomName);
        int top = headerBar.getHeight();
        // The list fills the height left between the header and the footer.
        tableList = new ScrollList(0, top, App.getInstance().screenWidth, App.getInstance().screenHeight - top - footer.getHeight());
        tableList.setScrollbarVisible(false);
        tableList.showBorder = false;
        this.addItem(tableList);
        this.addItem(headerBar);
        this.focusChild(tableList);
        this.backgroundColor = ImageCache.screenBackgroundColor;
        this.primaryCommand = new CommandItem("Trở lại", new LeaveTableScreenAction(this));
        this.setTables(tables);
    }

    /**
     * The header is shared by all screens, so it gets the room name back on return.
     */
    public void onEnter() {
        headerBar.setText(this.roomName);
    }

    public void update() {
        try {
            this.setBackground(null, true);
            this.setBackground(Image.createImage("/bg.png"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.update();
    }

    /**
     * Rebuilds the list with one row per PlayerEntry; choosing a row sends that table.
     */
    public void setTables(Vector tables) {
        tableList.clear();
        for (int i = 0; i < tables.size(); i++) {
            final PlayerEntry entry = (PlayerEntry) tables.elementAt(i);
            PlayerRow row = new PlayerRow(entry);
            row.tertiaryCommand = new CommandItem("", new ActionListener() {
                public void execute() {
                    ConnectionManager.getInstance().joinTable(entry);
                }
            });
            tableList.addItem(row);
        }
    }
}
