package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.App;

/**
 * Bitmap font renderer.
 * Loads fonts from a custom binary format (glyph records with
 * per-glyph bitmaps at configurable bit depth).
 */
public final class BitmapFont extends WrappedText {

	private byte height = 0;           // glyph height in pixels
	private int color = 0xff000000;    // normal text color (ARGB)
	private int highlightColor = 0xff000000;
	private boolean useHighlight = true;

	private int glyphCount = 0;
	private char glyphChars[] = null;      // unicode char per slot
	private byte glyphWidths[] = null;     // pixel width per slot
	private byte glyphBitmaps[][] = null;  // packed pixel data per slot
	private int bitsPerPixel = 1;

	// Bit packing parameters (set once at load time)
	private int pixelShift = 0;     // 4 - bitsPerPixel
	private int pixelMask = 0;      // 7 for 1 bit per pixel, otherwise 3
	private int pixelValueMask = 0; // 1 for 1 bit per pixel, otherwise 3
	private int pixelBitShift = 0;  // 0 for 1 bit per pixel, otherwise 1

	private boolean isSamsung = false;
	private int colorFlags = 0xff000000;

	public BitmapFont() {
		isSamsung = App.getInstance().getPlatform() == "samsung";
	}

	/**
	 * Construct and immediately load from a resource path.
	 */
	public BitmapFont(String path) {
		isSamsung = App.getInstance().getPlatform() == "samsung";
		loadFont(path);
	}

