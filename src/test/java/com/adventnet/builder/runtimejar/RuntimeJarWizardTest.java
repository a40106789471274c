/*
 * Drives RuntimeJarWizard through its cards as a user would, with the fixture program. It sets the
 * jar path, picks Main.class in the file chooser, enters two class path entries and excludes
 * lib.jar, then generates the jar and runs it in a new JVM. Generation is then checked again after
 * a repeat, after Stop and after going Back. UI steps run on the event thread through onEdt.
 * Private wizard fields are read by reflection with get, and the static find, click and onEdt
 * helpers are shared with RuntimeJarOptionsTest.
 */
package com.adventnet.builder.runtimejar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuntimeJarWizardTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each test creates its own wizard, and tearDown disposes it.
	 */
	private RuntimeJarWizard wiz;

	@After
	public void tearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (wiz != null)
					wiz.dispose();
			}
		});
	}

	@Test
	public void theCardsLeadToAGeneratedJarThatRuns() throws Exception
	{
		final SmartJarFixture app = new SmartJarFixture(tmp.newFolder("app"));
		final File jar = new File(tmp.getRoot(), "smart.jar");
		// Each distinct description text seen is collected. The test expects 7 different ones and
		// no empty one.
		final Set descriptions = new HashSet();
		onEdt(new Runnable() {
			public void run() {
				wiz = new RuntimeJarWizard();
				wiz.setSize(900, 600);
				wiz.setVisible(true);
				descriptions.add(description());
				((JTextField)find(card(0), JTextField.class).get(0)).setText(jar.getPath());
				// "Next" must match a button that is showing and enabled, or click fails the test.
				click(wiz, "Next");
				descriptions.add(description());
				// the Browse button of the class list opens a file chooser (modal): choose Main.class in it
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						click(card(1), "Browse");
					}
				});
			}
		});
		final JFileChooser chooser = waitForChooser();
		onEdt(new Runnable() {
			public void run() {
				// The class list is expected to show the class name derived from this file, which
				// is "app.Main".
				chooser.setSelectedFile(new File(app.appDir, "app/Main.class"));
				chooser.approveSelection();
			}
		});
		onEdt(new Runnable() {
			public void run() {
				assertEquals("app.Main", ((JList)find(card(1), JList.class).get(0)).getModel().getElementAt(0));
				click(wiz, "Next");
				descriptions.add(description());
				JTextField pathFld = (JTextField)find(card(2), JTextField.class).get(0);
				// Each entry is confirmed with an action event, so both the folder and lib.jar are
				// added to the path list.
				pathFld.setText(app.appDir.getPath());
				pathFld.postActionEvent();
				pathFld.setText(app.libJar.getPath());
				pathFld.postActionEvent();
				click(wiz, "Next");
				descriptions.add(description());
				click(wiz, "Next");
				descriptions.add(description());
				// (the exclude paths card is the fourth added) exclude lib.jar from copying: select it among the available paths and press the up arrow
				List lists = find(card(3), JList.class);
				JList available = (JList)lists.get(1);
				available.setSelectedValue(app.libJar.getPath(), false);
				((AbstractButton)((Container)card(3)).getComponent(2)).doClick();
				// After the move, lib.jar is the one entry in the excluded list.
				assertEquals(1, ((JList)lists.get(0)).getModel().getSize());
				click(wiz, "Next");
				descriptions.add(description());
				click(wiz, "Next");
				descriptions.add(description());
				click(wiz, "Next");
				// The last Next leads to the generate card, where the description area is hidden.
				assertFalse(descTA().isVisible());
			}
		});
		assertEquals(7, descriptions.size());
		assertFalse(descriptions.contains(""));

		generate();
		List entries = SmartJarFixture.entries(jar);
		assertTrue(entries.contains("app/Helper.class"));
		// lib.jar was excluded from copying, so Util must be missing from the jar. That is why the
		// run below adds lib.jar to the class path.
		assertFalse(entries.contains("lib/Util.class"));
		String cp = jar.getPath() + File.pathSeparator + app.libJar.getPath();
		assertEquals("Hello from Helper 42\n", SmartJarFixture.runMain(cp));

		// A second generation into the same file must still write the used classes.
		generate();
		assertTrue(SmartJarFixture.entries(jar).contains("app/Helper.class"));

		// Stop (the generating thread is held back until it is pressed) writes no jar; a later Generate does
		jar.delete();
		final Thread[] stopped = new Thread[1];
		// While the test thread holds the monitor of the wizard's rce object, the generating
		// thread started by Generate Jar cannot go on. The monitor is released only after Stop has
		// been clicked.
		synchronized (get("rce")) {
			onEdt(new Runnable() {
				public void run() {
					click(wiz, "Generate Jar");
					stopped[0] = (Thread)get("generateThread");
					click(wiz, "Stop");
				}
			});
		}
		// The test waits for the stopped thread to end, for up to 60 seconds, before checking that
		// no jar was written.
		stopped[0].join(60000);
		assertFalse(jar.exists());
		// After a Stop, a new Generate must still produce a jar that runs.
		generate();
		assertEquals("Hello from Helper 42\n", SmartJarFixture.runMain(cp));
		onEdt(new Runnable() {
			public void run() {
				// Going Back from the generate card shows the description again, along with the
				// card at index 6.
				click(wiz, "Back");
				assertTrue(descTA().isVisible());
				assertTrue(card(6).isVisible());
			}
		});
	}

	/** Presses Generate Jar and waits for the generating thread to end. */
	private void generate() throws Exception
	{
		// The one-element array carries the generating thread out of the event-thread task.
		final Thread[] thread = new Thread[1];
		onEdt(new Runnable() {
			public void run() {
				click(wiz, "Generate Jar");
				thread[0] = (Thread)get("generateThread");
			}
		});
		if (thread[0] != null) {
			// a quick generation may already have ended and cleared the field
			thread[0].join(60000);
		}
		// The empty task returns only after the event queue has run everything posted before it,
		// so the UI has settled before the test goes on.
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Reads the wizard's cardPanel directly. The index follows the order in which the cards were
	 * added.
	 */
	private Component card(int i)
	{
		return wiz.cardPanel.getComponent(i);
	}

	private JTextArea descTA()
	{
		return (JTextArea)get("descTA");
	}

	private String description()
	{
		return descTA().getText();
	}

	/**
	 * Reads a private field of the current wizard by reflection. Any failure, such as a wrong
	 * name, becomes an IllegalStateException.
	 */
	private Object get(String name)
	{
		try {
			Field f = RuntimeJarWizard.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(wiz);
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * invokeAndWait blocks until the task has run and cannot be called from the event thread
	 * itself.
	 */
	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Collects matches in depth-first pre-order, including c itself, so the list order follows the
	 * component tree. Callers pick items by that index.
	 */
	static List find(Component c, Class type)
	{
		List found = new ArrayList();
		if (type.isInstance(c))
			found.add(c);
		if (c instanceof Container) {
			Component[] children = ((Container)c).getComponents();
			for (int i = 0; i < children.length; i++)
				found.addAll(find(children[i], type));
		}
		return found;
	}

	/**
	 * Clicks the first showing button with exactly this text, after asserting that it is enabled.
	 * Hidden buttons on other cards are skipped, and an AssertionError is thrown if no button
	 * matches.
	 */
	static void click(Component c, String text)
	{
		List buttons = find(c, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			AbstractButton b = (AbstractButton)buttons.get(i);
			if (text.equals(b.getText()) && b.isShowing()) {
				assertTrue(text + " enabled", b.isEnabled());
				b.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Checks every showing window every 20 ms for up to 20 seconds and returns the first
	 * JFileChooser found inside one.
	 */
	private static JFileChooser waitForChooser() throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i].isShowing()) {
					List choosers = find(windows[i], JFileChooser.class);
					if (!choosers.isEmpty())
						return (JFileChooser)choosers.get(0);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no file chooser");
	}
}
