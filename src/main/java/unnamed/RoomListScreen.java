/*
 * Builds the room selection screen: a header bar, an optional image, and an animated grid of room
 * slots that fills the space down to the footer. Each grid cell is the room image plus 6 pixels in
 * each direction. setRooms replaces every cell with one PlayerSlot for each CsvRow in the given
 * vector. update reloads the background image before calling the superclass update.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class RoomListScreen extends GameScreen {

    private ItemGrid roomList;
    public Vector rooms = new Vector();

    public RoomListScreen(Vector rooms) {
        headerBar.setText("Chọn Phòng");
        int top = headerBar.getHeight();
        try {
            // If this image fails to load, top stays at the header bar height and the grid starts
            // directly under the bar.
            ImageItem item = new ImageItem(Image.createImage("/images/dspc.png"), 5, top);
            item.showBorder = false;
            this.addItem(item);
            top += item.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The grid starts at top and its height is the rest of the screen above the footer.
        roomList = new ItemGrid(0, top, core.App.getInstance().screenWidth, core.App.getInstance().screenHeight - top - footer.getHeight(), ImageCache.roomImage.getWidth() + 6, ImageCache.roomImage.getHeight() + 6);
        roomList.setAnimating(true);
        roomList.showBorder = false;
        this.addItem(roomList);
        this.addItem(headerBar);
        this.focusChild(roomList);
        this.backgroundColor = ImageCache.screenBackgroundColor;
        // setRooms fills roomList, so it must run after the grid has been created.
        this.setRooms(rooms);
        this.primaryCommand = new CommandItem("Trở lại", new ReturnToGameAction(this));
    }

    public void onEnter() {
        headerBar.setText("Chọn Phòng");
    }

    public void update() {
            try {
                // If the image fails to load, the setBackground(null, true) call just before it is
                // the last background setting applied.
                this.setBackground(null,true);
                this.setBackground(Image.createImage("/bg.png"),true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        super.update();
    }

    public void setRooms(Vector rooms) {
        this.rooms = rooms;
        roomList.clearItems();
        for (int i = 0; i < rooms.size(); i++) {
            // Every element must be a CsvRow, or the cast throws.
            roomList.addItem(new PlayerSlot((CsvRow) rooms.elementAt(i)));
        }
    }

    public void clearPending() {
        roomList.clearItems();
    }
}
