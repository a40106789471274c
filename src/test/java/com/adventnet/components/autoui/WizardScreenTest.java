/*
 * Drives WizardScreen through its buttons and checks what it writes, reports and hands back. Each
 * test builds its wizard through wizard(), which records each state-change event type in events
 * and each reported error message in errors. Configs come from the example file or from temporary
 * files written by config(). Clicks go through click(), which uses invokeAndWait, so every
 * assertion sees the finished step. The nested plug-ins supply fixed keys, values and panel names
 * for the leaf-card tests.
 */
package com.adventnet.components.autoui;

import static org.junit.Assert.*;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.components.nonui.NonUIPluginInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WizardScreenTest {

	/**
	 * The example config; the first and cancel tests read it in place, while the second test
	 * rewrites a copy of it with dumping turned off.
	 */
	static final String EXAMPLE = "src/test/java/examples/wizard.config";

	/** A plug-in that writes only a Java file. */
	public static class NonUIPlugin implements NonUIPluginInterface {
		/**
		 * Static so a test can set the output path before the wizard creates the plug-in from the
		 * class name given in the config; getJavaFile hands it back.
		 */
		static String javaFile = null;
		public void performOperation() {
		}
		public String[] getKeys() {
			// Keys pair with getValues by index, ClassName to Tool and Type to Console
			// Application; the written file is checked to start with the Type and ClassName
			// values.
			return new String[] {"ClassName", "Type"};
		}
		public String[] getValues() {
			return new String[] {"Tool", "Console Application"};
		}
		public String getTemplateFile() {
			return "src/test/java/examples/java.template";
		}
		public String getJavaFile() {
			return javaFile;
		}
		/**
		 * Next is never disabled and every panel validates, so the wizard can advance without
		 * filling anything in.
		 */
		public boolean disableNextButton(String panelName) {
			return false;
		}
		public boolean validate(String panelName, boolean status) {
			return true;
		}
		public void setWizardAPI(WizardAPI api) {
		}
		public JPanel getPanel(String panelName) {
			return new JPanel();
		}
		public String getPanelDescr(String panelName) {
			return panelName;
		}
		public String[] getPanelNames() {
			return new String[] {"Options"};
		}
	}

	/** The same plug-in with a second panel. */
	public static class TwoPanelPlugin extends NonUIPlugin {
		/**
		 * Two panels let the back-and-next test check that Next walks Options then More and stops
		 * on the last one.
		 */
		public String[] getPanelNames() {
			return new String[] {"Options", "More"};
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Filled from listener callbacks and compared by toString, e.g. against "[1, 3, 3]".
	 */
	Vector events = new Vector();
	Vector errors = new Vector();
	WizardScreen ws = null;

	@After
	public void dispose() throws Exception {
		// ws stays null when a test fails before wizard() runs; otherwise the dialog is disposed
		// on the event thread.
		if (ws != null)
			run(new Runnable() {
				public void run() {
					ws.dispose();
				}
			});
	}

	static void run(Runnable r) throws Exception {
		// Blocks the test thread until r has run on the event thread; calling it from the event
		// thread itself would throw.
		SwingUtilities.invokeAndWait(r);
	}

	WizardScreen wizard(String config, boolean modal) {
		// With modal true, startWizard blocks until the wizard closes, which is why the first test
		// calls it from its own thread.
		ws = new WizardScreen((JFrame)null, modal);
		ws.setWizardConfigFile(config);
		ws.setErrorInterface(new AutoUIErrorInterface() {
			public void showStatusMessage(String message) {
			}
			public void showErrorMessage(String message, Exception e) {
				errors.addElement(message);
			}
		});
		// Both listeners are registered before startWizard, so the events and errors of the first
		// screen are captured.
		ws.addAutoUIEventListener(new AutoUIEventListener() {
			public void wizardStateChanged(AutoUIEvent e) {
				events.addElement(new Integer(e.getType()));
			}
		});
		return ws;
	}

	void click(final JButton button) throws Exception {
		run(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Depth-first search for a showing TemplateLabel with the given name; a label of that name on
	 * a hidden card fails isShowing and is skipped. Returns null when nothing matches.
	 */
	static TemplateLabel label(Container c, String name) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof TemplateLabel && name.equals(children[i].getName()) && children[i].isShowing())
				return (TemplateLabel)children[i];
			if (children[i] instanceof Container) {
				TemplateLabel found = label((Container)children[i], name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	String config(String text) throws Exception {
		// Each call makes a fresh file in the temporary folder and returns its path.
		File file = tmp.newFile();
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
		return file.getPath();
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void theExampleDrivenToFinishWritesBothFiles() throws Exception {
		final File screen = new File(tmp.getRoot(), "Out.xml");
		wizard(EXAMPLE, true).setFileNameAbsPath(screen.getPath());
		final boolean[] created = new boolean[1];
		// The modal startWizard blocks, so it runs here and passes its result out through the
		// one-element array.
		Thread host = new Thread() {
			public void run() {
				created[0] = ws.startWizard();
			}
		};
		host.start();
		// Polls up to 200 times at 50 ms, about 10 seconds, for the dialog to appear.
		for (int i = 0; i < 200 && !ws.isShowing(); i++)
			Thread.sleep(50);
		assertTrue(ws.isShowing());
		run(new Runnable() {
			public void run() {
				label(ws.getContentPane(), "Applet").doClick();
			}
		});
		assertEquals("Screens of an applet.", ws.descriptionArea.getText());
		assertFalse(label(ws.getContentPane(), "Application").isSelected());
		click(ws.nextButton);
		assertNotNull(label(ws.getContentPane(), "Applet Form"));
		click(ws.nextButton);
		// Next is off on the last card; going back and forward again must land on it once more
		// before Finish.
		assertFalse(ws.nextButton.isEnabled());
		click(ws.backButton);
		click(ws.nextButton);
		click(ws.finishButton);
		// Waits up to 10 seconds for startWizard to return after Finish.
		host.join(10000);
		assertTrue(created[0]);
		assertEquals("[1, 1, 0, 1, 2]", events.toString());
		assertEquals(screen.getPath(), ws.getFileNameAbsPath());
		Hashtable ht = new Hashtable();
		new XmlParseConfig(screen.getPath(), ht);
		assertEquals("Applet", ((ParseHolder)ht.get("Type")).propertyValue);
		assertEquals("MyScreen", ((ParseHolder)((Hashtable)((Vector)ht.get("bean")).elementAt(1)).get("text")).propertyValue);
		String java = read(new File(tmp.getRoot(), "MyScreen.java"));
		assertTrue(java, java.startsWith("// The Applet screen MyScreen,") && java.contains("public class MyScreen extends"));
		// With dumping on, the screen goes to the file and no hashtable is held; the next test
		// shows the other case.
		assertNull(ws.getScreenHashtable());
	}

	@Test
	public void withoutDumpingTheScreenIsHandedBack() throws Exception {
		// Turning dumpToConfig off makes Finish hand the screen back instead of writing Kept.xml.
		String text = read(new File(EXAMPLE)).replace("dumpToConfig=\"true\"", "dumpToConfig=\"false\"");
		File screen = new File(tmp.getRoot(), "Kept.xml");
		// Non-modal, so startWizard returns inside run and the test thread can keep clicking.
		wizard(config(text), false).setFileNameAbsPath(screen.getPath());
		run(new Runnable() {
			public void run() {
				ws.startWizard();
			}
		});
		click(ws.nextButton);
		click(ws.nextButton);
		click(ws.finishButton);
		assertFalse(screen.exists());
		Hashtable ht = ws.getScreenHashtable();
		assertEquals("Application", ((ParseHolder)ht.get("Type")).propertyValue);
		assertTrue(new File(tmp.getRoot(), "MyScreen.java").isFile());
	}

	@Test
	public void aNonUIPluginWritesItsJavaFile() throws Exception {
		// Set before wizard() so the plug-in instance reports this path.
		NonUIPlugin.javaFile = new File(tmp.getRoot(), "Tool.java").getPath();
		wizard(config("<W panelName=\"Tools\" title=\"T\" panelTitle=\"Tools\" frameWidth=\"400\" frameHeight=\"300\" backgroundColor=\"1-2-3\" numberOfColumns=\"1\">"
			+ "<LEAF-CARD name=\"Tool\" className=\"" + NonUIPlugin.class.getName() + "\" templateFile=\"x\"/></W>"), false);
		run(new Runnable() {
			public void run() {
				ws.startWizard();
			}
		});
		click(ws.nextButton);
		click(ws.finishButton);
		assertEquals(NonUIPlugin.javaFile, ws.getNonUIJavaFileAbsPath());
		assertTrue(read(new File(NonUIPlugin.javaFile)).startsWith("// The Console Application screen Tool,"));
	}

	@Test
	public void backToTheFirstScreenThenNextShowsThePluginPanelsInOrder() throws Exception {
		wizard(config("<W panelName=\"Tools\" title=\"T\" panelTitle=\"Tools\" frameWidth=\"400\" frameHeight=\"300\" backgroundColor=\"1-2-3\" numberOfColumns=\"1\">"
			+ "<LEAF-CARD name=\"Tool\" className=\"" + TwoPanelPlugin.class.getName() + "\" templateFile=\"x\"/></W>"), false);
		run(new Runnable() {
			public void run() {
				ws.startWizard();
			}
		});
		click(ws.nextButton);
		click(ws.backButton);
		click(ws.nextButton);
		click(ws.nextButton);
		// Back then Next must restart at Options, so the second Next reaches More, where Next is
		// off.
		assertEquals("More", ws.currentPanelName);
		assertFalse(ws.nextButton.isEnabled());
	}

	@Test
	public void aJavaFileThatCannotBeWrittenIsNotReportedAsCreated() throws Exception {
		String javaFile = new File(tmp.getRoot(), "missing/Tool.java").getPath();
		// The parent directory does not exist, so the write fails and createFile must return
		// false.
		assertFalse(new JavaCreator(null, "src/test/java/examples/java.template", new String[] {"ClassName"}, new String[] {"Tool"}, javaFile).createFile());
	}

	@Test
	public void cancelAndEscCloseTheWizard() throws Exception {
		wizard(EXAMPLE, false);
		run(new Runnable() {
			public void run() {
				ws.startWizard();
			}
		});
		click(ws.nextButton);
		click(ws.cancelButton);
		assertFalse(ws.isVisible());
		run(new Runnable() {
			public void run() {
				ws.startWizard();
				// Fires the action bound to Escape on the root pane directly, as a key press
				// would.
				ws.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(new ActionEvent(ws, 0, " "));
			}
		});
		assertFalse(ws.isVisible());
		// Expected to be the type of the first Next event, followed by one closing event each from
		// Cancel and Escape.
		assertEquals("[1, 3, 3]", events.toString());
	}

	@Test
	public void aDumpedConfigReadsBackTheSame() throws Exception {
		HashMap config = new ParseXML().parseConfig(EXAMPLE);
		File dumped = new File(tmp.getRoot(), "dumped.config");
		// Dumping and re-parsing must yield an equal map.
		assertTrue(new DumpWizardConfig(dumped.getPath()).dumpToXML(config, "rootvalues", "WIZARD"));
		assertTrue(read(dumped).contains("Wizard.dtd"));
		assertEquals(config, new ParseXML().parseConfig(dumped.getPath()));
		// The CARD element is never closed, so parsing fails and null comes back.
		assertNull(new ParseXML().parseConfig(config("<WIZARD><CARD></WIZARD>")));
	}

	@Test
	public void aConfigWithoutItsFrameSizeIsReported() throws Exception {
		wizard(config("<W panelName=\"P\" title=\"T\" panelTitle=\"P\" backgroundColor=\"1-2-3\" numberOfColumns=\"1\"/>"), false);
		run(new Runnable() {
			public void run() {
				ws.startWizard();
			}
		});
		// Exactly one message must reach the error interface, and startWizard must not throw.
		assertEquals("[Background color format given in the config file is wrong.Please correct it.]", errors.toString());
	}

	@Test
	public void aCardWhoseClassDoesNotExistIsReported() throws Exception {
		wizard(config("<W panelName=\"P\" title=\"T\" panelTitle=\"P\" frameWidth=\"400\" frameHeight=\"300\" backgroundColor=\"1-2-3\" numberOfColumns=\"1\">"
			+ "<CARD name=\"Lost\" panelName=\"LostPanel\" className=\"no.such.Plugin\" numberOfColumns=\"1\" panelTitle=\"L\" templateFile=\"x\"/></W>"), false);
		run(new Runnable() {
			public void run() {
				ws.startWizard();
			}
		});
		assertEquals("[Class no.such.Plugin  not found.]", errors.toString());
	}

	@Test
	public void aConfigThatCannotBeReadIsNotStarted() throws Exception {
		// The config file was never created, so startWizard returns false and nothing shows.
		wizard(new File(tmp.getRoot(), "missing.config").getPath(), false);
		final boolean[] started = { true };
		run(new Runnable() {
			public void run() {
				started[0] = ws.startWizard();
			}
		});
		assertFalse(started[0]);
		assertFalse(ws.isShowing());
	}
}
