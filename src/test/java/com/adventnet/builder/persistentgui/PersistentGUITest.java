/*
 * Drives PersistentGUI, the frame that opens and saves screen files, with simulated mouse presses,
 * menu items and dialogs. SCREEN is a small screen file: a Top container with Position Layout
 * holding three buttons and JPanel1, each placed by its constraints. open builds and shows a frame
 * around a PersistentGUI, and handler looks up a bean by instance name. beans parses a saved file
 * back into sorted maps, so that two saves can be compared. tearDown clears the listener held by
 * GSE, so one test's listener does not reach the next, and then disposes the windows.
 */
package com.adventnet.builder.persistentgui;

import static com.adventnet.builder.gui.GuiDriver.*;
import static org.junit.Assert.*;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiStatusAndErrorListener;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistentGUITest
{
	/**
	 * Constraints read as x,y,width,height, so JButton1 starts at 50,60 sized 80 by 30 and JPanel1
	 * at 250,40 sized 200 by 150.
	 */
	static final String SCREEN = "<screen conversionType=\"Hash\">"
		+ "<property name=\"Screen Width\" value=\"500\"/><property name=\"Screen Height\" value=\"300\"/>"
		+ "<bean><property name=\"InstanceName\" value=\"Top\"/><property name=\"Panel\" value=\"container\"/>"
		+ "<property name=\"Layout Manager\" value=\"Position Layout\"/></bean>"
		+ bean("JButton1", "javax.swing.JButton", "Top", "50,60,80,30")
		+ bean("JButton2", "javax.swing.JButton", "Top", "80,120,100,30")
		+ bean("JButton3", "javax.swing.JButton", "Top", "150,200,60,40")
		+ "<bean><property name=\"InstanceName\" value=\"JPanel1\"/><property name=\"ClassName\" value=\"javax.swing.JPanel\"/>"
		+ "<property name=\"Panel\" value=\"Top\"/><property name=\"Layout Constraints\" value=\"250,40,200,150\"/>"
		+ "<property name=\"Layout Manager\" value=\"Position Layout\"/></bean>"
		+ "</screen>";

	static String bean(String name, String cls, String panel, String cons)
	{
		// Builds one bean element whose instance name, class, parent panel and layout constraints
		// are each written as a property element.
		return "<bean><property name=\"InstanceName\" value=\"" + name + "\"/><property name=\"ClassName\" value=\"" + cls
			+ "\"/><property name=\"Panel\" value=\"" + panel + "\"/><property name=\"Layout Constraints\" value=\"" + cons + "\"/></bean>";
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PersistentGUI gui;

	/**
	 * FileWriter uses the platform encoding, which is enough here because the text written is
	 * plain ASCII.
	 */
	static File write(File file, String text) throws Exception
	{
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
		return file;
	}

	/**
	 * Starts PersistentGUI on the file in a shown frame, as its main does.
	 */
	static PersistentGUI open(final String path) throws Exception
	{
		final PersistentGUI[] g = new PersistentGUI[1];
		onEdt(new Task()
		{
			public void run()
			{
				JFrame frame = new JFrame();
				g[0] = new PersistentGUI(frame);
				g[0].openFile(path);
				// The frame is sized 700 by 600 after the file is read, which leaves room for the
				// 500 by 300 screen.
				frame.setSize(700, 600);
				frame.setVisible(true);
				frame.validate();
			}
		});
		return g[0];
	}

	static BeanHandler handler(PersistentGUI g, String name)
	{
		// The search starts at the screen handler, so it finds Top as well as beans nested in
		// JPanel1.
		return find(g.persistantScreenModel.getScreenHandler(), name);
	}

	/**
	 * The beans of a screen file by name, each as its sorted property names and
	 * values (a reload reverses the order of beans in a Position layout).
	 */
	static TreeMap beans(String path)
	{
		Hashtable screen = new Hashtable();
		new XmlParseConfig(path, screen);
		Vector beans = (Vector)screen.get("bean");
		TreeMap result = new TreeMap();
		for(int i = 0; i < beans.size(); i++)
		{
			Hashtable ht = (Hashtable)beans.get(i);
			TreeMap props = new TreeMap();
			for(Enumeration e = ht.keys(); e.hasMoreElements();)
			{
				Object key = e.nextElement();
				props.put(key, ((ParseHolder)ht.get(key)).propertyValue);
			}
			// Beans are keyed by InstanceName, so with two beans of the same name only the last
			// would remain. Equal maps mean the same beans with the same property values, in any
			// order.
			result.put(props.get("InstanceName"), props);
		}
		return result;
	}

	@After
	public void tearDown() throws Exception
	{
		GSE.setGuiStatusAndErrorListener(null);
		disposeWindows();
	}

	@Test
	public void movedAndResizedBeansAreSavedAndReadBack() throws Exception
	{
		final String in = write(tmp.newFile("in.xml"), SCREEN).getPath();
		final String out = new File(tmp.getRoot(), "out.xml").getPath();
		gui = open(in);
		onEdt(new Task()
		{
			public void run()
			{
				BeanHandler button = handler(gui, "JButton1");
				BeanHandler panel = handler(gui, "JPanel1");
				JComponent b = button.getGuiRepresentation();
				// drag JButton1 by its middle into JPanel1
				drag(b, new Point(40, 15), at(panel.getGuiRepresentation(), 60, 50, b));
				// drag JPanel1's bottom right corner
				JComponent p = panel.getHolderPanel();
				// The press 2 pixels inside the bottom right corner ends 30 right and 20 down.
				// JPanel1 grows from 200 by 150 to 230 by 170 and keeps its origin.
				drag(p, new Point(p.getWidth() - 2, p.getHeight() - 2), new Point(p.getWidth() + 28, p.getHeight() + 18));
				gui.saveFile(out);
			}
		});
		// The release at 60,50 in JPanel1 puts the holder's corner at 60 minus 44 and 50 minus 19,
		// which is 16,31.
		BeanHandler button = handler(gui, "JButton1");
		assertSame(handler(gui, "JPanel1"), button.getParentHandler());
		// the press was 44,19 from the holder's corner
		assertEquals(new Rectangle(16, 31, 80, 30), button.getHolderPanel().getBounds());
		assertEquals(new Rectangle(250, 40, 230, 170), handler(gui, "JPanel1").getHolderPanel().getBounds());

		// Reopening the saved file must give the same parent and bounds, and saving it again must
		// give the same beans, property for property.
		final PersistentGUI again = open(out);
		assertSame(handler(again, "JPanel1"), handler(again, "JButton1").getParentHandler());
		assertEquals(new Rectangle(16, 31, 80, 30), handler(again, "JButton1").getHolderPanel().getBounds());
		assertEquals(new Rectangle(250, 40, 230, 170), handler(again, "JPanel1").getHolderPanel().getBounds());
		final String out2 = new File(tmp.getRoot(), "out2.xml").getPath();
		onEdt(new Task()
		{
			public void run()
			{
				again.saveFile(out2);
			}
		});
		assertEquals(beans(out), beans(out2));
	}

	@Test
	public void multipleSelectionIsLeftAlignedThroughItsPopup() throws Exception
	{
		gui = open(write(tmp.newFile("in.xml"), SCREEN).getPath());
		onEdt(new Task()
		{
			public void run()
			{
				// A plain press and two ctrl presses select the three buttons, and the right press
				// on one of them opens the popup for the whole selection.
				press(handler(gui, "JButton1").getGuiRepresentation(), new Point(5, 5), 0);
				press(handler(gui, "JButton2").getGuiRepresentation(), new Point(5, 5), InputEvent.CTRL_DOWN_MASK);
				press(handler(gui, "JButton3").getGuiRepresentation(), new Point(5, 5), InputEvent.CTRL_DOWN_MASK);
				rightPress(handler(gui, "JButton3").getGuiRepresentation(), new Point(5, 5));
				popupItem("LeftAlign").doClick();
				closePopups();
			}
		});
		ScreenModel model = gui.persistantScreenModel;
		assertSame(model.getMultipleState(), model.getCurrentState());
		// All three beans are still selected after the alignment.
		assertEquals(3, model.getMultipleState().getSelectedComps().size());
		for(int i = 1; i <= 3; i++)
		{
			// LeftAlign gives each button x 50, which is JButton1's x. The y values are unchanged,
			// as JButton3's 200 shows.
			assertEquals(50, handler(gui, "JButton" + i).getHolderPanel().getX());
		}
		assertEquals(200, handler(gui, "JButton3").getHolderPanel().getY());
	}

	@Test
	public void beansDroppedFromTheToolBarThroughTheGlassPaneGetUniqueNames() throws Exception
	{
		final ArrayList status = new ArrayList();
		onEdt(new Task()
		{
			public void run()
			{
				final JFrame frame = new JFrame();
				gui = new PersistentGUI(frame);
				// The tool bar gets one button whose click arms a JButton drop, and the listener
				// collects every status and error message.
				gui.setToolBarItems(new String[] { "javax.swing.JButton" }, new JButton[] { new JButton("JButton") });
				gui.setGuiStateErrorListener(new GuiStatusAndErrorListener()
				{
					public void showError(String msg) { status.add(msg); }
					public void showError(String msg, Throwable t) { status.add(msg); }
					public void showError(String msg, Throwable t, String title) { status.add(msg); }
					public void showMessage(String msg) { status.add(msg); }
					public void showStatusError(String msg) { status.add(msg); }
					public void showStatusMessage(String msg) { status.add(msg); }
				});
				frame.setSize(700, 600);
				frame.setVisible(true);
				frame.validate();
				JComponent uiArea = gui.persistantScreenModel.getScreenHandler().getUIHandler().getGuiRepresentation();
				for(int i = 0; i < 2; i++)
				{
					((JButton)gui.getToolBar().getComponent(0)).doClick();
					Component glass = frame.getGlassPane();
					assertTrue(glass.isVisible());
					// The drops land at 40,30 and then at 140,30 in the UI area, converted to
					// glass pane coordinates, and the asserted holder locations repeat these
					// points.
					Point p = at(uiArea, 40 + 100 * i, 30, glass);
					send(glass, MouseEvent.MOUSE_MOVED, p, 0, MouseEvent.NOBUTTON, false);
					send(glass, MouseEvent.MOUSE_PRESSED, p, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, false);
					send(glass, MouseEvent.MOUSE_RELEASED, p, 0, MouseEvent.BUTTON1, false);
					assertFalse(frame.getGlassPane().isVisible());
				}
			}
		});
		// The status text names the parent Top and the drop point. The second drop got the name
		// JButton2 and is left selected.
		assertTrue(status.contains("Bean : Top - Location : x = 40, y = 30"));
		BeanHandler one = handler(gui, "JButton1");
		BeanHandler two = handler(gui, "JButton2");
		assertTrue(one.getBean() instanceof JButton);
		assertSame(gui.persistantScreenModel.getScreenHandler().getUIHandler(), two.getParentHandler());
		assertEquals(new Point(40, 30), one.getHolderPanel().getLocation());
		assertEquals(new Point(140, 30), two.getHolderPanel().getLocation());
		assertTrue(two.isSelected());
	}

	@Test
	public void openingANameThatIsNoFileKeepsTheScreenAndItsFile() throws Exception
	{
		final String in = write(tmp.newFile("in.xml"), SCREEN).getPath();
		gui = open(in);
		// The File menu is found through the window of the Top bean. Its first item opens a
		// chooser dialog, so it is clicked through invokeLater and the dialog is awaited.
		final JMenu fileMenu = ((JFrame)SwingUtilities.getWindowAncestor(handler(gui, "Top").getGuiRepresentation())).getJMenuBar().getMenu(0);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				fileMenu.getItem(0).doClick();
			}
		});
		final Window dialog = waitForWindow(JDialog.class);
		onEdt(new Task()
		{
			public void run()
			{
				JFileChooser chooser = (JFileChooser)components(dialog, JFileChooser.class, new ArrayList()).get(0);
				// This name has no file in the temporary folder, and approving it must leave the
				// current screen open.
				chooser.setSelectedFile(new File(tmp.getRoot(), "nothere.xml"));
				chooser.approveSelection();
			}
		});
		onEdt(new Task()
		{
			public void run()
			{
				assertNotNull(handler(gui, "JButton1"));
				fileMenu.getItem(1).doClick();
			}
		});
		// After the failed open and a click on the second File item, in.xml must still parse to
		// its five beans: Top, the three buttons and JPanel1.
		assertEquals(5, beans(in).size());
	}
}
