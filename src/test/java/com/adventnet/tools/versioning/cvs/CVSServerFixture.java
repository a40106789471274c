package com.adventnet.tools.versioning.cvs;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

/**
 * A CVS pserver of Debian's cvs on a loopback port, for the tests: a repository made with cvs init, whose
 * user tester (password secret) is mapped to nobody. Each connection runs "cvs pserver"; stop() ends them by pid.
 */
public class CVSServerFixture implements Runnable
{
	public static final String USER = "tester";
	public static final String PASSWORD = "secret";
	// crypt of "secret", as CVSROOT/passwd keeps it
	private static final String CRYPT = "$1$cvstest$kSDFjvaltO31cz7G4ArXG.";

	public final File root;
	private ServerSocket socket;
	private Vector processes = new Vector();

	public CVSServerFixture(File dir) throws Exception
	{
		// root lies inside dir, so the recursive chmod of dir also opens the repository.
		root = new File(dir, "cvsroot");
		run(dir, new String[] { "cvs", "-d", root.getPath(), "init" });
		FileWriter passwd = new FileWriter(new File(root, "CVSROOT/passwd"));
		passwd.write(USER + ":" + CRYPT + ":nobody\n");
		passwd.close();
		// the server runs as nobody: it needs the repository and a way through its parent folders
		run(dir, new String[] { "chmod", "-R", "a+rwX", dir.getPath() });
		// The parent gets execute only: nobody can pass through it but not list it.
		run(dir, new String[] { "chmod", "a+x", dir.getParent() });
		// Port 0 picks a free port, bound to loopback only, with a backlog of 50.
		socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this, "cvs pserver listener");
		// A daemon thread, so the blocked accept never keeps the JVM alive.
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort()
	{
		return socket.getLocalPort();
	}

	/** The profile the plug-in would save for this server, with the projects root as local directory. */
	public Properties profile(File projectsRoot)
	{
		Properties p = new Properties();
		p.setProperty("HostName", "127.0.0.1");
		p.setProperty("Port", String.valueOf(getPort()));
		p.setProperty("RootDirectory", root.getPath());
		p.setProperty("UserName", USER);
		p.setProperty("Password", Encryptor.encryptPassword(PASSWORD));
		p.setProperty("PServer", "true");
		p.setProperty("LocalRootDirectory", projectsRoot.getPath());
		return p;
	}

	public void run()
	{
		try
		{
			while (true)
			{
				final Socket s = socket.accept();
				// One pserver process per connection, speaking over its stdin and stdout. -f skips
				// ~/.cvsrc, and --allow-root must match the root the client sends, or the server
				// refuses it.
				ProcessBuilder pb = new ProcessBuilder(new String[] { "cvs", "-f", "--allow-root=" + root.getPath(), "pserver" });
				// stderr is discarded so a full, unread pipe cannot stall the server.
				pb.redirectError(ProcessBuilder.Redirect.DISCARD);
				Process p = pb.start();
				processes.addElement(p);
				// One pump for each direction. Each closes its output at end of input, so a client
				// hang-up ends the server's stdin.
				pump(s.getInputStream(), p.getOutputStream());
				pump(p.getInputStream(), s.getOutputStream());
			}
		}
		catch (Exception ex)
		{
			// the listening socket was closed
		}
	}

	private static void pump(final InputStream in, final OutputStream out)
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				byte[] buf = new byte[8192];
				try
				{
					int n;
					while ((n = in.read(buf)) > 0)
					{
						out.write(buf, 0, n);
						out.flush();
					}
				}
				catch (Exception ex)
				{
				}
				try
				{
					out.close();
				}
				catch (Exception ex)
				{
				}
			}
		}, "cvs pserver pump");
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws Exception
	{
		// Closing the socket makes accept throw, which ends the listener loop.
		socket.close();
		for (int i = 0; i < processes.size(); i++)
		{
			Process p = (Process)processes.elementAt(i);
			if (p.isAlive())
			{
				run(root, new String[] { "kill", String.valueOf(p.pid()) });
			}
		}
	}

	public static String run(File dir, String[] cmd) throws Exception
	{
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		Process p = pb.start();
		// All output is read before waitFor, because a full, unread pipe could block the child.
		// The exit status is not looked at.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}
}
