/*
 * Checks that GenericOutputStream hands each CRLF- or LF-terminated line to the listener as one
 * message, including an empty line between two newlines. The unterminated tail is held back until
 * flush.
 */
package com.adventnet.builder.utils.general;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GenericOutputStreamTest {
	@Test
	public void eachLineBecomesOneMessageAndFlushSendsTheRest() throws IOException {
		final List<String> messages = new ArrayList<String>();
		GenericOutputStream out = new GenericOutputStream(new MessageListener() {
			public void addMessage(String message) {
				messages.add(message);
			}
		});
		out.write("first\r\nsecond\n\nthird".getBytes());
		// "third" has no line ending, so it is not sent yet; the blank line between "\n\n" gives
		// the empty message.
		assertEquals(Arrays.asList("first", "second", ""), messages);
		out.flush();
		// A second flush with nothing buffered must add no message.
		out.flush();
		assertEquals(Arrays.asList("first", "second", "", "third"), messages);
	}
}
