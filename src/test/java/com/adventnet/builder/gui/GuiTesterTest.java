/*
 * UI tests for the screen builder: each test opens a GuiTester on a ScreenModel, switches a
 * container's layout through its right-click popup, opens the layout properties window and checks
 * that the edits reach the live container. Swing work runs inside Task blocks handed to
 * GuiDriver's onEdt, and the assertions run on the test thread after each block returns. The frame
 * and model fields are the state shared across a test's blocks, and tearDown disposes the windows
 * after every test.
 */
package com.adventnet.builder.gui;

import static com.adventnet.builder.gui.GuiDriver.*;
import static org.junit.Assert.*;

import com.adventnet.builder.gui.layoutcontrollers.BorderLayoutController;
import com.adventnet.builder.gui.layoutcontrollers.FlowLayoutController;
import com.adventnet.builder.gui.layoutcontrollers.customize.CustomizeWindow;
import com.adventnet.builder.gui.layoutcontrollers.customize.LayoutDialog;
import com.adventnet.builder.gui.layoutcontrollers.customize.TabLayoutDialog;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class GuiTesterTest
{
	private JFrame frame;
	private ScreenModel model;

	@After
	public void tearDown() throws Exception
	{
		disposeWindows();
	}

	@Test
	public void uiAreaIsSelectedResizedAndGivenALayoutWithItsProperties() throws Exception
	{
		// One-element arrays let the anonymous Task store values that the test thread reads after
		// onEdt returns.
		final BeanHandler[] ui = new BeanHandler[1];
		final Rectangle[] before = new Rectangle[1];
		onEdt(new Task()
		{
			public void run()
			{
				frame = new JFrame();
				model = new ScreenModel();
				new GuiTester(frame, model);
				frame.setVisible(true);
				frame.validate();
				ui[0] = model.getScreenHandler().getUIHandler();
				BeanHolderPanel holder = ui[0].getHolderPanel();
				// The bounds taken before the drag are the base for the expected size after it.
				before[0] = holder.getBounds();
				// a press on its bottom right corner selects the UI area and resizes it
				drag(holder, new Point(holder.getWidth() - 2, holder.getHeight() - 2),
					new Point(holder.getWidth() - 102, holder.getHeight() - 52));
			}
		});
		assertTrue(ui[0].isSelected());
		// The drag moves the corner by -100 and -50, so the origin stays and the size shrinks by
		// exactly that much; 400 by 300, for example, would become 300 by 250.
		assertEquals(new Rectangle(before[0].x, before[0].y, before[0].width - 100, before[0].height - 50),
			ui[0].getHolderPanel().getBounds());

		onEdt(new Task()
		{
			public void run()
			{
				rightPress(ui[0].getGuiRepresentation(), new Point(50, 50));
				popupItem("FlowLayoutController").doClick();
				// The popup is closed and opened again so that the next popup is built for the
				// container that now has a FlowLayoutController.
				closePopups();
				rightPress(ui[0].getGuiRepresentation(), new Point(50, 50));
			}
		});
		assertTrue(ui[0].getLayoutController() instanceof FlowLayoutController);
		final LayoutDialog dialog = openLayoutProperties();
		onEdt(new Task()
		{
			public void run()
			{
				// The first text field of the dialog is taken to be the horizontal gap, which the
				// assertion after this block checks.
				ArrayList fields = components(dialog.getContentPane(), JTextField.class, new ArrayList());
				JTextField hgap = (JTextField)fields.get(0);
				hgap.setText("25");
				// as when the user leaves the field for the Apply button
				FocusListener[] ls = hgap.getFocusListeners();
				for(int i = 0; i < ls.length; i++)
				{
					ls[i].focusLost(new FocusEvent(hgap, FocusEvent.FOCUS_LOST));
				}
				// Apply sets the gap without closing the dialog, as the isShowing check below
				// confirms.
				button(dialog.getContentPane(), "Apply").doClick();
			}
		});
		assertEquals(25, ((FlowLayout)ui[0].getGuiRepresentation().getLayout()).getHgap());
		assertTrue(dialog.isShowing());
		onEdt(new Task()
		{
			public void run()
			{
				button(dialog.getContentPane(), "Cancel").doClick();
			}
		});
		// Cancel is what closes the dialog here.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void borderLayoutPropertiesMoveOnlyTheBeanGivenANewPosition() throws Exception
	{
		model = showTester();
		final BeanHandler ui = model.getScreenHandler().getUIHandler();
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				rightPress(ui.getGuiRepresentation(), new Point(50, 50));
				popupItem("BorderLayoutController").doClick();
				closePopups();
				// A is added near the top middle, B near the bottom middle and C near the left
				// middle of the area, which the existing comment takes as North, South and West.
				assertTrue(model.addNewBean(new JButton(), "A", new Point(290, 10), ui.getGuiRepresentation()));
				assertTrue(model.addNewBean(new JButton(), "B", new Point(290, 340), ui.getGuiRepresentation()));
				assertTrue(model.addNewBean(new JButton(), "C", new Point(10, 175), ui.getGuiRepresentation()));
				// The popup is opened at the centre of the area, clear of the three beans, so it
				// belongs to the area's layout.
				rightPress(ui.getGuiRepresentation(), new Point(290, 175));
			}
		});
		assertTrue(ui.getLayoutController() instanceof BorderLayoutController);
		final LayoutDialog dialog = openLayoutProperties();
		onEdt(new Task()
		{
			public void run()
			{
				ArrayList boxes = components(dialog.getContentPane(), JComboBox.class, new ArrayList());
				JComboBox bean = (JComboBox)boxes.get(0);
				// A goes from North to South, where B is; then B is only looked at
				bean.setSelectedItem("A");
				((JComboBox)boxes.get(1)).setSelectedItem("South");
				bean.setSelectedItem("B");
				button(dialog.getContentPane(), "OK").doClick();
			}
		});
		// After OK, A holds South and B, which held South, now holds North, while C keeps West.
		assertEquals("South", ui.getConstraints(find(ui, "A")));
		assertEquals("North", ui.getConstraints(find(ui, "B")));
		assertEquals("West", ui.getConstraints(find(ui, "C")));
	}

	@Test
	public void gridBagLayoutPropertiesShowABeanWithOnlyGridxRelative() throws Exception
	{
		model = showTester();
		final BeanHandler ui = model.getScreenHandler().getUIHandler();
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				rightPress(ui.getGuiRepresentation(), new Point(5, 5));
				popupItem("GridBagLayoutController").doClick();
				closePopups();
				assertTrue(model.addNewBean(new JButton(), "A", new Point(10, 10), ui.getGuiRepresentation()));
				assertTrue(model.addNewBean(new JButton(), "B", new Point(10, 10), ui.getGuiRepresentation()));
				((GridBagConstraints)ui.getConstraints(find(ui, "A"))).gridx = 0;
				((GridBagConstraints)ui.getConstraints(find(ui, "A"))).gridy = 0;
				// B keeps gridx RELATIVE, as the Gridx box of the customizer can leave it
				((GridBagConstraints)ui.getConstraints(find(ui, "B"))).gridy = 0;
				// The popup is opened again after the constraints are changed, so Layout
				// Properties starts from them.
				rightPress(ui.getGuiRepresentation(), new Point(5, 5));
				popupItem("Layout Properties").doClick();
			}
		});
		// Here the popup item is clicked inside the Task itself, and the customize window is then
		// waited for from the test thread.
		CustomizeWindow win = (CustomizeWindow)waitForWindow(CustomizeWindow.class);
		// Both beans appear in the work panel, B included, though its gridx is still RELATIVE.
		assertEquals(2, win.getWorkAreaPanel().getWorkPanel().getComponentCount());
	}

	@Test
	public void tabLayoutPropertiesKeepCommasInTheTitleAndToolTip() throws Exception
	{
		model = showTester();
		final BeanHandler ui = model.getScreenHandler().getUIHandler();
		final JTabbedPane tabs = new JTabbedPane();
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				assertTrue(model.addNewBean(tabs, "T", new Point(10, 10), ui.getGuiRepresentation()));
				// A is dropped at the centre of the tab pane so that it becomes its only tab.
				assertTrue(model.addNewBean(new JButton(), "A", new Point(tabs.getWidth() / 2, tabs.getHeight() / 2), tabs));
				// The press is inside the tab pane, near its top right, so the popup and the
				// dialog it opens belong to the tab pane and not to the UI area.
				rightPress(tabs, new Point(tabs.getWidth() - 5, 5));
			}
		});
		final TabLayoutDialog dialog = (TabLayoutDialog)openLayoutProperties(TabLayoutDialog.class);
		onEdt(new Task()
		{
			public void run()
			{
				ArrayList fields = components(dialog.getContentPane(), JTextField.class, new ArrayList());
				// Field 0 is used as the tab title and field 2 as its tool tip.
				JTextField title = (JTextField)fields.get(0);
				title.setText("Hello, World");
				((JTextField)fields.get(2)).setText("Tip, more");
				// as when the user leaves the field for the OK button
				FocusListener[] ls = title.getFocusListeners();
				for(int i = 0; i < ls.length; i++)
				{
					ls[i].focusLost(new FocusEvent(title, FocusEvent.FOCUS_LOST));
				}
				button(dialog.getContentPane(), "OK").doClick();
			}
		});
		// One tab with the whole texts shows that the commas did not split the values into more
		// entries.
		assertEquals(1, tabs.getTabCount());
		assertEquals("Hello, World", tabs.getTitleAt(0));
		assertEquals("Tip, more", tabs.getToolTipTextAt(0));
	}

	/** Layout Properties of the open popup; the dialog is modal, so it is clicked later on the event thread. */
	private static LayoutDialog openLayoutProperties() throws Exception
	{
		return (LayoutDialog)openLayoutProperties(LayoutDialog.class);
	}

	private static Window openLayoutProperties(Class dialogClass) throws Exception
	{
		// Clicking from a later event-thread call keeps the test thread free while the modal
		// dialog blocks that call.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				popupItem("Layout Properties").doClick();
			}
		});
		// Returned as a Window; each caller casts it to the class it passed in.
		return waitForWindow(dialogClass);
	}
}
