package com.adventnet.builder.utils.general;

/**
 * MessageListener receives the text messages (for example a server's output lines).
 */
public interface MessageListener {
	public void addMessage(String message);
}
