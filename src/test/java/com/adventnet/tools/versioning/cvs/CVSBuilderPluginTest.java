/*
 * Starts one cvs pserver for the whole class, seeds it with module Proj and Proj.proj, then drives
 * the plug-in's windows as a user would. openHost writes an optional profile and working copy and
 * shows the host. select, click and clickToDialog do their Swing work on the event thread and wait
 * for background commands and queued output before returning. field reaches private members by
 * reflection. After each test all plug-in instances and windows are closed, so showing() finds
 * only the current test's windows.
 */
package com.adventnet.tools.versioning.cvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.tools.versioning.common.CVSBuilderPlugin;

import examples.CVSHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's windows driven through README's example host, against a cvs pserver on loopback (run under Xvfb).
 */
public class CVSBuilderPluginTest
{
	/**
	 * One folder serves the whole class, because the server and its repository outlive single
	 * tests; each test takes fresh subfolders of it.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static CVSServerFixture server;
	/**
	 * The current test's host, set on the event thread by openHost and read by select, click and
	 * the field lookups.
	 */
	private CVSHost host;

	@BeforeClass
	public static void startServer() throws Exception
	{
		File dir = folder.newFolder();
		server = new CVSServerFixture(dir);
		// module Proj and the file Proj.proj, as the Builder keeps a project
		File seed = folder.newFolder();
		CVSWrapperTest.write(new File(seed, "Proj/A.java"), "class A\n{\n}\n");
		CVSWrapperTest.write(new File(seed, "Proj.proj"), "<PROJECT/>\n");
		// Importing "." puts Proj and Proj.proj at the repository top, with adventnet as vendor
		// tag and start as release tag.
		CVSServerFixture.run(seed, new String[] { "cvs", "-d", server.root.getPath(), "import", "-m", "first", ".", "adventnet", "start" });
		// The import ran as the test user, so rights are opened again for the server process,
		// which the fixture maps to another user.
		CVSServerFixture.run(dir, new String[] { "chmod", "-R", "a+rwX", server.root.getPath() });
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.stop();
	}

