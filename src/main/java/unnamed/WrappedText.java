/*
 * Abstract font that measures and draws text and wraps it to a pixel width. wrapLine returns only
 * the first line that fits, while splitLines cuts the whole text into lines. Both follow the same
 * word-by-word rule with spaces and newlines as separators. They break inside a word only when a
 * single word is wider than the limit.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class WrappedText {

    public abstract int measureWidth(String text);
    
    public abstract int lineHeight();

    public abstract void drawText(Graphics g, String text, int x, int y);

    public abstract void drawStyledText(Graphics g, String text, int x, int y, int alignment, int color, int mode, boolean flag);

	public abstract void setColor(int color);

    public final String wrapLine(String text, int maxWidth) {
        int i;
        boolean flag;
        if (text == null || text.length() == 0) {
            return "";
        }
        i = 0;
        int textLen = text.length();
        int lastBreakPos = 0;
        while (i < textLen && !isSeparator(text.charAt(i))) {
            i++;
        }
        int w = measureWidth(text.substring(0, i));

        // A first word wider than maxWidth is cut: with 10-pixel letters, abcdef and a limit of
        // 35, letters drop from the end until 30 pixels remain, and abc is returned.
        if (w > maxWidth) {
            do {
                i--;
            } while ((w -= measureWidth(String.valueOf(text.charAt(i)))) > maxWidth);
            return text.substring(0, i);
        }

        flag = false;
        // Each round skips spaces, then stops at the end, at a newline, or when the text so far is
        // too wide; otherwise it takes the next word and stops before it if it no longer fits.
        do {
            int wordStart = i;
            for (; i < textLen && text.charAt(i) == ' '; ) {
                i++;
            }
            if (i == textLen) {
                lastBreakPos = wordStart;
                flag = true;
            } else {
                switch (text.charAt(i)) {
                    case '\n':
                        lastBreakPos = wordStart;
                        i++;
                        flag = true;
                        break;
                    default:
                        if (measureWidth(text.substring(0, i)) > maxWidth) {
                            lastBreakPos = wordStart;
                            flag = true;
                        }
                        break;
                }
            }
            if (!flag) {
                int tokenStart = i;
                for (i++; i < textLen && !isSeparator(text.charAt(i)); i++) {
                }
                if (measureWidth(text.substring(0, i)) > maxWidth) {
                    // Breaking before the word keeps the spaces ahead of it, so "hello world" with
                    // room only for "hello wor" returns "hello " with its trailing space.
                    lastBreakPos = tokenStart;
                    i = tokenStart;
                    flag = true;
                }
            }
        } while (!flag);
        return text.substring(0, lastBreakPos);
    }

	/**
	 * True only for space and newline; other whitespace such as tabs stays inside words.
	 */
	private static boolean isSeparator(char c) {		
		switch (c) {
			case ' ': 
			case '\n': break;
			
			default : return false;
		}	
		
		return true;
	}

    /**
     * Repeats the wrapLine rule from each line start until the text is used up; an empty string
     * gives an empty Vector.
     */
    public final Vector splitLines(String text, int maxWidth) {
        Vector lines = new Vector();
        boolean flag;
        int pos = 0;
        int maxLength = text.length();

        for (; pos < maxLength;) {
            int width;
            int startLine = pos, endLine;

            for (endLine = pos; pos < maxLength && !isSeparator(text.charAt(pos)); pos++) {
            }

            if ((width = measureWidth(text.substring(startLine, pos))) > maxWidth) {
                do {
                    pos--;
                } while ((width -= measureWidth(String.valueOf(text.charAt(pos)))) > maxWidth);
                // After a hard cut, the next line starts with the rest of the word.
                endLine = pos;
            } else {
                flag = false;
                do {
                    int beforeSeparator = pos;
                    while (pos < maxLength && text.charAt(pos) == ' ') {
                        pos++;
                    }

                    if (pos == maxLength) {
                        endLine = beforeSeparator;
                        flag = true;
                    } else {
                        switch (text.charAt(pos)) {
                           case '\n':
                                endLine = beforeSeparator;
                                // The newline is consumed but left out of the line.
                                pos = pos + 1;
                                flag = true;
                                break;
                            default:
                                if (measureWidth(text.substring(startLine, pos)) > maxWidth) {
                                    endLine = beforeSeparator;
                                    flag = true;
                                }
                                break;
                        }
                    }

                    if (!flag) {
                        int currentWordStart;
                        for (currentWordStart = pos, pos++;
                            pos < maxLength && !isSeparator(text.charAt(pos));
                            pos++) {
                        }

                        if (measureWidth(text.substring(startLine, pos)) > maxWidth) {
                            endLine = currentWordStart;
                            // pos is reset to the word's start so that the next line begins with
                            // that word.
                            pos = currentWordStart;
                            flag = true;
                        }
                    }
                } while (!flag);
            }

            lines.addElement(text.substring(startLine, endLine));
        }

        return lines;
    }
}
