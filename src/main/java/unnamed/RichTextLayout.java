/*
 * Lays out marked-up text for drawing. The constructor first splits the text into styled segments
 * with parseMarkup, then layoutText wraps those segments into positioned pieces stored in lines.
 * paint draws the stored pieces at a vertical offset. The fields x and y carry the end of the last
 * placed piece from one segment to the next, so runs of different colour continue on the same row.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import core.App;

public final class RichTextLayout {
	
	/**
	 * Slots in layout order: col is the x, count the y, label the text, and row the segment's
	 * Position posX, which is passed to drawStyledText as the colour argument. Rows are appended
	 * top to bottom, which paint relies on.
	 */
	private Vector lines = new Vector();
	private Vector segments = new Vector();
	private int mode = 0;
	/**
	 * After layout, holds the y of the last placed piece or blank line.
	 */
	int y;
	private int x;
	private String text;
	private final String[] colorTags = new String[]{"r", "b"};
	
	private final String[] styleTags = new String[]{"l", "s"};
	/**
	 * Indexed by tag index + 1, so <r> gets the second value and <b> the third.
	 */
	private final int[] colorValues = new int[]{0, 14352384, 290559};
	
	private WrappedText renderer;
	
	public RichTextLayout(String text, int mode, int x, int y, int leftMargin, int width, WrappedText r) {
		this.renderer = r;
		this.text = text;
		this.mode = mode;
		// Parsing must come first, because layoutText only walks segments.
		parseMarkup();
		layoutText(x, y, leftMargin, width);
	}
	
	public final void paint(Graphics g, int y) {
		for (int i = 0, count = this.lines.size(); i < count; i++) {
			Slot elm = (Slot) this.lines.elementAt(i);
			// Pieces are in rising y order, so the first one past the footer top ends drawing;
			// with screen height 320 and footer 40, a piece at 285 stops the loop. Pieces above 0
			// are skipped.
			if (y + elm.count > App.getInstance().screenHeight - GameScreen.footer.getHeight()) {
				break;
			} else if (y + elm.count >= 0) {
				this.renderer.drawStyledText(g, elm.label, elm.col, y + elm.count, 0, elm.row, 0, true);
			}
		}
		
	}
	
	// Mode 0 lays the text out left-aligned, mode 1 keeps each row centred around the start position.
	private void layoutText(int x, int y, int leftMargin, int width) {
		
		// The 5 subtracted in each fit test keeps a margin before rightMargin: leftMargin 10 and
		// width 200 give 210, so at x 10 a piece must be narrower than 195.
		final int rightMargin = leftMargin + width;
		if (this.mode == 0) {
			try {
				boolean fractured = false;
				String pendingStr = "";
				this.x = x;
				for (int idx = 0, boxCount = this.segments.size(); idx < boxCount; idx++) {
					TargetHolder box = (TargetHolder) this.segments.elementAt(idx);
					String[] split = CsvRow.split(box.label, "\n");
					for (int i = 0; i < split.length; i++) {
						String elementStr = split[i];
						// Each piece after the first starts a new row at leftMargin. A carried
						// remainder is the exception, because its row was already advanced.
						if (fractured) {
							elementStr = pendingStr;
							fractured = false;
						} else if (i > 0) {
							y += this.renderer.lineHeight();
							x = leftMargin;
						}
						// A blank piece places nothing; for i > 0 it moves down one more line
						// height beyond the break, so an empty line leaves a gap.
						if (elementStr.trim().length() == 0) {
							if (!fractured && i > 0) {
								y += this.renderer.lineHeight();
								x = leftMargin;
							}
							fractured = false;
							pendingStr = "";
							this.x = x;
							this.y = y;
						} else {
							int textWidth = this.renderer.measureWidth(elementStr);
							
							if (textWidth < rightMargin - x - 5) {
								Slot l = new Slot();
								l.col = x;
								l.label = elementStr;
								l.count = y;
								l.row = box.getTarget().getPosX();
								this.x = x + textWidth;
								this.y = y;
								this.lines.addElement(l);
								x = this.x + 3;
								fractured = false;
								pendingStr = "";
								continue;
							}
							
							// the text does not fit: take the longest prefix that does, preferring a break at a space
							int lastWordIdx = 1;
							char ch = '\0';
							int rowCnt = -1;
							
							String newlabel;
							int lineWidth;
							
							// The prefix grows one character per pass while it fits. rowCnt keeps
							// the last index whose character is a space or newline, and the cut
							// then falls just before that character.
							while ((lineWidth = this.renderer.measureWidth(newlabel = elementStr.substring(0, lastWordIdx++))) < rightMargin - x - 5
									&& lastWordIdx - 1 != elementStr.length() && ch != '\n') {
								if (lastWordIdx < elementStr.length() && ((ch = elementStr.charAt(lastWordIdx)) == '\n' || ch == ' ')) {
									rowCnt = lastWordIdx;
								}
							}
							
							if (rowCnt >= 0) {
								newlabel = elementStr.substring(0, rowCnt);
								lineWidth = this.renderer.measureWidth(newlabel);
							}
							
							Slot ol = new Slot();
							ol.col = x;
							ol.count = y;
							ol.label = newlabel;
							ol.row = box.getTarget().getPosX();
							
							this.x = x + lineWidth;
							this.y = y;
							this.lines.addElement(ol);
							
							if (rowCnt >= 0) {
								// rowCnt + 2 skips the single breaking character: "hello world"
								// cut at 5 gives label "hello" and remainder "world" from index 6.
								lastWordIdx = rowCnt + 2;
							}
							if (lastWordIdx <= elementStr.length()) {
								pendingStr = elementStr.substring(lastWordIdx - 1);
							}
							
							x = leftMargin;
							y += this.renderer.lineHeight();
							// handle the remainder on the next row
							--i;
							// The --i above makes the loop revisit this index. With fractured set,
							// that pass takes pendingStr instead of split[i] and skips the row
							// break.
							fractured = true;
						}
					}
					
					// The next segment resumes at the end of the last piece, without the 3-pixel
					// gap, so runs of different colour join on one row.
					if (!(fractured)) {
						x = this.x;
						y = this.y;
					}
				}
			} catch (Exception e) {
				// Any exception, such as an out-of-range substring, ends layout and keeps the
				// pieces placed so far.
				e.printStackTrace();
			} 
			
		} else if (this.mode == 1) {
			try {
				boolean carryOver = false;
				String pendingStr = "";
				this.x = x;
				// rowList holds the Slots on the current row and lastX the sum of their half
				// widths, so the row stays centred on the x where it started.
				Vector rowList = new Vector();
				int lastX = 0;
				for (int k = 0, boxCount = this.segments.size(); k < boxCount; k++) {
					TargetHolder lu = (TargetHolder) this.segments.elementAt(k);
					String[] split = CsvRow.split(lu.label, "\n");
					for (int i = 0; i < split.length; i++) {
						String elementStr = split[i];
						if (carryOver) {
							elementStr = pendingStr;
							carryOver = false;
						} else if (i > 0) {
							y += this.renderer.lineHeight();
							rowList.removeAllElements();
							x = leftMargin;
							lastX = 0;
						}
						if (elementStr.trim().length() == 0) {
							if (!(carryOver) && i > 0) {
								y += this.renderer.lineHeight();
								rowList.removeAllElements();
								x = leftMargin;
								lastX = 0;
							}
							carryOver = false;
							pendingStr = "";
							this.x = x;
							this.y = y;
						} else {
							int textWidth = this.renderer.measureWidth(elementStr);
							
							if (textWidth < rightMargin - x - 5) {
								Slot segment = new Slot();
							
								// shift the pieces already on this row left by half the new width
								for (int c = 0; c < rowList.size(); c++) {
									Slot item = (Slot)rowList.elementAt(c);
									item.col -= textWidth / 2;
								}
							
								lastX += textWidth / 2;
								segment.col = x - lastX;
								segment.label = elementStr;
								segment.count = y;
								segment.row = lu.getTarget().getPosX();
								this.x = x + textWidth;
								this.y = y;
								this.lines.addElement(segment);
								rowList.addElement(segment);
								x = this.x + 3;
								carryOver = false;
								pendingStr = "";
								continue;
							}
							
							int lastWordIdx = 1;
							char ch = '\0';
							int breakIdx = -1;
							
							String newlabel;
							int lineWidth;
							
							while ((lineWidth = this.renderer.measureWidth(newlabel = elementStr.substring(0, lastWordIdx++))) < rightMargin - x - 5
									&& lastWordIdx - 1 != elementStr.length() && ch != '\n') {
								if (lastWordIdx < elementStr.length() && ((ch = elementStr.charAt(lastWordIdx)) == '\n' || ch == ' ')) {
									breakIdx = lastWordIdx;
								}
							}
							
							if (breakIdx >= 0) {
								newlabel = elementStr.substring(0, breakIdx);
								lineWidth = this.renderer.measureWidth(newlabel);
							}
							
							Slot segment = new Slot();
							
							for (int c = 0; c < rowList.size(); c++) {
								Slot item = (Slot)rowList.elementAt(c);
								item.col -= lineWidth / 2;
							}
							
							lastX += lineWidth / 2;
							segment.col = x - lastX;
							segment.count = y;
							segment.label = newlabel;
							segment.row = lu.getTarget().getPosX();
							
							this.x = x + lineWidth;
							this.y = y;
							this.lines.addElement(segment);
							
							if (breakIdx >= 0) {
								lastWordIdx = breakIdx + 2;
							}
							if (lastWordIdx <= elementStr.length()) {
								pendingStr = elementStr.substring(lastWordIdx - 1);
							}
							
							// After a split the row is finished and the next row restarts at
							// leftMargin, so later rows centre on leftMargin rather than on the
							// starting x.
							x = leftMargin;
							y += this.renderer.lineHeight();
							lastX = 0;
							rowList.removeAllElements();
							--i;
							carryOver = true;
						}
					}
					
					// rowList and lastX are kept, so pieces from the next segment on this row keep
					// shifting the earlier ones.
					if (!(carryOver)) {
						x = this.x;
						y = this.y;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
		}
		
	}
		
	// Splits the text into segments at the r, b, l, s and color= tags, each with its colour and style.
	private void parseMarkup() {
		// Open tags are stacked in localStack so nested text inherits their style.
		// "a<r>b<s>c</s>d</r>e" gives "a" a fresh Position and "b" the r colour. "c" gets that
		// colour plus style 2, "d" returns to the r colour, and "e" gets a fresh Position.
		int fromIndex = this.text.indexOf("<");
		int lastIndex = 0;
		boolean skipTag = false;
		boolean xSet = false;
		boolean ySet = false;
		boolean first = true;
		TargetHolder helper = new TargetHolder();
		Position position = new Position();
		Vector localStack = new Vector();
		
		while (fromIndex >= 0) {
			if (first) {
				String s = this.text.substring(0, fromIndex);
				helper.label = s;
				helper.setTarget(position);
				this.segments.addElement(helper);
				first = false;
				helper = new TargetHolder();
				position = new Position();
			}
			
			int closeTagIdx = this.text.indexOf(">", fromIndex);
			String tag;
			int pos;
			
			if ((pos = (tag = this.text.substring(fromIndex + 1, closeTagIdx).trim().toLowerCase()).indexOf("/")) >= 0) {
				// A known closing tag pops the innermost open Position, so the text that follows
				// returns to the enclosing style.
				String closeTag = tag.substring(pos + 1);
				for (int i = 0; i < this.colorTags.length; i++) {
					if (closeTag.equals(this.colorTags[i])) {
						skipTag = true;
						break;
					}
				}
				if (!skipTag) {
					for (int i = 0; i < this.styleTags.length; i++) {
						if (closeTag.equals(this.styleTags[i])) {
							skipTag = true;
							break;
						}
					}
				}
				
				if (closeTag.equals("color")) {
					skipTag = true;
				}
				
				String txt = this.text.substring(lastIndex + 1, fromIndex);
				helper.label = txt;
				if (skipTag && !localStack.isEmpty()) {
					position = (Position)localStack.lastElement();
					helper.setTarget(position);
					localStack.removeElement(position);
				}
				
				lastIndex = closeTagIdx;
				helper = new TargetHolder();
				skipTag = false;
				position = new Position();
				// Text between this closing tag and the next tag takes the enclosing style, or a
				// fresh Position outside all tags.
				if ((fromIndex = this.text.indexOf("<", lastIndex)) > lastIndex) {
					helper.label = this.text.substring(lastIndex + 1, fromIndex);
					helper.setTarget(localStack.isEmpty() ? new Position() : (Position)localStack.lastElement());
					this.segments.addElement(helper);
					helper = new TargetHolder();
				}
			} else {
				xSet = ySet = false;
				for (int i = 0; i < this.colorTags.length; i++) {
					if (tag.startsWith(this.colorTags[i])) {
						// Colour tags are matched by prefix, so any tag starting with r or b sets
						// a colour. Style tags must match exactly and give posY 1 for l and 2 for
						// s.
						position.setPosX(this.colorValues[i + 1]);
						skipTag = true;
						xSet = true;
						break;
					}
				}
				
				if (!skipTag) {
					for (int i = 0; i < this.styleTags.length; i++) {
						if (tag.equals(this.styleTags[i])) {
							position.setPosY(i + 1);
							ySet = true;
							break;
						}
					}
				}
				
				if (tag.startsWith("color=")) {
					String color = tag.substring(6);
					try {
						// An unparsable value is printed and xSet is still set, so the colour is
						// not inherited.
						position.setPosX(Integer.parseInt(color));
					} catch (Exception e) {
						e.printStackTrace();
					}
					xSet = true;
				}
				
				// Style tags take the enclosing colour and colour tags take the enclosing style;
				// only the half the tag did not set is inherited.
				if (!localStack.isEmpty()) {
					Position precolor = (Position)localStack.elementAt(localStack.size() - 1);
					if (!xSet) {
						position.setPosX(precolor.getPosX());
					} else if (!ySet) {
						position.setPosY(precolor.getPosY());
					}
				}
				
				fromIndex = this.text.indexOf("<", closeTagIdx);
				int nextTagIdx = this.text.indexOf("</", closeTagIdx);
				lastIndex = this.text.indexOf(">", fromIndex);
				
				// When the next tag is a closing one, this tag is not pushed and its text becomes
				// one segment. That segment is styled only if the closing name occurs in the
				// opening tag, as </color> does after <color=5>.
				if (fromIndex == nextTagIdx) {
					if (tag.indexOf(this.text.substring(nextTagIdx + 2, lastIndex).trim().toLowerCase()) >= 0) {
						String txt = this.text.substring(closeTagIdx + 1, nextTagIdx);
						helper.label = txt;
						helper.setTarget(position);
						this.segments.addElement(helper);
						helper = new TargetHolder();
						position = new Position();
					} else {
						String txt = this.text.substring(closeTagIdx + 1, nextTagIdx);
						helper.label = txt;
						helper.setTarget(new Position());
						this.segments.addElement(helper);
						helper = new TargetHolder();
					}
					
					skipTag = false;
					if ((fromIndex = this.text.indexOf("<", lastIndex)) > lastIndex) {
						String txt = this.text.substring(lastIndex + 1, fromIndex);
						helper.label = txt;
						if (!localStack.isEmpty()) {
							position = (Position)localStack.elementAt(localStack.size() - 1);
							helper.setTarget(position);
						} else {
							helper.setTarget(new Position());
						}
						
						this.segments.addElement(helper);
						helper = new TargetHolder();
					}
					// A fresh Position for the next tag, so the enclosing one is not changed.
					position = new Position();
				} else {
					// A nested open tag follows, so this Position is pushed for the text inside
					// that tag to inherit.
					localStack.addElement(position);
					String txt = this.text.substring(closeTagIdx + 1, fromIndex);
					helper.label = txt;
					helper.setTarget(position);
					this.segments.addElement(helper);
					helper = new TargetHolder();
					position = new Position();
					skipTag = false;
				}
			}
		}
		
		// With no tag at all, the whole text becomes one segment.
		if (first) {
			lastIndex = -1;
		}
		String rest = this.text.substring(lastIndex + 1);
		helper.label = rest;
		helper.setTarget(new Position());
		this.segments.addElement(helper);
	}
}
