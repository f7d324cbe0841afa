/*
 * Draws a one-line menu item labelled from a CommandItem, in a normal colour or, when focused, a
 * selected colour, with an optional background image, icon and border. wrapText measures the label
 * with normalFont against the width left by contentInsets; when the label does not fit, it keeps a
 * shortened version in visibleText. paint draws that shortened text when unfocused, and while
 * focused it moves the full label by scrollStep pixels per frame. Only the inset setters trigger
 * the measuring. An event whose first element is 21 is passed to handleKey as key 16.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollingTextItem extends BaseScreen 
{
   private String text;
   private int textWidth;
   private byte scrollStep = -1;
   private String visibleText;
   private int scrollX;
   private Image backgroundImage;
   private int normalColor;
   private int selectedColor;
   private Rect contentInsets = new Rect();
   private Rect textInsets = new Rect();
   private Rect extraInsets = new Rect();
   private static byte ALIGN_LEFT = 0;
   private static byte ALIGN_CENTER = 1;
   private byte alignment = ALIGN_LEFT;
   private WrappedText normalFont;
   private WrappedText boldFont;
   public int color;
   private int actionType;

   private void wrapText() 
   {
      // Returns without measuring when the text is null or empty or there is no free width.
      // textWidth then keeps its last value (0 if never measured), so paint takes the
      // non-scrolling branches.
      if (this.text != null && this.text.length() != 0 && this.width - this.contentInsets.bottom - this.contentInsets.top > 0) 
      {
         this.textWidth = this.normalFont.measureWidth(this.text);
         if (this.textWidth > this.width - this.contentInsets.bottom - this.contentInsets.top) 
         {
            // visibleText is set only when the text is too wide; otherwise it keeps its old value.
            this.visibleText = this.normalFont.wrapLine(this.text, this.width - this.contentInsets.bottom - this.contentInsets.top);
         }

      }
   }

   private ScrollingTextItem(String text, Image image, CommandItem command) 
   {
      new Rect();
      this.normalFont = Fonts.fontLarge;
      // Focused text that does not scroll is drawn with boldFont; all other text uses normalFont.
      this.boldFont = Fonts.fontSmall;
      this.text = text;
      this.icon = null;
      this.backgroundImage = null;
      this.tertiaryCommand = command;
   }

   public ScrollingTextItem(CommandItem command) 
   {
      // The item's text is the command's label, and the same command becomes the tertiary command.
      this(command.label, null, command);
   }

   public final void setActionType(int type) 
   {
      this.actionType = type;
   }

   public final void setBackgroundImage(Image image) 
   {
      this.backgroundImage = image;
   }

   public final void paint(Graphics graphics) 
   {
      int newTop = this.top;
      // The clip starts at the larger of y and top, so any part of the item above top is not
      // drawn.
      if (this.y > this.top) 
      {
         newTop = this.y;
      }

      graphics.setClip(this.x, newTop, this.width, this.height + this.y - newTop);
      // In Java, && binds more loosely than |, so the background image is drawn only when the item
      // is selected or focused and the image is set.
      if (this.isSelected() | this.focused && this.backgroundImage != null) 
      {
         // skin.left - skin.right shifts the vertical centre by half their difference.
         graphics.drawImage(this.backgroundImage, this.x + this.skin.bottom, this.y + (this.height + this.skin.left - this.skin.right) / 2, Graphics.VCENTER | Graphics.LEFT);
      }

      if (this.showBorder) 
      {
         if (this.focused) 
         {
            graphics.setColor(this.focusColor);
            graphics.fillRect(this.x, this.y, this.width, this.height);
            graphics.setColor(this.focusBorderColor);
            graphics.drawRect(this.x, this.y, this.width, this.height);
         } else 
         {
            graphics.setColor(this.backColor);
            graphics.fillRect(this.x, this.y, this.width, this.height);
            if (this.icon != null) 
            {
               graphics.drawImage(this.icon, this.x + this.skin.bottom, this.y + (this.height + this.skin.left - this.skin.right) / 2, Graphics.VCENTER | Graphics.LEFT);
            }

            graphics.setColor(this.borderColor);
            graphics.drawRect(this.x, this.y, this.width, this.height);
         }
      }

      // A second clip keeps the text inside the item's skin margins.
      graphics.setClip(this.x + this.skin.bottom, this.top, this.width - this.skin.top, this.height - this.skin.right + this.y - this.top);
      if (this.focused) 
      {
         this.boldFont.setColor(this.selectedColor);
         if (this.textWidth > this.width - (this.textInsets.bottom + this.textInsets.top)) 
         {
            // text too long: move it by scrollStep each frame, showing the shortened text while out of range
            this.normalFont.setColor(this.selectedColor);
            this.scrollX += this.scrollStep;
            // scrollX is an absolute x that starts at 0 and is compared with the item's height.
            // With textWidth 150 and height 40, the full text moves left until scrollX reaches
            // -111. scrollX then jumps to 120, and the shortened text shows for about 80 frames
            // until scrollX is back at 40.
            if (this.scrollX + this.textWidth < this.height) 
            {
               this.scrollX = this.height + 80;
               this.normalFont.drawText(graphics, this.visibleText, this.x + this.contentInsets.bottom, this.y + this.textInsets.left);
            } else if (this.scrollX > this.height) 
            {
               this.normalFont.drawText(graphics, this.visibleText, this.x + this.contentInsets.bottom, this.y + this.textInsets.left);
            } else 
            {
               this.normalFont.drawText(graphics, this.text, this.scrollX, this.y + this.textInsets.left);
            }
         } 
         else if (this.alignment == ALIGN_LEFT) 
         {
            this.boldFont.drawText(graphics, this.text, this.x + this.textInsets.bottom, this.y + this.contentInsets.left);
         } 
         else if (this.alignment == ALIGN_CENTER) 
         {
            // The centre point lies halfway between the left and right text insets. For x 0, width
            // 100 and insets 10 and 20, it is (10 + 100 - 20) / 2 = 45.
            this.boldFont.drawStyledText(graphics, this.text, this.x + (this.textInsets.bottom + this.width - this.textInsets.top) / 2, this.y + this.contentInsets.left, 1, this.selectedColor, 0, false);
         } 
         else 
         {
            this.boldFont.drawStyledText(graphics, this.text, this.x + this.width - this.contentInsets.top, this.y + this.contentInsets.left, 8, this.selectedColor, 0, false);
         }
      } 
      else 
      {
         this.normalFont.setColor(this.normalColor);
         if (this.textWidth > this.width - (this.textInsets.bottom + this.textInsets.top)) 
         {
            // Text that is too wide never scrolls when unfocused; the shortened visibleText is
            // drawn instead.
            this.normalFont.drawText(graphics, this.visibleText, this.x + this.textInsets.bottom, this.y + this.contentInsets.left);
         } 
         else if (this.alignment == ALIGN_LEFT) 
         {
            this.normalFont.drawText(graphics, this.text, this.x + this.textInsets.bottom, this.y + this.contentInsets.left);
         } 
         else if (this.alignment == ALIGN_CENTER) 
         {
            this.normalFont.drawStyledText(graphics, this.text, this.x + (this.textInsets.bottom + this.width - this.textInsets.top) / 2, this.y + this.contentInsets.left, 1, this.normalColor, 0, false);
         } 
         else 
         {
            this.normalFont.drawStyledText(graphics, this.text, this.x + this.width - this.contentInsets.top, this.y + this.contentInsets.left, 8, this.normalColor, 0, false);
         }
      }

      // Resets the clip to the full screen so later painting is not cut by this item's clip.
      graphics.setClip(0, 0, core.App.getInstance().screenWidth, core.App.getInstance().screenHeight);
   }

   public final void setNormalColor(int color) 
   {
      this.normalColor = color;
   }

   public final void setSelectedColor(int color) 
   {
      this.selectedColor = color;
   }

   public final void setContentInsets(Rect insets) 
   {
      this.contentInsets = insets;
      // wrapText reads this.width, so the insets should be set once the width is known; with no
      // free width, nothing is measured.
      this.wrapText();
   }

   public final void setTextInsets(Rect insets) 
   {
      this.textInsets = insets;
      this.wrapText();
   }

   public final void setFont(WrappedText font) 
   {
      // Does not re-measure: textWidth and visibleText stay as measured with the previous font
      // until an inset setter runs again.
      this.normalFont = font;
   }

   public final boolean handleEvent(int[] event)
   {
      // Only events whose first element is 21 are acted on, as key 16, and their position is not
      // checked. Every other event returns true.
      if (event[0] != 20)
      {
	         if (event[0] == 21)
	         {
	            return this.handleKey(16);
	         }
      }
      
      return true;
   }
}
