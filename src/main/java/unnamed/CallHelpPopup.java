/*
 * Shows a centred modal call popup over a translucent full-screen overlay: a title, an animated
 * "Calling" line, a boxed icon with a seconds countdown, the wrapped message and two images below
 * it. The constructor loads the images, sizes the popup from the icon height and the wrapped line
 * count, and pre-renders the frame into background. update repeats that with the width and lines
 * it already has. tick advances the dot animation and recomputes the countdown from startTime.
 * Once the countdown has run out, tick takes the key-16 close path, which clears the shared
 * ImageCache.overlay, runs the tertiary command and stops the sound.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

public final class CallHelpPopup extends AbstractWidget {
  private Image background;
  private Image helpIcon;
  private Image backgroundImage;
  private Image callIcon;
  private Vector textLines;
  /**
   * Whole seconds left, recomputed in tick from startTime rather than decremented.
   */
  private int countdown=30;
  private int dotCount=0;
  private long startTime=0L;

  public CallHelpPopup(String text) {
    Image topImage = null;
    Image bottomImage = null;
    Image middleImage = null;

    try {
      this.helpIcon=Image.createImage("/images/donglai.png");
      this.backgroundImage=Image.createImage("/images/dangnhapback.png");
      topImage=Image.createImage("/images/popup_top.png");
      bottomImage=Image.createImage("/images/popup_bottom.png");
      middleImage=Image.createImage("/images/popup_midle.png");
      callIcon=Image.createImage("/images/calling_icon.png");
      // The popup is as wide as the top slice image, and update keeps this width.
      this.width=topImage.getWidth();
    } catch(Exception ex) {
      ex.printStackTrace();
    }

    // Centres horizontally, e.g. a screen width of 240 and a popup width of 200 give x = 20.
    this.x=(App.getInstance().screenWidth-this.width)/2;
    // Wraps with 10 px of margin on each side of the frame.
    this.textLines=Fonts.fontLarge.splitLines(text,this.width-20);
    // Height sums the icon, fixed gaps, one large line per wrapped line and one small line, e.g.
    // icon 40, two lines of 20 and small 14 give 40+30+25+40+30+14 = 179.
    this.height=callIcon.getHeight()+30+25+(this.textLines.size())*Fonts.fontLarge.lineHeight()+30+Fonts.fontSmall.lineHeight();
    this.background=Image.createImage(this.width,this.height);
    Graphics g=this.background.getGraphics();
    // Anchor 20 is TOP|LEFT, so each slice is placed by its top-left corner.
    g.drawImage(topImage,0,0,20);

    // fill the body with the middle slice one row at a time
    int y=topImage.getHeight();
    while(y<this.height-bottomImage.getHeight()) {
      g.drawImage(middleImage,0,y,20);
      ++y;
    }

    // The bottom slice ends exactly at height, and the loop above stops at its top edge.
    g.drawImage(bottomImage,0,this.height-bottomImage.getHeight(),20);
    this.y=(App.getInstance().screenHeight-this.height)/2;
    // The overlay is a static field on ImageCache: paint draws it first and handleKey sets it to
    // null.
    ImageCache.overlay=new Overlay(0,0,App.getInstance().screenWidth,App.getInstance().screenHeight);
    // ARGB colour with alpha 0x60 over black, so the screen behind shows through darkened.
    ImageCache.overlay.setColor(0x60000000);
    // The countdown in tick is measured from this moment, and update does not reset it.
    this.startTime=System.currentTimeMillis();
    // Starts the sound with a loop count of 4, and handleKey stops it.
    GameState.playSound(CommandCodes.fourthCode,4,true);
  }

  /**
   * Rebuilds the frame from freshly loaded images, using the width and wrapped lines from the
   * constructor. startTime and the sound keep running.
   */
  public final void update() {
    Image topImage = null;
    Image bottomImage = null;
    Image middleImage = null;

    try {
      this.helpIcon=Image.createImage("/images/donglai.png");
      this.backgroundImage=Image.createImage("/images/dangnhapback.png");
      topImage=Image.createImage("/images/popup_top.png");
      bottomImage=Image.createImage("/images/popup_bottom.png");
      middleImage=Image.createImage("/images/popup_midle.png");
      callIcon=Image.createImage("/images/calling_icon.png");
    } catch(Exception ex) {
      ex.printStackTrace();
    }

    this.x=(App.getInstance().screenWidth-this.width)/2;
    this.height=callIcon.getHeight()+30+25+(this.textLines.size())*Fonts.fontLarge.lineHeight()+30+Fonts.fontSmall.lineHeight();
    this.background=Image.createImage(this.width,this.height);
    Graphics g=this.background.getGraphics();
    g.drawImage(topImage,0,0,20);

    int y=topImage.getHeight();
    while(y<this.height-bottomImage.getHeight()) {
      g.drawImage(middleImage,0,y,20);
      ++y;
    }

    g.drawImage(bottomImage,0,this.height-bottomImage.getHeight(),20);
    this.y=(App.getInstance().screenHeight-this.height)/2;
    ImageCache.overlay=new Overlay(0,0,App.getInstance().screenWidth,App.getInstance().screenHeight);
    ImageCache.overlay.setColor(0x60000000);
  }

  public final void paint(Graphics g) {
    ImageCache.overlay.paint(g);
    g.drawImage(this.background,this.x,this.y,20);
    // Layout runs top-down from drawY: small title, large Calling line, the icon box, then the
    // message lines.
    int drawY=this.y+10;
    Fonts.fontSmall.drawStyledText(g,"Người trợ giúp",this.x+10,drawY,0,3669760,0,true);
    drawY=(drawY+Fonts.fontSmall.lineHeight());
    String dots="";
    // tick keeps dotCount in 0..9, so this gives 0 to 3 dots (9/3 = 3).
    int dotsToDraw=this.dotCount/3;

    for(int i=0;i<dotsToDraw;++i) {
      dots=dots+".";
    }

    Fonts.fontLarge.drawStyledText(g,"Calling"+dots,this.x+10,drawY,0,0,0,false);
    drawY=(drawY+Fonts.fontLarge.lineHeight());
    g.setColor(15592941);
    // The box is 16 px taller than the icon, leaving 8 px above and below it.
    g.fillRect(this.x+10,drawY,this.width-20,callIcon.getHeight()+16);
    // Anchor 6 is VCENTER|LEFT, so the icon is centred on the box's middle row, drawY + height/2 +
    // 8.
    g.drawImage(callIcon,this.x+30,drawY+(callIcon.getHeight())/2+8,6);
    Fonts.fontSmall.drawStyledText(g,""+this.countdown+"s",this.x+30+callIcon.getWidth()+5,drawY+callIcon.getHeight()/2,0,406674,0,false);
    g.setColor(14013909);
    g.drawRect(this.x+10,drawY,this.width-20,callIcon.getHeight()+16);
    // Moves past the box plus a 2 px gap.
    drawY=(drawY+(callIcon.getHeight()+18));
    int textY=drawY;
    Fonts.fontLarge.setColor(0);

    int lineIndex=0;
    while(lineIndex<this.textLines.size()) {
      String line=(String)this.textLines.elementAt(lineIndex);
      Fonts.fontLarge.drawText(g,line,this.x+9,textY);
      textY=(textY+Fonts.fontLarge.lineHeight());
      ++lineIndex;
    }

    // Anchor 17 is TOP|HCENTER, so both images are centred under the last message line, the second
    // one 8 px lower.
    g.drawImage(this.backgroundImage,this.x+this.width/2,textY,17);
    g.drawImage(this.helpIcon,this.x+this.width/2,textY+8,17);
  }

  public final boolean handleKey(int keyword) {
    // Key 16 closes the popup. Every other key returns true and changes nothing.
    if(keyword==16) {
      ImageCache.overlay=null;
      this.tertiaryCommand.action.execute();
      GameState.soundPlayer.stop();
      return false;
    }

    return true;
  }

  public final boolean handleEvent(int[] event) {
    // Event code 21 goes to the key-16 close path, and any other event returns true.
    return event[0]==21?this.handleKey(16):true;
  }

  public final void tick() {
    ++this.dotCount;
    if(this.dotCount>9) {
      this.dotCount=0;
    }

    // seconds left out of 30 since the popup was opened
    long elapsedTime=(System.currentTimeMillis()-this.startTime)/1000L;
    // A tick after more than 30 s can leave countdown negative. The following tick clamps it to 0
    // and closes the popup as key 16 does.
    if(this.countdown>0) {
      // Integer seconds, e.g. 12,700 ms elapsed gives 12 and a countdown of 18.
      this.countdown=(int)(30L-elapsedTime);
    } else {
      this.countdown=0;
      // Closing here works exactly as if the user had pressed key 16.
      this.handleKey(16);
    }
  }
}