	@After
	public void closeWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Closing through the plug-in first, then disposing every window left, keeps a
				// stale window of the same class from being found by showing() in a later test.
				CVSBuilderPlugin.getInstance().closeAllInstance();
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
				{
					windows[i].dispose();
				}
			}
		});
	}

	/** A projects folder with a saved profile and, when asked, a working copy of Proj; the host shown over it. */
	private File openHost(boolean profile, boolean workingCopy) throws Exception
	{
		final File projects = folder.newFolder();
		if (profile)
		{
			// The profile points at this server with the projects folder as local root.
			new XmlProfile(new File(projects, "userProfile.xml").getPath()).updateUserProfile(server.profile(projects));
		}
		if (workingCopy)
		{
			// The command-line client checks out both the module and the project file into the
			// projects folder.
			CVSServerFixture.run(projects, new String[] { "cvs", "-d", server.root.getPath(), "co", "Proj", "Proj.proj" });
		}
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Built on the event thread; once invokeAndWait returns, host is visible to the
				// test thread.
				host = new CVSHost(projects.getPath());
				host.setVisible(true);
			}
		});
		return projects;
	}

	private void select(final String file) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try
				{
					// as when the user opens the CVS menu: the list is read again
					java.lang.reflect.Method refresh = CVSHost.class.getDeclaredMethod("refresh");
					// refresh is private, so it is found and called by reflection with the access
					// check lifted.
					refresh.setAccessible(true);
					refresh.invoke(host);
				}
				catch (Exception ex)
				{
					throw new RuntimeException(ex);
				}
				field(host, "files", javax.swing.JList.class).setSelectedValue(file, false);
			}
		});
	}

	/** Clicks a component (a menu item of the host's CVS menu when given an action command), then waits for the command it ran. */
	private void click(final Object target) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// A string target is an action command of the host's menu, and every item with
				// that command is clicked.
				if (target instanceof String)
				{
					JMenu menu = field(host, "menu", JMenu.class);
					for (int i = 0; i < menu.getItemCount(); i++)
					{
						if (menu.getItem(i).getActionCommand().equals(target))
						{
							menu.getItem(i).doClick();
						}
					}
				}
				else
				{
					((javax.swing.AbstractButton)target).doClick();
				}
			}
		});
		// Commands run on threads named "Execute Command". Each one found is joined for up to a
		// minute. The array gets spare room because enumerate silently drops threads beyond its
		// length.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++)
		{
			if (threads[i].getName().equals("Execute Command"))
			{
				threads[i].join(60000);
			}
		}
		// the output reaches the windows through invokeLater
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		// The first empty task lets queued output updates run; the second lets any updates those
		// queue in turn run as well.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}

	/** Presses a button whose action shows a modal message, and gives the message's text once it is closed. */
	private String clickToDialog(final javax.swing.AbstractButton button) throws Exception
	{
		// The click is queued rather than waited for, because a modal dialog blocks inside doClick
		// until it closes.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
		// Polls every 50 ms, 600 times or about 30 seconds, for the first showing JDialog.
		for (int tries = 0; tries < 600; tries++)
		{
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
			{
				if (windows[i] instanceof JDialog && windows[i].isShowing())
				{
					final JDialog dialog = (JDialog)windows[i];
					final StringBuffer text = new StringBuffer();
					// Reading and disposing on the event thread ends the modal loop, so the queued
					// doClick can return.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							collectText(dialog, text);
							dialog.dispose();
						}
					});
					return text.toString();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message was shown");
	}

	/**
	 * Depth first, each label or text component adds one line, and every container is descended
	 * into, so nested message panels are covered.
	 */
	private static void collectText(Container c, StringBuffer text)
	{
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof javax.swing.JLabel)
			{
				text.append(((javax.swing.JLabel)children[i]).getText()).append('\n');
			}
			else if (children[i] instanceof JTextComponent)
			{
				text.append(((JTextComponent)children[i]).getText()).append('\n');
			}
			if (children[i] instanceof Container)
			{
				collectText((Container)children[i], text);
			}
		}
	}

	/**
	 * Returns the first showing window of the class or a subclass; the AssertionError on none is
	 * what colourDiffOpensInTheEditor catches while polling.
	 */
	private static Window showing(Class type)
	{
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
		{
			if (type.isInstance(windows[i]) && windows[i].isShowing())
			{
				return windows[i];
			}
		}
		throw new AssertionError("no " + type.getName() + " is shown");
	}

	/**
	 * Only fields declared on the owner's own class are found, not inherited ones; any reflective
	 * failure is rethrown unchecked.
	 */
	static Object field(Object owner, String name)
	{
		try
		{
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	/**
	 * A value of another type fails here with ClassCastException.
	 */
	static <T> T field(Object owner, String name, Class<T> type)
	{
		return type.cast(field(owner, name));
	}

	@Test
	public void serverSettingsLogInAndAreSavedAndReadBack() throws Exception
	{
		// Without a saved profile the server dialog starts with the projects folder as its local
		// directory.
		final File projects = openHost(false, false);
		click("CVSSERVER");
		final ServerUI ui = (ServerUI)showing(ServerUI.class);
		assertEquals(projects.getPath(), ui.localText.getText());
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				ui.hostText.setText("127.0.0.1");
				ui.portText.setText(String.valueOf(server.getPort()));
				ui.rootText.setText(server.root.getPath());
				ui.userText.setText(CVSServerFixture.USER);
				ui.passText.setText("wrong");
			}
		});
		// A wrong password must report failure first, then the right one succeeds in the same
		// dialog.
		assertTrue(clickToDialog(ui.loginButton).indexOf("Login Failed") != -1);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { ui.passText.setText(CVSServerFixture.PASSWORD); } });
		assertTrue(clickToDialog(ui.loginButton).indexOf("Login successful") != -1);
		// Ok saves the settings, which must equal the fixture's profile, password included in its
		// encrypted form.
		click(ui.okButton);

		Properties saved = new XmlProfile(new File(projects, "userProfile.xml").getPath()).getProperties();
		assertEquals(server.profile(projects), saved);
		click("CVSSERVER");
		ServerUI again = (ServerUI)showing(ServerUI.class);
		assertEquals(server.root.getPath(), again.rootText.getText());
		// Reopening reads the profile back and shows the password decoded.
		assertEquals(CVSServerFixture.PASSWORD, new String(again.passText.getPassword()));
	}

	@Test
	public void clientWindowChecksOutAndChecksIn() throws Exception
	{
		File projects = openHost(true, false);
		click("CVSCLIENT");
		final Execute client = (Execute)showing(Execute.class);
		// Each command button switches the card panel to that command's form, which is filled in
		// and then run from the monitor.
		click(client.coButton);
		final CheckOut checkOut = (CheckOut)client.CardPanel1.getSelectedCard();
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { checkOut.moduleText.setText("Proj"); } });
		click(client.Monitor1.runButton);
		// Typing only Proj leads to a command line that also checks out Proj.proj.
		assertTrue(client.Monitor1.commandMonArea.getText(), client.Monitor1.commandMonArea.getText().indexOf(" co Proj Proj.proj") != -1);
		assertTrue(new File(projects, "Proj/CVS/Entries").isFile());

		CVSWrapperTest.write(new File(projects, "Proj/A.java"), "class A\n{\n\tint b;\n}\n");
		select("Proj/A.java");
		click(client.ciButton);
		final Checkin checkIn = (Checkin)client.CardPanel1.getSelectedCard();
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { checkIn.logMsgText.setText("b, at last"); } });
		click(client.Monitor1.runButton);
		assertTrue(client.Monitor1.statusArea.getText(), client.Monitor1.statusArea.getText().indexOf("new revision: 1.") != -1);
		// The message is checked in the server's RCS file, not only in the monitor.
		assertTrue(CVSWrapperTest.read(new File(server.root, "Proj/A.java,v")).indexOf("b, at last") != -1);
		click(client.Monitor1.clearButton);
		assertEquals("", client.Monitor1.statusArea.getText());
	}

	@Test
	public void colourDiffOpensInTheEditor() throws Exception
	{
		File projects = openHost(true, true);
		CVSWrapperTest.write(new File(projects, "Proj/A.java"), "class A\n{\n\tint added;\n}\n");
		select("Proj/A.java");
		click("CVSCLIENT");
		final Execute client = (Execute)showing(Execute.class);
		click(client.diffButton);
		final Diff diff = (Diff)client.CardPanel1.getSelectedCard();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				diff.diffSetCheckBox5.setSelected(true);
				diff.colorCheckBox.setSelected(true);
			}
		});
		click(client.Monitor1.runButton);
		// The zoom click is queued rather than waited for, and the editor window is then polled
		// for up to about 30 seconds.
		SwingUtilities.invokeLater(new Runnable() { public void run() { client.Monitor1.zoomButton.doClick(); } });
		Editor editor = null;
		for (int tries = 0; editor == null && tries < 600; tries++)
		{
			try
			{
				editor = (Editor)showing(Editor.class);
			}
			catch (AssertionError notYet)
			{
				Thread.sleep(50);
			}
		}
		assertNotNull(editor);
		assertEquals("text/html", editor.editorPane.getContentType());
		assertTrue(editor.editorPane.getText().indexOf("int added;") != -1);
		assertTrue(editor.getTitle(), editor.getTitle().startsWith("Color Diff for"));
	}

	@Test
	public void singleCommandsReachTheHostsMessageArea() throws Exception
	{
		openHost(true, true);
		select("Proj/A.java");
		// Log, a menu action command, opens an IndExecute dialog on the Log form; Ok sends its
		// output to the host's messages area.
		click("Log");
		IndExecute dialog = (IndExecute)showing(IndExecute.class);
		assertTrue(dialog.indCardPanel.getSelectedCard() instanceof Log);
		click(dialog.okButton);
		String messages = field(host, "messages", javax.swing.JTextArea.class).getText();
		assertTrue(messages, messages.indexOf("revision 1.1.1.1") != -1);

		// The messages area is read again after Status and must now hold the up-to-date line.
		click("Status");
		messages = field(host, "messages", javax.swing.JTextArea.class).getText();
		assertTrue(messages, messages.indexOf("Status: Up-to-date") != -1);
	}
}
