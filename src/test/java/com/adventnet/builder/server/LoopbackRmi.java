/*
 * An RMISocketFactory that binds RMI server sockets to the loopback address only, while client
 * sockets are made normally. Its main installs the factory and then starts the main method of the
 * class named in the first argument, passing it the remaining arguments.
 */
package com.adventnet.builder.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;
import java.util.Arrays;

/**
 * Test helper: makes RMI (registry and exported objects) listen on loopback only, then runs the named main class.
 */
public class LoopbackRmi extends RMISocketFactory {
	static synchronized void install() throws IOException {
		// RMISocketFactory.setSocketFactory may be set only once per JVM. Checking first lets
		// install be called again without failing.
		if (RMISocketFactory.getSocketFactory() == null) {
			RMISocketFactory.setSocketFactory(new LoopbackRmi());
		}
	}

	public ServerSocket createServerSocket(int port) throws IOException {
		// The backlog is 50, and the socket accepts connections only on the loopback interface.
		return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public Socket createSocket(String host, int port) throws IOException {
		return new Socket(host, port);
	}

	public static void main(String[] args) throws Exception {
		install();
		Class.forName(args[0]).getMethod("main", String[].class)
			.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
	}
}
