/*
 * Reads framed records from a byte stream into Message objects. readRecord collects command text
 * up to '#' and then picks a body reader. Commands ending in "26" get a decimal length ended by
 * '%' followed by that many raw bytes. Any other command gets the bytes up to a newline.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class RecordReader extends DataInputStream {

	public RecordReader(final InputStream is) {
		super(is);
	}


	// Reads a command up to '#'; commands ending in "26" carry a length-prefixed body, others a line.
	public final Message readRecord() throws IOException {
		Object value = null;
		final StringBuffer buffer = new StringBuffer();
		int aValue;
		while ((aValue = this.read()) != -1 && aValue != 35) {
			buffer.append((char) aValue);
		}

		final String command = buffer.toString().trim();

		if (!command.endsWith("26")) {
			value = this.readLineBytes();
		} else {
			value = this.readBytes();
		}

		// A non-empty body keeps its bytes and a command with an empty body gets an empty array. A
		// blank command, as at end of stream, gives null even though its body was still read.
		if (command != null && value != null && command.length() > 0 && ((byte[]) value).length > 0) {
			return new Message(command, (byte[]) (byte[]) value);
		}

		if (command != null && command.length() > 0) {
			return new Message(command, "".getBytes());
		}
		return null;
	}


	private byte[] readLineBytes() throws IOException {
		final ByteArrayOutputStream os = new ByteArrayOutputStream();

		int iChar;
		while ((iChar = this.read()) != -1 && iChar != 10) {
			os.write(iChar);
		}

		final byte[] val = os.toByteArray();
		os.close();
		return val;
	}


	private byte[] readBytes() throws IOException {
		final StringBuffer len = new StringBuffer();

		int b;
		while ((b = this.read()) != -1 && b != 37) {
			len.append((char) b);
		}

		// A missing or non-digit length, such as the empty text at end of stream, makes parseInt
		// throw NumberFormatException.
		final int lenBytes = Integer.parseInt(len.toString());
		if (lenBytes < 0) {
			throw new IOException("Invalid record length: " + lenBytes);
		}

		// the buffer grows only as the announced bytes actually arrive
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		final byte[] chunk = new byte[Math.min(lenBytes, 4096)];
		int remaining = lenBytes;
		while (remaining > 0) {
			// read may return fewer bytes than asked, so the loop runs until remaining reaches 0;
			// a -1 before that means the stream ended early.
			final int n = this.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			os.write(chunk, 0, n);
			remaining -= n;
		}

		final byte[] buf = os.toByteArray();
		os.close();
		return buf;
	}
}
