/*
 * Buffers written bytes until a newline, then hands the line to the listener without "\n" or a
 * trailing "\r". flush sends any unfinished line.
 */
package com.adventnet.builder.utils.general;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * GenericOutputStream hands what is written to it, line by line, to a MessageListener.
 */
public class GenericOutputStream extends OutputStream {
	private MessageListener listener = null;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public GenericOutputStream(MessageListener listener) {
		this.listener = listener;
	}

	public synchronized void write(int b) {
		if (b == '\n') {
			sendLine();
		} else {
			buffer.write(b);
		}
	}

	public synchronized void flush() {
		if (buffer.size() > 0) {
			sendLine();
		}
	}

	private void sendLine() {
		// Bytes are decoded only when a whole line is complete, using the platform charset, so a
		// multi-byte character split across write calls stays intact.
		String line = buffer.toString();
		buffer.reset();
		// Handles "\r\n" endings: "ok\r\n" is delivered as "ok".
		if (line.endsWith("\r")) {
			line = line.substring(0, line.length() - 1);
		}
		// With no listener, lines are discarded.
		if (listener != null) {
			listener.addMessage(line);
		}
	}
}
