/*
 * Replaces the RMI socket factory of the whole JVM with one whose server sockets, for the registry
 * and for exported objects, listen on the loopback address only; client sockets are made as usual.
 * install sets it at most once, since the platform refuses a second factory.
 */
package com.adventnet.builder.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * Test helper: makes RMI (registry and exported objects) listen on loopback only.
 */
public class LoopbackRmi extends RMISocketFactory {
	static synchronized void install() throws IOException {
		if (RMISocketFactory.getSocketFactory() == null) {
			RMISocketFactory.setSocketFactory(new LoopbackRmi());
		}
	}

	public ServerSocket createServerSocket(int port) throws IOException {
		// A backlog of 50, and port 0 lets the system choose a free port.
		return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public Socket createSocket(String host, int port) throws IOException {
		return new Socket(host, port);
	}
}