	/**
	 * Load a bitmap font from a resource file.
	 *
	 * Binary format (little-endian):
	 *   bytes 0-1:  glyph count (uint16)
	 *   byte  2:    glyph height in pixels (uint8)
	 *   byte  3:    bits per pixel (uint8; 1, anything else is read as 2)
	 *   Then per glyph (repeating):
	 *     bytes 0-1:  unicode char code (uint16)
	 *     byte  2:    glyph width in pixels (uint8)
	 *     bytes 3+:   packed bitmap data
	 *                 size = 1 + (glyphWidth * glyphHeight >> pixelShift)
	 *
	 * @param path resource path
	 * @return true if loaded successfully
	 */
	private boolean loadFont(String path) {
		String resourceName = path;
		// Resource names without a leading '/' (char 47) resolve relative to the class's package,
		// so a slash is added to make the path absolute.
		if (resourceName.charAt(0) != 47) {
			resourceName = "/".concat(resourceName);
		}
		InputStream in = null;
		try {
			in = "".getClass().getResourceAsStream(resourceName);
			if (in == null)
				return false;

			// Read header
			glyphCount = in.read();
			if (glyphCount == -1)
				return false;
			int hi = in.read();
			if (hi == -1)
				return false;
			// Little-endian: the second byte is the high byte, so bytes 0x2C 0x01 give 300 glyphs.
			glyphCount |= hi << 8;

			glyphChars = new char[glyphCount];
			glyphWidths = new byte[glyphCount];
			glyphBitmaps = new byte[glyphCount][];

			height = (byte) in.read();
			// The byte cast makes heights above 127 negative, so the font format is limited to
			// heights 0-127.
			if (height == -1)
				return false;

			bitsPerPixel = in.read();

			// 1 bpp gives shift 3 (8 pixels per byte) and 2 bpp gives shift 2 (4 pixels per byte).
			pixelShift = 4 - bitsPerPixel;
			// At 1 bpp, pixel p is bit (p & 7). At 2 bpp it is the two bits starting at 2 * (p &
			// 3). Value 1 is the normal color, 2 is the highlight, and other values are not drawn.
			if (bitsPerPixel == 1) {
				pixelBitShift = 0;
				pixelMask = 7;
				pixelValueMask = 1;
			} else {
				pixelBitShift = 1;
				pixelMask = 3;
				pixelValueMask = 3;
			}

			// Read glyph records
			byte header[] = new byte[2];
			int bytesRead;

			// Records must be stored in ascending char order because findGlyphIndex
			// binary-searches glyphChars.
			for (int i = 0; i < glyphCount; i++) {
				// 2-byte unicode char code
				for (int filled = 0; filled < 2; filled += bytesRead) {
					bytesRead = in.read(header, filled, 2 - filled);
					if (bytesRead == -1)
						return false;
				}
				glyphChars[i] = (char) (
						(header[0] & 255) | ((header[1] & 255) << 8));

				// 1-byte char width
				int w = in.read();
				if (w == -1)
					return false;
				glyphWidths[i] = (byte) w;

				// Packed bitmap data
				int dataSize = 1 + (glyphWidths[i] * height >> pixelShift);
				glyphBitmaps[i] = new byte[dataSize];
				// A read may return fewer bytes than asked, so it is repeated until the bitmap is full.
				for (int filled = 0; filled < dataSize; filled += bytesRead) {
					bytesRead = in.read(glyphBitmaps[i], filled, dataSize - filled);
					if (bytesRead == -1)
						return false;
				}
			}
		} catch (Exception e) {
			// Any failure leaves the fields as far as they were filled before it.
			return false;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return true;
	}

	public final void setColor(int newColor) {
		// color already has colorFlags ORed in, so a colour without those top bits always differs
		// and is re-applied.
		if ((color ^ newColor) != 0) {
			color = newColor | colorFlags;
		}
	}

	public final void setColorFlags(int flags) {
		colorFlags = flags;
	}

	public final void resetColorFlags() {
		colorFlags = 0xff000000;
	}

	public final int lineHeight() {
		return height;
	}

	/**
	 * Returns the width of ch's glyph, or 0 when the font has no glyph for it.
	 */
	private int glyphWidth(char ch) {
		int index = findGlyphIndex(ch);
		if (index == -1) return 0;
		return glyphWidths[index] + 0;
	}

	/**
	 * Binary search for a character in the glyph table.
	 * @return glyph index, or -1 if not found
	 */
	private int findGlyphIndex(char ch) {
		int lo = 0;
		int hi = glyphCount - 1;
		while (lo <= hi) {
			// The unsigned shift keeps the midpoint non-negative even if hi + lo overflows.
			int mid = (hi + lo) >>> 1;
			if (glyphChars[mid] == ch) {
				return mid;
			} else if (glyphChars[mid] < ch) {
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		return -1;
	}

	/**
	 * Draw text on screen with alignment and optional highlight pixels.
	 *
	 * @param g        Graphics context
	 * @param text     text to draw
	 * @param posX     X position
	 * @param posY     Y position
	 * @param anchor   alignment anchor
	 * @param baseColor default color
	 * @param hlColor  highlight color
	 * @param useHl    whether to use highlight color
	 */
	public final void drawStyledText(
			Graphics g, String text, int posX, int posY,
			int anchor, int baseColor, int hlColor, boolean useHl) {

		setColor(baseColor);

		if (useHl) {
			useHighlight = true;
			highlightColor = hlColor | 0xff000000;
		} else {
			useHighlight = false;
		}

		int x = posX;
		int y = posY;

		// Handle anchor alignment
		if (anchor != 0) {
			// Anchor bits follow Graphics: 1 HCENTER, 8 RIGHT, 2 VCENTER, 32 BOTTOM. Center wins
			// over right or bottom. Any other value keeps posX/posY as the top-left.
			if ((anchor & 1) != 0) {
				x = posX - (measureWidth(text) >> 1);
			} else if ((anchor & 8) != 0) {
				x = posX - measureWidth(text);
			}
			if ((anchor & 2) != 0) {
				y = posY - (height >> 1);
			} else if ((anchor & 32) != 0) {
				y = posY - height;
			}
		}

		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);

			// This path draws each set pixel as a one-pixel line. The other path builds an ARGB
			// buffer for drawRGB.
			if (isSamsung) {
				// Samsung: draw pixel by pixel
				int glyphIndex = findGlyphIndex(ch);
				if (glyphIndex != -1) {
					byte w = glyphWidths[glyphIndex];
					int totalPixels = height * w;
					int px = x;
					int py = y;

					g.setColor(color);
					// Pixels are stored row by row, w per row. px wraps back to x after w pixels
					// and py moves down.
					for (int p = 0; p < totalPixels; p++) {
						int byteIdx = p >> pixelShift;
						int bitShift = (p & pixelMask) << pixelBitShift;
						int pixelVal = (glyphBitmaps[glyphIndex][byteIdx] >> bitShift) & pixelValueMask;

						if (pixelVal == 1) {
							g.drawLine(px, py, px, py);
						} else if (useHighlight && ((glyphBitmaps[glyphIndex][byteIdx] >> bitShift) & pixelValueMask) == 2) {
							g.setColor(highlightColor);
							g.drawLine(px, py, px, py);
							// Restores the normal color so the following pixels are not drawn in
							// the highlight color.
							g.setColor(color);
						}

						px++;
						if (px - x >= w) {
							px = x;
							py++;
						}
					}
				}
			} else {
				// Other platforms: use drawRGB
				int glyphIndex = findGlyphIndex(ch);
				if (glyphIndex != -1) {
					byte w = glyphWidths[glyphIndex];
					int[] rgbData = new int[glyphWidths[glyphIndex] * height];
					int totalPixels = height * glyphWidths[glyphIndex];

					if (rgbData == null) {
						rgbData = new int[totalPixels];
					}

					for (int p = 0; p < totalPixels; p++) {
						int byteIdx = p >> pixelShift;
						int bitShift = (p & pixelMask) << pixelBitShift;
						int pixelVal = (glyphBitmaps[glyphIndex][byteIdx] >> bitShift) & pixelValueMask;

						if (pixelVal == 1) {
							rgbData[p] = color | 0xf000000;
						} else if (useHighlight && ((glyphBitmaps[glyphIndex][byteIdx] >> bitShift) & pixelValueMask) == 2) {
							rgbData[p] = highlightColor | 0xf000000;
						} else {
							rgbData[p] = 0;
						}
					}
					// processAlpha is true, so entries left at 0 come out fully transparent. Drawn as
					// an image: MicroEmulator's drawRGB neither clips nor blends.
					g.drawImage(Image.createRGBImage(rgbData, w, height, true), x, y, Graphics.TOP | Graphics.LEFT);
				}
			}

			// Advance cursor (char width + 1 pixel gap)
			x += glyphWidth(ch) + 1;

			// Extra gap after space
			if (ch == ' ') {
				x += 3;
			}
		}
	}

	/**
	 * Measure the pixel width of a text string.
	 */
	public final int measureWidth(String text) {
		if (text == null) return 0;
		int totalWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// Must follow the same advance rule as drawStyledText, or centered and right-aligned
			// text lands off position. Example: "ab " with widths 4, 5, 2 gives 5 + 6 + 6 = 17.
			totalWidth += glyphWidth(ch) + 1;
			if (ch == ' ') {
				totalWidth += 3;
			}
		}
		return totalWidth;
	}

	/**
	 * Convenience method: draw text with current color, no highlight.
	 */
	public final void drawText(Graphics g, String text, int x, int y) {
		// Passing the current color as the base keeps the color unchanged unless colorFlags alter
		// it.
		drawStyledText(g, text, x, y, 0, color, 0, false);
	}
}
