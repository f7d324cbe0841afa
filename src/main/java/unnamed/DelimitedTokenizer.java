package unnamed;

import java.util.NoSuchElementException;

public final class DelimitedTokenizer {
  private String text;
  private int length;
  private int position = 0;
  private boolean returnDelims;
  private String delimiters;
  private char maxDelimiter;
  private boolean hasPeeked = false;
  private int peekPosition = -1;

  public DelimitedTokenizer(String inputText, String delimiters) {
    this(inputText, delimiters, false);
  }

  private DelimitedTokenizer(String inputText, String delimiters, boolean returnDelimiters) {
    this.text = inputText;
    this.length = inputText.length();
    this.delimiters = delimiters;
    this.returnDelims = false;
    this.initMaxDelimiter();
  }

  public final int countTokens() {
    int tokenCount = 0;
    int startPos = this.position;

    int tokenEnd;
    while (startPos < this.length && (tokenEnd = this.skipDelimiters(startPos)) < this.length) {
      startPos = this.findTokenEnd(tokenEnd);
      ++tokenCount;
    }

    return tokenCount;
  }

  public final String nextToken() {
    if (this.peekPosition >= 0) {
      this.position = this.peekPosition;
    } else {
      this.position = this.skipDelimiters(this.position);
    }

    this.hasPeeked = false;
    this.peekPosition = -1;
    if (this.position >= this.length) {
      throw new NoSuchElementException();
    } else {
      int tokenStart = this.position;
      this.position = this.findTokenEnd(this.position);
      return this.text.substring(tokenStart, this.position);
    }
  }

  private int findTokenEnd(int startPos) {
	  int pos = startPos;

    char currentChar;
    while (pos < this.length && ((currentChar = this.text.charAt(pos)) > this.maxDelimiter || this.delimiters.indexOf(currentChar) < 0)) {
      ++pos;
    }

    if (this.returnDelims && startPos == pos && (currentChar = this.text.charAt(pos)) <= this.maxDelimiter && this.delimiters.indexOf(currentChar) >= 0) {
      ++pos;
    }

    return pos;
  }

  private void initMaxDelimiter() {
    if (this.delimiters == null) {
      this.maxDelimiter = '\u0000';
    } else {
      char maxChar = '\u0000';

      for (int i = 0; i < this.delimiters.length(); ++i) {
        char delimiter = this.delimiters.charAt(i);
        if (maxChar < delimiter) {
          maxChar = delimiter;
        }
      }

      this.maxDelimiter = maxChar;
    }

  }

  private int skipDelimiters(int startPos) {
    if (this.delimiters == null) {
      throw new NullPointerException();
    } else {
	    int pos = startPos;

      while (!this.returnDelims && pos < this.length) {
        char ch = this.text.charAt(pos);
        if (ch > this.maxDelimiter || this.delimiters.indexOf(ch) < 0) {
          break;
        }

        ++pos;
      }

      return pos;
    }
  }
}
