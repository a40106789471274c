/*
 * Builds menus and popups from in-memory XML, clicks the Swing items they produce, and checks the
 * shared log that the handler and listener classes below write to. Built elements are looked up by
 * slash paths that start with the bar name given to constructMenu, such as "Bar/File/Open". The
 * frameworks are singletons reached through getInstance, so each test registers under its own bar
 * name. The log is cleared before every test, and action propagation is switched back on after
 * every test because one test turns it off on the singleton.
 */
package com.adventnet.components.menuframework;

import static org.junit.Assert.*;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;
import com.adventnet.components.projectworkspace.FrameworkEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class MenuFrameworkTest {

	/**
	 * Public and static so that ToolBarFrameworkTest reads the same entries; every entry is one
	 * string such as "handler open=file" or "listener exit", and tests compare the whole vector
	 * through toString.
	 */
	public static Vector log = new Vector();

	/**
	 * Named in XML by its binary class name (H + "Recorder"); it logs the item's action type and
	 * value and returns true.
	 */
	public static class Recorder implements ActionHandlerInterface {
		public boolean handleAction(FrameworkEvent e) {
			log.addElement("handler " + e.getActionType() + "=" + e.getActionValue());
			return true;
		}
	}

	/**
	 * Returns false after logging; in the propagation test that refusal is followed by the
	 * enclosing menu's Recorder entry.
	 */
	public static class Refuser implements ActionHandlerInterface {
		public boolean handleAction(FrameworkEvent e) {
			log.addElement("refused " + e.getActionValue());
			return false;
		}
	}

	/**
	 * Logs the action command of items whose XML names this class in action_listener.
	 */
	public static class Listener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			log.addElement("listener " + e.getActionCommand());
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The log is static and shared with the toolbar tests, so it would otherwise carry entries
	 * from earlier tests.
	 */
	@Before
	public void clear() {
		log.clear();
	}

	/**
	 * Runs even when a test fails, so a failure in the propagation test cannot leave later clicks
	 * unpropagated on the shared singleton.
	 */
	@After
	public void propagationBackOn() throws Exception {
		MenuFramework.getInstance().setActionPropagationAllowed(true);
	}

	static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/**
	 * Nested classes have binary names joined with '$', so appending "Recorder" or "Listener"
	 * gives a name that Class.forName can load.
	 */
	static final String H = "com.adventnet.components.menuframework.MenuFrameworkTest$";

	/**
	 * Writes the Tools submenu to a temporary tools.xml and pulls it into View through menu_file.
	 * The radio group name is prefixed with the bar name, giving each bar its own group. Returns
	 * the top-level menus, which are File and View.
	 */
	Vector menuBar(String bar) throws Exception {
		File tools = tmp.newFile("tools.xml");
		FileWriter w = new FileWriter(tools);
		w.write("<MENU name=\"Tools\"><MENU-ITEM name=\"Run\" action_type=\"run\" action_value=\"tool\"/></MENU>");
		w.close();
		return MenuFramework.getInstance().getMenuParser().constructMenu(bar, parse(
			"<MENU-BAR action_handler=\"" + H + "Recorder\">"
			+ "<MENU name=\"File\" mnemonic=\"F\">"
			+ "<MENU-ITEM name=\"Open\" action_type=\"open\" action_value=\"file\" accelerator_key=\"O\" accelerator_modifier=\"Cntrl\"/>"
			+ "<MENU-ITEM name=\"SEPARATOR\"/>"
			+ "<MENU-ITEM name=\"Exit\" action_command=\"exit\" action_listener=\"" + H + "Listener\"/></MENU>"
			+ "<MENU name=\"View\">"
			+ "<MENU-ITEM name=\"Small\" renderer_type=\"radio\" button_group=\"" + bar + "size\" selected=\"true\"/>"
			+ "<MENU-ITEM name=\"Large\" renderer_type=\"radio\" button_group=\"" + bar + "size\"/>"
			+ "<MENU name=\"Tools\" menu_file=\"" + tools.getPath() + "\"/></MENU></MENU-BAR>"));
	}

	MenuFramework mf() throws Exception {
		return MenuFramework.getInstance();
	}

	@Test
	public void menuBarClicksReachTheHandlerAndTheListener() throws Exception {
		Vector menus = menuBar("Bar");
		assertEquals(2, menus.size());
		assertEquals('F', ((JMenu)menus.elementAt(0)).getMnemonic());
		// Open has no handler of its own and reaches the MENU-BAR's Recorder. Exit logs through
		// its listener. Run comes from the included file and still reaches the bar's handler.
		mf().getXMLMenuItem("Bar/File/Open").getJMenuItem().doClick();
		mf().getXMLMenuItem("Bar/File/Exit").getJMenuItem().doClick();
		mf().getXMLMenuItem("Bar/View/Tools/Run").getJMenuItem().doClick();
		assertEquals("[handler open=file, listener exit, handler run=tool]", log.toString());
		// accelerator_key "O" with modifier "Cntrl" becomes Ctrl+O.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK), mf().getXMLMenuItem("Bar/File/Open").getJMenuItem().getAccelerator());
		// Both radio items share the group "Barsize", so clicking Large clears Small.
		mf().getXMLMenuItem("Bar/View/Large").getJMenuItem().doClick();
		assertFalse(mf().getXMLMenuItem("Bar/View/Small").getJMenuItem().isSelected());
		// A path naming a menu finds nothing as an item but is found as a menu.
		assertNull(mf().getXMLMenuItem("Bar/File"));
		assertNotNull(mf().getXMLMenu("Bar/File"));
	}

	@Test
	public void cachedPopupAndTwoClones() throws Exception {
		menuBar("Pop");
		PopupMenuFramework pf = PopupMenuFramework.getInstance();
		String popup = "<MENU name=\"Context\"><MENU-ITEM name=\"Copy\"/><MENU-ITEM name=\"Paste\"/></MENU>";
		// The popup is cached under its name "Context", so parsing the same XML again returns the
		// same instance. The nameless popup below gets a new instance each time.
		JPopupMenu first = pf.createAndCachePopupMenu(parse(popup));
		assertEquals(2, first.getComponentCount());
		assertSame(first, pf.createAndCachePopupMenu(parse(popup)));
		String nameless = "<MENU name=\"\"><MENU-ITEM name=\"A\"/></MENU>";
		assertNotSame(pf.createAndCachePopupMenu(parse(nameless)), pf.createAndCachePopupMenu(parse(nameless)));

		// Cloning File copies its three components (Open, the separator, Exit) as new components,
		// and the original menu keeps all three.
		JPopupMenu menuClone = pf.clonePopupMenu("Pop/File");
		assertEquals(3, menuClone.getComponentCount());
		assertNotSame(mf().getXMLMenuItem("Pop/File/Open").getJMenuItem(), menuClone.getComponent(0));
		JPopupMenu itemClone = pf.clonePopupMenu(new String[] {"Pop/File/Open"});
		assertEquals(1, itemClone.getComponentCount());
		assertEquals(3, mf().getXMLMenu("Pop/File").getItemCount());
	}

	@Test
	public void disablingACloneLeavesTheMenuAndLaterClonesEnabled() throws Exception {
		menuBar("Twin");
		PopupMenuFramework pf = PopupMenuFramework.getInstance();
		// A change to one clone's component does not carry into the next clone of the same path.
		pf.clonePopupMenu(new String[] {"Twin/View/Tools"}).getComponent(0).setEnabled(false);
		assertTrue(pf.clonePopupMenu(new String[] {"Twin/View/Tools"}).getComponent(0).isEnabled());
	}

	@Test
	public void borrowedElementsGoBackWhenThePopupCloses() throws Exception {
		menuBar("Ctx");
		XMLMenu file = mf().getXMLMenu("Ctx/File");
		// getPopupMenu takes the real Exit item out of File, leaving 2 items. Hiding the popup
		// puts it back as the third item, index 2.
		JPopupMenu popup = PopupMenuFramework.getInstance().getPopupMenu(new String[] {"Ctx/File/Exit"});
		assertEquals(2, file.getItemCount());
		popup.setVisible(true);
		popup.setVisible(false);
		assertEquals(3, file.getItemCount());
		assertSame(mf().getXMLMenuItem("Ctx/File/Exit").getJMenuItem(), file.getMenuComponent(2));
	}

	@Test
	public void labelsGoThroughTheResourceBundle() throws Exception {
		PopupMenuFramework pf = PopupMenuFramework.getInstance();
		// Labels are looked up in the bundle by item name. "Cut" has no entry and keeps its name.
		pf.setResourceBundle(new java.util.ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] {{"Copy", "Kopieren"}};
			}
		});
		try {
			JPopupMenu popup = pf.createPopupMenu(parse("<MENU name=\"Edit\"><MENU-ITEM name=\"Copy\"/><MENU-ITEM name=\"Cut\"/></MENU>"));
			assertEquals("Kopieren", ((javax.swing.JMenuItem)popup.getComponent(0)).getText());
			assertEquals("Cut", ((javax.swing.JMenuItem)popup.getComponent(1)).getText());
		} finally {
			// Clears the bundle on the singleton so later popups use plain names.
			pf.setResourceBundle(null);
		}
	}

	@Test(expected = MenuException.class)
	public void aMenuWithoutItsNameIsRefused() throws Exception {
		// A MENU element with no name attribute.
		mf().getMenuParser().constructMenu("NoName", parse("<MENU-BAR><MENU><MENU-ITEM name=\"A\"/></MENU></MENU-BAR>"));
	}

	@Test(expected = MenuException.class)
	public void aMenuFileThatIsMissingIsReported() throws Exception {
		// The menu_file path points at a file that does not exist.
		mf().getMenuParser().constructMenu("Lost", parse("<MENU-BAR><MENU name=\"Tools\" menu_file=\"no-such-menu.xml\"/></MENU-BAR>"));
	}

	@Test(expected = MenuElementNotFoundException.class)
	public void anUnknownPathIsNotFound() throws Exception {
		PopupMenuFramework.getInstance().getPopupMenu("Nowhere/Nothing");
	}

	@Test
	public void handlersPropagateUpTheMenusUnlessSwitchedOff() throws Exception {
		// Outer has the Recorder, Inner has the Refuser, and Lost names a handler class that
		// cannot be loaded.
		mf().getMenuParser().constructMenu("Prop", parse(
			"<MENU-BAR><MENU name=\"Outer\" action_handler=\"" + H + "Recorder\">"
			+ "<MENU name=\"Inner\" action_handler=\"" + H + "Refuser\"><MENU-ITEM name=\"Go\" action_type=\"t\" action_value=\"go\"/></MENU>"
			+ "<MENU name=\"Lost\" action_handler=\"no.such.Handler\"><MENU-ITEM name=\"Here\" action_type=\"t\" action_value=\"here\"/></MENU>"
			+ "</MENU></MENU-BAR>"));
		mf().getXMLMenuItem("Prop/Outer/Inner/Go").getJMenuItem().doClick();
		// The Refuser returns false, so the click goes on to Outer's Recorder.
		assertEquals("[refused go, handler t=go]", log.toString());
		log.clear();
		mf().getXMLMenuItem("Prop/Outer/Lost/Here").getJMenuItem().doClick();
		// A click under the handler that cannot be loaded logs nothing at all, not even through
		// Outer.
		assertEquals("[]", log.toString());
		mf().setActionPropagationAllowed(false);
		// With propagation off, this click logs nothing, not even from Inner's Refuser.
		mf().getXMLMenuItem("Prop/Outer/Inner/Go").getJMenuItem().doClick();
		assertEquals("[]", log.toString());
	}
}
