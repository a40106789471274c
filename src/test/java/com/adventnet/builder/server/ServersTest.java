/*
 * End-to-end tests of the servers window: each test writes a one-server Servers.config into a
 * temporary folder, starts ServerMaintainerImpl in a child JVM or in this one, opens ServersUI
 * clients, and clicks their controls on the event thread while checking the echo server over
 * loopback sockets. The RMIPORT and SERVERSUI_CONF_DIR properties, set anew for each test, point
 * both JVMs at the same registry port and config folder. Every client or maintainer exported here
 * goes into exported so tearDown can unexport it; tearDown also clears the static standalone
 * client, ends the child JVM and removes the properties. The helpers read components and private
 * fields through search and reflection, so the production classes need no test hooks.
 */
package com.adventnet.builder.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.framework.utils.dialog.AppletParameterDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The servers jobs: a maintainer in its own JVM and the servers window of its clients, all on loopback.
 */
public class ServersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File confDir;
	private int echoPort;
	private Process maintainer;
	/**
	 * Remote objects exported in this JVM, unexported in tearDown so none lingers into the next
	 * test.
	 */
	private List<Remote> exported = new ArrayList<Remote>();

	@BeforeClass
	public static void loopbackOnly() throws IOException {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		LoopbackRmi.install();
	}

	@Before
	public void setUp() throws IOException {
		confDir = tmp.newFolder("conf");
		// A new registry port for each test keeps tests from reaching an earlier test's registry.
		System.setProperty("RMIPORT", String.valueOf(freePort()));
		System.setProperty("SERVERSUI_CONF_DIR", confDir.getPath());
	}

	@After
	public void tearDown() throws Exception {
		// The windows are disposed on the event thread, where Swing work belongs.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof ServersUI) {
					f.dispose();
				}
			}
		});
		// The static serverClient field, read with a null receiver, is filled by the standalone
		// start paths that ServersUI.main and ServerClientImpl.main take.
		ServerClientImpl standalone = (ServerClientImpl) field(ServerClientImpl.class, null, "serverClient");
		if (standalone != null) {
			exported.add(standalone);
			ServerMaintainerImpl inProcess = (ServerMaintainerImpl) field(ServerClientImpl.class, standalone, "server");
			if (inProcess != null) {
				// The in-process maintainer's servers are stopped so their ports are free for the
				// next test.
				inProcess.stopServers();
				exported.add(inProcess);
			}
			Field f = ServerClientImpl.class.getDeclaredField("serverClient");
			f.setAccessible(true);
			// The static is cleared so the next test starts without a standalone client.
			f.set(null, null);
			standalone.setResourceBundle(null);
		}
		for (Remote r : exported) {
			// With true, each object is unexported even if calls to it are still in progress.
			UnicastRemoteObject.unexportObject(r, true);
		}
		if (maintainer != null) {
			maintainer.destroy();
			// Waiting for exit makes sure the child JVM has let go of its ports before the next
			// test.
			maintainer.waitFor();
		}
		System.clearProperty("RMIPORT");
		System.clearProperty("SERVERSUI_CONF_DIR");
	}

	@Test
	public void clientStartsAndStopsTheServerOfAMaintainerInAnotherJvm() throws Exception {
		writeConfig(false);
		startMaintainer();
		ServersUI ui = openClient();
		// List entries read "name - port - status".
		assertEquals("EchoServer - " + echoPort + " - Not Running", entry(ui));

		click(ui, "Start");
		assertEquals("ping", echo("ping"));
		assertEquals("EchoServer - " + echoPort + " - Running", entry(ui));
		// The message text doubles as the failure message, so a failing run shows what the window
		// printed.
		assertTrue(messages(ui), messages(ui).contains("Echo server EchoServer started on port " + echoPort));
		assertFalse(onEdt(() -> button(ui, "Start").isEnabled()));

		click(ui, "Stop");
		try {
			// Only ConnectException counts as stopped; any other IOException fails the test.
			echo("pong");
			fail("the echo port still answers after Stop");
		} catch (ConnectException expected) {
		}
		assertEquals("EchoServer - " + echoPort + " - Not Running", entry(ui));
		assertTrue(messages(ui).contains("stopped on port " + echoPort));

		click(ui, "Clear");
		assertEquals("", messages(ui));
		click(ui, "Close");
		assertFalse(onEdt(() -> ui.isVisible()));
	}

	@Test
	public void theMaintainersRegistryAnswersOnThisMachineOnly() throws Exception {
		InetAddress outside = null;
		// Takes the last address that is neither loopback nor link-local; with none, Assume skips
		// the test.
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress a : Collections.list(ni.getInetAddresses())) {
				if (!a.isLoopbackAddress() && !a.isLinkLocalAddress()) {
					outside = a;
				}
			}
		}
		Assume.assumeNotNull(outside);
		writeConfig(false);
		startMaintainer();
		int port = Integer.parseInt(System.getProperty("RMIPORT"));
		// The registry port answers on loopback, so the refusal below comes from the interface it
		// listens on and not from a closed port.
		new Socket(InetAddress.getLoopbackAddress(), port).close();
		try {
			new Socket(outside, port).close();
			fail("the registry answers on " + outside);
		} catch (ConnectException expected) {
		}
	}

	@Test
	public void maintainerStartsAutoStartServersAndSavesTheWindowsChanges() throws Exception {
		writeConfig(true);
		startMaintainer();
		// With AutoStart true, the echo server answers before any client has connected.
		assertEquals("up", echo("up"));

		ServersUI ui = openClient();
		assertEquals("EchoServer - " + echoPort + " - Running", entry(ui));
		click(ui, "Stop");
		// A port from freeServerPort fits the window's port field.
		int newPort = freeServerPort();
		setPort(ui, newPort);
		click(ui, "Debug");
		click(ui, "Auto Start");
		editProperties(ui, "Backlog=20 Owner=admin");
		click(ui, "Save");

		// Save is written by the child JVM, so the file is polled before it is read back here.
		waitForSave();
		// The parser finds the same file through SERVERSUI_CONF_DIR, which this JVM set in setUp.
		ParseAndDumpServers reloaded = new ParseAndDumpServers();
		reloaded.parseConfigFile();
		ServerInfo info = reloaded.getServers()[0];
		assertTrue(info instanceof EchoServerInfo);
		assertEquals("EchoServer", info.getServerName());
		assertEquals(newPort, info.getPort());
		assertTrue(info.isDebug());
		assertFalse(info.isAutoStart());
		HashMap props = new HashMap();
		props.put("Backlog", "20");
		props.put("Owner", "admin");
		assertEquals(props, info.getServerPropertiesHashMap());

		// echo() uses the field, so it now goes to the new port.
		echoPort = newPort;
		click(ui, "Start");
		assertEquals("debug", echo("debug"));
		assertTrue(messages(ui), messages(ui).contains("Echo server EchoServer received: debug"));
	}

	@Test
	public void propertyValueWithASpaceKeepsItsSecondWord() throws Exception {
		writeConfig(false);
		startMaintainer();
		ServersUI ui = openClient();
		// setValues splits this into "Greeting=Hello" and "World" and appends the second word to
		// the Greeting value.
		editProperties(ui, "Backlog=50 Greeting=Hello World");
		HashMap props = new HashMap();
		props.put("Backlog", "50");
		props.put("Greeting", "Hello World");
		// The client's map is read through its private clientImpl field.
		assertEquals(props, ((ServerClientImpl) field(ServersUI.class, ui, "clientImpl")).getServerPropertiesHashMap("EchoServer"));
	}

	@Test
	public void secondClientSeesTheFirstOnesChanges() throws Exception {
		writeConfig(false);
		startMaintainer();
		ServersUI first = openClient();
		ServersUI second = openClient();

		int newPort = freeServerPort();
		setPort(first, newPort);
		// The port set in the first window reaches the second through the maintainer.
		assertEquals("EchoServer - " + newPort + " - Not Running", entry(second));
		assertEquals(String.valueOf(newPort), onEdt(() -> find(second, NumericTextField.class, null).getText()));

		click(first, "Auto Start");
		click(first, "Start");
		assertEquals("EchoServer - " + newPort + " - Running", entry(second));
		assertTrue(onEdt(() -> button(second, "Auto Start").isSelected()));
		assertTrue(onEdt(() -> button(second, "Stop").isEnabled()));
		assertTrue(messages(second).contains("started on port " + newPort));
	}

	@Test
	public void clientThatWentAwayDoesNotKeepTheOthersFromSeeingAStart() throws Exception {
		writeConfig(false);
		startMaintainer();
		// This client is first in exported, since the maintainer runs in the child JVM, and it is
		// unexported below while the maintainer still holds it.
		openClient();
		ServersUI first = openClient();
		ServersUI second = openClient();
		UnicastRemoteObject.unexportObject(exported.remove(0), true);

		click(first, "Start");
		assertEquals("ping", echo("ping"));
		assertEquals("EchoServer - " + echoPort + " - Running", entry(second));
		assertTrue(onEdt(() -> button(second, "Stop").isEnabled()));
	}

	@Test
	public void serversUIMainOpensAStandAloneWindowJoinedToItsClient() throws Exception {
		writeConfig(false);
		// main runs on the event thread, and no maintainer is started, so the window works with
		// its own.
		SwingUtilities.invokeAndWait(() -> ServersUI.main(new String[0]));
		ServerClientImpl client = (ServerClientImpl) field(ServerClientImpl.class, null, "serverClient");
		assertTrue(client.isStandAlone());
		ServersUI ui = (ServersUI) field(ServerClientImpl.class, client, "serverUI");

		click(ui, "Start");
		assertEquals("alone", echo("alone"));
		assertEquals("EchoServer - " + echoPort + " - Running", entry(ui));
		assertTrue(messages(ui).contains("started on port " + echoPort));
	}

	@Test
	public void emptyOrMissingConfigGivesAMaintainerWithoutServers() throws Exception {
		write(new File(confDir, "Servers.config"), "<?xml version=\"1.0\"?>\n<Servers/>\n");
		ServerMaintainerImpl empty = new ServerMaintainerImpl();
		exported.add(empty);
		// An empty Servers element gives no servers to start.
		empty.startDefaultServers();
		assertEquals(0, empty.getServerNames().length);

		// Deleting the file tests the missing-config path with the same folder.
		new File(confDir, "Servers.config").delete();
		ServerMaintainerImpl missing = new ServerMaintainerImpl();
		exported.add(missing);
		missing.startDefaultServers();
		assertEquals(0, missing.getStatusString().length);
	}

	@Test
	public void fileNameOptionTakesThePropertiesFile() throws Exception {
		writeConfig(false);
		startMaintainer();
		File bundle = tmp.newFile("Servers_fr_FR.properties");
		write(bundle, "Servers=Serveurs\nStart=Lancer\n");
		// The title and button texts asserted below come from the keys of this bundle file.
		ServerClientImpl.main(new String[] {"-fileName", bundle.getPath()});
		ServerClientImpl client = (ServerClientImpl) field(ServerClientImpl.class, null, "serverClient");
		ServersUI ui = (ServersUI) field(ServerClientImpl.class, client, "serverUI");
		assertEquals("Serveurs", onEdt(() -> ui.getTitle()));
		assertNotNull(onEdt(() -> find(ui, AbstractButton.class, "Lancer")));
	}

	private void writeConfig(boolean autoStart) throws IOException {
		// Each config gets a new free port, which echo() then uses.
		echoPort = freeServerPort();
		write(new File(confDir, "Servers.config"), "<?xml version=\"1.0\"?>\n<Servers>\n  <Server>\n"
			+ "    <property name=\"ServerName\" value=\"EchoServer\"/>\n"
			+ "    <property name=\"ClassName\" value=\"com.adventnet.builder.server.EchoServerInfo\"/>\n"
			+ "    <property name=\"Port\" value=\"" + echoPort + "\"/>\n"
			+ "    <property name=\"Debug\" value=\"false\"/>\n"
			+ "    <property name=\"AutoStart\" value=\"" + autoStart + "\"/>\n"
			+ "    <property name=\"PropertyOrder\" value=\"Backlog\"/>\n"
			+ "    <property name=\"Backlog\" value=\"50\"/>\n"
			+ "  </Server>\n</Servers>\n");
	}

	private void startMaintainer() throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The child JVM gets this classpath and the same registry port, config folder and RMI
		// hostname.
		ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			"-DRMIPORT=" + System.getProperty("RMIPORT"), "-DSERVERSUI_CONF_DIR=" + confDir.getPath(),
			"-Djava.rmi.server.hostname=127.0.0.1", ServerMaintainerImpl.class.getName());
		// Error output is merged into standard output so that one reader sees all of it.
		pb.redirectErrorStream(true);
		maintainer = pb.start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(maintainer.getInputStream()));
		StringBuffer seen = new StringBuffer();
		String line;
		// Reads until the line "ServerMaintainer bound"; earlier lines are kept for the failure
		// message, and a null line means the child ended without binding.
		while ((line = out.readLine()) != null && !line.equals("ServerMaintainer bound")) {
			seen.append(line).append('\n');
		}
		assertNotNull("the maintainer did not bind:\n" + seen, line);
		// The child's output keeps being read so it never blocks on a full pipe; as a daemon
		// thread it does not hold this JVM open.
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null) {
				}
			} catch (IOException e) {
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	/** Save writes the file in a thread of the maintainer's JVM: wait until the rewritten file is complete. */
	private void waitForSave() throws Exception {
		File file = new File(confDir, "Servers.config");
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			String text = new String(Files.readAllBytes(file.toPath()), "UTF-8").trim();
			// The file from writeConfig has no conversionType, so its presence marks a rewritten
			// file, and the closing tag shows the write is complete.
			if (text.contains("conversionType") && text.endsWith("</Servers>")) {
				return;
			}
			assertTrue("Servers.config was not saved:\n" + text, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private ServersUI openClient() throws Exception {
		final ServerClientImpl client = new ServerClientImpl(true);
		exported.add(client);
		SwingUtilities.invokeAndWait(() -> client.show());
		// The window is read from the client's private serverUI field.
		return (ServersUI) field(ServerClientImpl.class, client, "serverUI");
	}

	private void editProperties(final ServersUI ui, final String values) throws Exception {
		final AbstractButton properties = button(ui, "Properties");
		// invokeLater, because the modal Properties dialog blocks the event-thread call that opens
		// it.
		SwingUtilities.invokeLater(() -> properties.doClick());
		final AppletParameterDialog[] dialog = new AppletParameterDialog[1];
		long end = System.currentTimeMillis() + 10000;
		// Each pass looks on the event thread for a showing dialog owned by the window, for up to
		// 10 seconds.
		while (dialog[0] == null) {
			assertTrue("no Properties dialog came up", System.currentTimeMillis() < end);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : ui.getOwnedWindows()) {
					if (w instanceof AppletParameterDialog && w.isShowing()) {
						dialog[0] = (AppletParameterDialog) w;
					}
				}
			});
		}
		SwingUtilities.invokeAndWait(() -> {
			dialog[0].setValues(values);
			button(dialog[0], "OK").doClick();
		});
		// An empty task runs after whatever the OK click queued, so the test goes on only once
		// that work is done.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static void setPort(final ServersUI ui, final int port) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			NumericTextField field = find(ui, NumericTextField.class, null);
			field.setText(String.valueOf(port));
			// postActionEvent notifies the field's action listeners as Enter would.
			field.postActionEvent();
		});
	}

	private static void click(final Container c, final String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> button(c, text).doClick());
	}

	private static AbstractButton button(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, text);
		assertNotNull("no button " + text, b);
		return b;
	}

	private static String entry(final ServersUI ui) throws Exception {
		return onEdt(() -> String.valueOf(find(ui, JList.class, null).getModel().getElementAt(0)));
	}

	private static String messages(final ServersUI ui) throws Exception {
		return onEdt(() -> ((JTextArea) ui.getMessageArea().getViewport().getView()).getText());
	}

	private static <T> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// A non-null text is compared through an AbstractButton cast, so it is only given with
			// button types; a null text matches the first component of the type, searched depth
			// first.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T onEdt(final Callable<T> call) throws Exception {
		final Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				// The wrap lets a checked exception leave the Runnable; invokeAndWait then throws
				// it as InvocationTargetException.
				throw new RuntimeException(e);
			}
		});
		return (T) result[0];
	}

	/**
	 * A null obj reads a static field.
	 */
	private static Object field(Class cl, Object obj, String name) throws Exception {
		Field f = cl.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(obj);
	}

	private String echo(String text) throws IOException {
		Socket s = new Socket(InetAddress.getLoopbackAddress(), echoPort);
		try {
			// A missing reply fails after 5 seconds with SocketTimeoutException instead of
			// hanging.
			s.setSoTimeout(5000);
			new PrintWriter(s.getOutputStream(), true).println(text);
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		} finally {
			s.close();
		}
	}

	private static int freePort() throws IOException {
		// Port 0 gives a free port, which is closed at once, so another process could still take
		// it before use.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		try {
			return s.getLocalPort();
		} finally {
			s.close();
		}
	}

	/** A free loopback port that the window's port field takes (at most 9999). */
	private static int freeServerPort() throws IOException {
		// Starts at a random port from 7000 to 8999 and counts up until a bind succeeds; if 8999
		// is busy, for example, 9000 is tried next.
		for (int port = 7000 + (int) (Math.random() * 2000); ; port++) {
			try {
				new ServerSocket(port, 1, InetAddress.getLoopbackAddress()).close();
				return port;
			} catch (IOException busy) {
			}
		}
	}

	private static void write(File file, String text) throws IOException {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}
}
