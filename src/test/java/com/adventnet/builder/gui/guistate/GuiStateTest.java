package com.adventnet.builder.gui.guistate;

import static com.adventnet.builder.gui.GuiDriver.*;
import static org.junit.Assert.*;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;
import com.adventnet.builder.gui.GuiTester;
import com.adventnet.builder.gui.ScreenModel;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the mouse states rest on, on a GuiTester screen.
 */
public class GuiStateTest implements BeanHandlerConstants
{
	private ScreenModel model;
	private BeanHandler ui;

	@Before
	public void setUp() throws Exception
	{
		onEdt(new Task()
		{
			public void run()
			{
				JFrame frame = new JFrame();
				model = new ScreenModel();
				new GuiTester(frame, model);
				frame.setVisible(true);
				frame.validate();
				ui = model.getScreenHandler().getUIHandler();
			}
		});
	}

	@After
	public void tearDown() throws Exception
	{
		onEdt(new Task()
		{
			public void run()
			{
				Window[] all = Window.getWindows();
				for(int i = 0; i < all.length; i++)
				{
					all[i].dispose();
				}
			}
		});
	}

	private BeanHandler drop(Object bean, String name, int x, int y, BeanHandler parent) throws Exception
	{
		assertTrue(model.addNewBean(bean, name, new Point(x, y), parent.getGuiRepresentation()));
		return find(ui, name);
	}

	@Test
	public void dropsAndMovesOffTheUIAreaAreRefused() throws Exception
	{
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				JComponent screen = model.getScreenHandler().getHolderPanel();
				assertFalse(model.addNewBean(new JButton(), "JButton1", new Point(-20, -20), screen));
				try
				{
					// below the UI area lies the area of beans without a GUI
					model.addNewBean(new JButton(), "JButton1", new Point(20, screen.getHeight() - 20), screen);
					fail("a GUI bean was dropped outside the UI area");
				}
				catch(Exception expected)
				{
				}
				assertEquals(0, ui.getChildCount());

				BeanHandler button = drop(new JButton(), "JButton1", 20, 20, ui);
				Rectangle bounds = button.getHolderPanel().getBounds();
				JComponent b = button.getGuiRepresentation();
				drag(b, new Point(10, 10), new Point(-400, -400));
				assertSame(ui, button.getParentHandler());
				assertEquals(bounds, button.getHolderPanel().getBounds());
				drag(b, new Point(10, 10), at(screen, 20, screen.getHeight() - 20, b));
				assertSame(ui, button.getParentHandler());
				assertEquals(bounds, button.getHolderPanel().getBounds());
				assertSame(model.getDefaultState(), model.getCurrentState());
			}
		});
	}

	@Test
	public void beanWithoutMovePermissionIsNeitherMovedNorResizedFromItsLeftEdge() throws Exception
	{
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				BeanHandler button = drop(new JButton(), "JButton1", 40, 40, ui);
				button.removePermissions(MOVE);
				JComponent holder = button.getHolderPanel();
				Rectangle bounds = holder.getBounds();
				drag(button.getGuiRepresentation(), new Point(10, 10), new Point(60, 60));
				assertEquals(bounds, holder.getBounds());
				drag(holder, new Point(1, 10), new Point(-20, 10));
				assertEquals(bounds, holder.getBounds());
				drag(holder, new Point(holder.getWidth() - 1, 10), new Point(holder.getWidth() + 19, 10));
				assertEquals(new Rectangle(bounds.x, bounds.y, bounds.width + 20, bounds.height), holder.getBounds());
			}
		});
	}

	@Test
	public void containerDraggedOntoItsOwnChildStaysOutOfIt() throws Exception
	{
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				BeanHandler outer = drop(new JPanel(), "JPanel1", 20, 20, ui);
				outer.getHolderPanel().setBounds(20, 20, 200, 150);
				outer.getHolderPanel().validate();
				BeanHandler inner = drop(new JPanel(), "JPanel2", 30, 30, outer);
				outer.getHolderPanel().validate();
				JComponent o = outer.getGuiRepresentation();
				Point onInner = at(inner.getGuiRepresentation(), 5, 5, o);
				drag(o, new Point(onInner.x - 15, onInner.y + 10), onInner);
				assertSame(ui, outer.getParentHandler());
				assertSame(outer, inner.getParentHandler());
				assertEquals(new Point(35, 10), outer.getHolderPanel().getLocation());
			}
		});
	}

	@Test
	public void ctrlClickTakingTheLastButOneBeanLeavesASingleSelection() throws Exception
	{
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				BeanHandler one = drop(new JButton(), "JButton1", 20, 20, ui);
				BeanHandler two = drop(new JButton(), "JButton2", 120, 20, ui);
				press(one.getGuiRepresentation(), new Point(5, 5), 0);
				press(two.getGuiRepresentation(), new Point(5, 5), InputEvent.CTRL_DOWN_MASK);
				assertSame(model.getMultipleState(), model.getCurrentState());
				assertSame(one, model.getMultipleState().getReferenceBean());
				press(two.getGuiRepresentation(), new Point(5, 5), InputEvent.CTRL_DOWN_MASK);
				assertSame(model.getDefaultState(), model.getCurrentState());
				assertSame(one, model.getDefaultState().getSelectedHandler());
				assertTrue(one.isSelected());
				assertFalse(two.isSelected());
			}
		});
	}
}
