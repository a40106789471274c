/*
 * Checks that ScreenPreview turns a saved screen file into a Swing component tree. The first test
 * writes screen XML to a temporary folder, opens it and saves it again through PersistentGUI, then
 * builds the preview from the saved file. The other two tests build the preview straight from a
 * path. Each test builds its components inside a task passed to the statically imported onEdt, and
 * passes the preview out through a one-element array. The asserts then walk the tree with
 * getComponent, and tearDown disposes the windows after every test.
 */
package com.adventnet.builder.runtimegui;

import static com.adventnet.builder.gui.GuiDriver.*;
import static org.junit.Assert.*;

import com.adventnet.builder.persistentgui.PersistentGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScreenPreviewTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() throws Exception
	{
		disposeWindows();
	}

	@Test
	public void previewShowsTheSwingComponentsOfASavedScreen() throws Exception
	{
		// Top is the root bean. JPanel1 sits at 150,20,200,150 with a Position Layout and holds
		// JButton1 at 10,30,80,30. JPanel2 sits at 10,20,120,100 with a Flow Layout and holds
		// JButton2, whose constraint is just "0".
		File in = tmp.newFile("in.xml");
		FileWriter w = new FileWriter(in);
		w.write("<screen><property name=\"Screen Width\" value=\"400\"/><property name=\"Screen Height\" value=\"250\"/>"
			+ "<bean><property name=\"InstanceName\" value=\"Top\"/><property name=\"Panel\" value=\"container\"/></bean>"
			+ "<bean><property name=\"InstanceName\" value=\"JPanel1\"/><property name=\"ClassName\" value=\"javax.swing.JPanel\"/>"
			+ "<property name=\"Panel\" value=\"Top\"/><property name=\"Layout Constraints\" value=\"150,20,200,150\"/>"
			+ "<property name=\"Layout Manager\" value=\"Position Layout\"/></bean>"
			+ "<bean><property name=\"InstanceName\" value=\"JButton1\"/><property name=\"ClassName\" value=\"javax.swing.JButton\"/>"
			+ "<property name=\"Panel\" value=\"JPanel1\"/><property name=\"Layout Constraints\" value=\"10,30,80,30\"/></bean>"
			+ "<bean><property name=\"InstanceName\" value=\"JPanel2\"/><property name=\"ClassName\" value=\"javax.swing.JPanel\"/>"
			+ "<property name=\"Panel\" value=\"Top\"/><property name=\"Layout Constraints\" value=\"10,20,120,100\"/>"
			+ "<property name=\"Layout Manager\" value=\"Flow Layout\"/></bean>"
			+ "<bean><property name=\"InstanceName\" value=\"JButton2\"/><property name=\"ClassName\" value=\"javax.swing.JButton\"/>"
			+ "<property name=\"Panel\" value=\"JPanel2\"/><property name=\"Layout Constraints\" value=\"0\"/></bean>"
			+ "</screen>");
		w.close();
		final String saved = new File(tmp.getRoot(), "saved.xml").getPath();
		final String inPath = in.getPath();
		// Anonymous classes can only capture final locals, so the task sets the slot of this array
		// instead.
		final ScreenPreview[] preview = new ScreenPreview[1];
		onEdt(new Task()
		{
			public void run()
			{
				// Because the preview reads saved.xml, it sees the file as PersistentGUI writes
				// it, not the hand-written input.
				PersistentGUI gui = new PersistentGUI(new JFrame());
				gui.openFile(inPath);
				gui.saveFile(saved);
				preview[0] = new ScreenPreview(saved);
			}
		});
		// The preferred width comes from the Screen Width property, which is 400 in the input.
		assertEquals(400, preview[0].getPreferredSize().width);
		Container top = (Container)preview[0].getComponent(0);
		assertEquals(JPanel.class, top.getClass());
		// A null layout means the children keep the bounds given in their Layout Constraints.
		assertNull(top.getLayout());
		// the order of a Position layout's children is not kept
		int positionPanel = (((Container)top.getComponent(0)).getLayout() == null) ? 0 : 1;
		// The Position panel is the child with a null layout. If child 0 has one, positionPanel is
		// 0 and the Flow panel is at 1 - 0 = 1; otherwise the two indexes swap.
		Container panel = (Container)top.getComponent(positionPanel);
		// The four constraint numbers read as x, y, width and height.
		assertEquals(new Rectangle(150, 20, 200, 150), panel.getBounds());
		Component button = panel.getComponent(0);
		assertTrue(button instanceof JButton);
		assertEquals(new Rectangle(10, 30, 80, 30), button.getBounds());
		// a bean in a Flow layout keeps the size it has in the design
		Container flow = (Container)top.getComponent(1 - positionPanel);
		assertEquals(new JButton().getPreferredSize(), flow.getComponent(0).getPreferredSize());
	}

	@Test
	public void aFileWithoutBeansGivesAnEmptyPreview() throws Exception
	{
		final ScreenPreview[] preview = new ScreenPreview[1];
		onEdt(new Task()
		{
			public void run()
			{
				// A file that does not exist gives a preview with no children instead of failing.
				preview[0] = new ScreenPreview(new File(tmp.getRoot(), "missing.xml").getPath());
			}
		});
		assertEquals(0, preview[0].getComponentCount());
	}

	@Test
	public void aBeanWithoutItsPanelLeavesTheOthersInThePreview() throws Exception
	{
		final File in = tmp.newFile("in.xml");
		FileWriter w = new FileWriter(in);
		// JLabel1 has no Panel property, so nothing holds it. JButton1 goes into Top.
		w.write("<screen><bean><property name=\"InstanceName\" value=\"Top\"/><property name=\"Panel\" value=\"container\"/></bean>"
			+ "<bean><property name=\"InstanceName\" value=\"JLabel1\"/><property name=\"ClassName\" value=\"javax.swing.JLabel\"/></bean>"
			+ "<bean><property name=\"InstanceName\" value=\"JButton1\"/><property name=\"ClassName\" value=\"javax.swing.JButton\"/>"
			+ "<property name=\"Panel\" value=\"Top\"/><property name=\"Layout Constraints\" value=\"10,30,80,30\"/></bean>"
			+ "</screen>");
		w.close();
		final ScreenPreview[] preview = new ScreenPreview[1];
		onEdt(new Task()
		{
			public void run()
			{
				preview[0] = new ScreenPreview(in.getPath());
			}
		});
		Container top = (Container)preview[0].getComponent(0);
		// Only JButton1 reached Top. The bean without a panel was left out and did not stop the
		// rest.
		assertEquals(1, top.getComponentCount());
		assertEquals(new Rectangle(10, 30, 80, 30), top.getComponent(0).getBounds());
	}
}
