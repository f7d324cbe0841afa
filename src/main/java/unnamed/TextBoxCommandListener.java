/*
 * Handles the commands of the native TextBox used for text entry. Only the command labelled Đồng ý
 * copies the typed text into the field, applying it when the field's state is 2. Any command then
 * ends input and returns the display to the App instance in full-screen mode.
 */
package unnamed;

import core.KuixMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import core.App;

final class TextBoxCommandListener implements CommandListener {

    // fields
    private final TextBox textBox;
    private final InputField panel;
    
    // constructor
    TextBoxCommandListener(InputField panel, TextBox textBox) {
        this.panel = panel;
        this.textBox = textBox;
    }

    public final void commandAction(Command cmd, Displayable displayable) {
        if (cmd.getLabel().equals("Đồng ý")) {
            this.panel.setText(this.textBox.getString());
            if (InputField.getState(this.panel) == 2) {
                InputField.applyValue(this.panel);
            }
        }
        
        this.panel.endInput();
        KuixMIDlet.getDefault().getDisplay().setCurrent(App.getInstance());
        App.getInstance().setFullScreenMode(true);
    }
}
