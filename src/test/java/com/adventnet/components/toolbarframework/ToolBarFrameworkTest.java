/*
 * Builds toolbars from in-memory XML, clicks the buttons and popup items inside them, and checks
 * the log shared with MenuFrameworkTest, whose Recorder and Listener classes serve as handlers
 * here. Later steps look items up by toolbar name and item name to hide, show, enable, remove and
 * insert them on the singleton ToolBarFramework. Each test uses its own toolbar names, because
 * toolbars stay registered on the singleton between tests.
 */
package com.adventnet.components.toolbarframework;

import static org.junit.Assert.*;

import com.adventnet.beans.probeans.ProToolBarButton;
import com.adventnet.components.menuframework.MenuFrameworkTest;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

public class ToolBarFrameworkTest {

	/** The menu framework test's handler and listener write here. */
	static Vector log = MenuFrameworkTest.log;

	/**
	 * Binary-name prefix of MenuFrameworkTest's nested classes, which this class uses as handlers
	 * and listeners.
	 */
	static final String H = "com.adventnet.components.menuframework.MenuFrameworkTest$";

	/**
	 * The log is static and shared, so it is emptied before each test.
	 */
	@Before
	public void clear() {
		log.clear();
	}

	static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	ToolBarFramework tf() throws Exception {
		return ToolBarFramework.getInstance();
	}

	/**
	 * Toolbar items wrap their JButton in a ProToolBarButton, and clicks and state checks go to
	 * that embedded button.
	 */
	JButton button(String toolBar, String item) throws Exception {
		return ((ProToolBarButton)tf().getToolBarItem(toolBar, item).getToolBarComponent()).getEmbbededButton();
	}

	@Test
	public void aGroupsClicksAndChangesByName() throws Exception {
		Vector bars = tf().createToolBarGroup(parse(
			"<TOOLBAR-GROUP><TOOLBAR name=\"Main\" action_handler=\"" + H + "Recorder\">"
			+ "<TOOLBAR-ITEM name=\"New\" tooltip=\"New file\" action_type=\"new\" action_value=\"file\"/>"
			+ "<TOOLBAR-ITEM name=\"Print\" action_type=\"print\" action_value=\"page\"/>"
			+ "<SEPARATOR type=\"etched\"/>"
			+ "<TOOLBAR-ITEM name=\"Save\" action_type=\"save\" action_value=\"all\"/></TOOLBAR>"
			+ "<TOOLBAR name=\"Swing\" toolbar_type=\"JToolBar\" action_listener=\"" + H + "Listener\">"
			+ "<TOOLBAR-ITEM name=\"Cut\" action_command=\"cut\"><POPUP-ITEM name=\"Cut line\" action_command=\"cutline\"/></TOOLBAR-ITEM>"
			+ "<TOOLBAR-ITEM name=\"Copy\"><POPUP-ITEM name=\"Copy all\" action_command=\"copyall\"/></TOOLBAR-ITEM>"
			+ "</TOOLBAR></TOOLBAR-GROUP>"));
		assertEquals(2, bars.size());
		assertTrue(((XMLToolBar)bars.elementAt(1)).getToolBar() instanceof ExtendedJToolBar);
		assertEquals("New file", button("Main", "New").getToolTipText());
		// New reaches Main's handler, and Cut logs its command through Swing's listener. Copy has
		// no command of its own, so the log entry comes from its first popup item, "copyall".
		button("Main", "New").doClick();
		button("Swing", "Cut").doClick();
		ProToolBarButton copy = (ProToolBarButton)tf().getToolBarItem("Swing", "Copy").getToolBarComponent();
		((JMenuItem)copy.getPopupMenu().getComponent(0)).doClick();
		assertEquals("[handler new=file, listener cut, listener copyall]", log.toString());

		// The calls return true on success, and false for an unknown item name rather than
		// throwing.
		assertTrue(tf().hideToolBarItem("Main", "Print"));
		assertFalse(button("Main", "Print").isVisible());
		assertTrue(tf().showToolBarItem("Main", "Print"));
		assertTrue(tf().setEnabled("Swing", "Cut", false));
		assertFalse(button("Swing", "Cut").isEnabled());
		assertFalse(tf().hideToolBarItem("Main", "Nothing"));

		// After Print is removed, Open is inserted at index 0, and that position holds both in the
		// item list and in the Swing container.
		assertTrue(tf().removeToolBarItem("Main", "Print"));
		assertNull(tf().getToolBarItem("Main", "Print"));
		ToolBarItemImpl open = new ToolBarItemImpl("Main", "Open", "Open", null);
		assertTrue(tf().insertToolBarItem("Main", open, 0));
		assertSame(open, tf().getToolBarItemAt("Main", 0));
		assertEquals(0, ((ExtendedProToolBar)tf().getToolBar("Main")).getComponentIndex(open.getToolBarComponent()));
		// Names must be unique within a toolbar; a second "Open" is refused even at a different
		// index.
		try {
			tf().insertToolBarItem("Main", new ToolBarItemImpl("Main", "Open", "Open", null), 1);
			fail("a second item of the same name was inserted");
		} catch (ToolBarException e) {
		}
	}

	@Test
	public void oneToolBarWithAHandlerGivenByTheHost() throws Exception {
		// The handler comes from the caller, not from an action_handler attribute, and the toolbar
		// is registered under its XML name "Host".
		XMLToolBar bar = tf().createToolBar(parse("<TOOLBAR name=\"Host\"><TOOLBAR-ITEM name=\"Go\" action_type=\"go\" action_value=\"now\"/></TOOLBAR>"), new MenuFrameworkTest.Recorder());
		assertSame(bar, tf().getToolBar("Host"));
		button("Host", "Go").doClick();
		assertEquals("[handler go=now]", log.toString());
	}

	@Test(expected = ToolBarException.class)
	public void anItemWithoutItsNameIsRefused() throws Exception {
		// The item has only a text attribute and no name.
		tf().createToolBar(parse("<TOOLBAR name=\"NoName\"><TOOLBAR-ITEM text=\"x\"/></TOOLBAR>"));
	}

	@Test(expected = ToolBarException.class)
	public void aHandlerClassThatDoesNotExistIsRefused() throws Exception {
		// action_handler names a class that cannot be loaded.
		tf().createToolBar(parse("<TOOLBAR name=\"Lost\" action_handler=\"no.such.Handler\"><TOOLBAR-ITEM name=\"A\"/></TOOLBAR>"));
	}

	@Test(expected = ToolBarException.class)
	public void anotherRootIsRefused() throws Exception {
		// createToolBarGroup accepts only a TOOLBAR-GROUP root.
		tf().createToolBarGroup(parse("<MENU name=\"x\"/>"));
	}
}
