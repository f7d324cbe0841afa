package unnamed;

import java.util.Vector;

import core.App;

/**
 * Popup holding a list above a row of up to three buttons. focusArea 0 is the list and 1 the
 * buttons, where selectedButton 0 picks left and 1 right. Keys 17 and 18 run left and right.
 */
public abstract class PopupDialog extends AbstractWidget {

    public ScrollList list;
    public String title;
    public CommandItem left;
    public CommandItem right;
    public CommandItem middle;
    public int selectedButton;
    public int focusArea;

    /**
     * The box keeps a margin of x at the sides and y at the top and bottom; the list fills it until
     * the subclass lays it out.
     */
    public PopupDialog(int x, int y, String title, CommandItem left, CommandItem right, CommandItem middle) {
        this.x = x;
        this.y = y;
        this.width = App.getInstance().screenWidth - 2 * x;
        this.height = App.getInstance().screenHeight - 2 * y;
        this.title = title;
        this.left = left;
        this.right = right;
        this.middle = middle;
        list = new ScrollList(x, y, width, height);
        list.parent = this;
    }

    /**
     * Subclasses fill the list from the items.
     */
    public void setItems(Vector items) {
    }

    public AbstractWidget getContent() {
        return list.getSelectedItem();
    }

    /**
     * The list shows its selection only while it has the focus.
     */
    public boolean isChildSelected(AbstractWidget item) {
        return item != list || focusArea == 0;
    }

    public void tick() {
        list.tick();
    }

    /**
     * 13 past the list's last row moves to the buttons and 12 moves back to a non-empty list. On
     * the buttons 14 and 15 pick a side and 16 runs middle, else the picked side, else the side
     * that is set.
     */
    public boolean handleKey(int key) {
        if (key == 17 || key == 18) {
            run(key == 17 ? left : right);
        } else if (focusArea == 0) {
            if (list.handleKey(key) && key == 13) {
                focusArea = 1;
            }
        } else if (key == 12 && list.getItemCount() > 0) {
            focusArea = 0;
        } else if (key == 14 || key == 15) {
            selectedButton = key - 14;
        } else if (key == 16) {
            CommandItem picked = selectedButton == 0 ? left : right;
            run(middle != null ? middle : picked != null ? picked : left != null ? left : right);
        }
        return false;
    }

    private void run(CommandItem command) {
        if (command != null) {
            command.action.execute();
        }
    }

    /**
     * Inside the box, touches on the list go to it and a tap below the list presses the buttons.
     * Touches outside are left to the screen.
     */
    public boolean handleEvent(int[] event) {
        if (event[1] <= x || event[1] >= x + width || event[2] <= y || event[2] >= y + height) {
            return true;
        }
        if (event[2] < list.y + list.height) {
            list.handleEvent(event);
        } else if (event[0] == 21) {
            focusArea = 1;
            handleKey(16);
        }
        return false;
    }
}
