package com.adventnet.builder.gui;

import static com.adventnet.builder.gui.GuiDriver.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Undo, redo and delete on a GuiTester screen, through their keys.
 */
public class ScreenModelTest implements BeanHandlerConstants
{
	static final KeyStroke UNDO = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
	static final KeyStroke REDO = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
	static final KeyStroke DELETE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);

	private ScreenModel model;
	private BeanHandler ui;
	private JComponent screen;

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
				screen = model.getScreenHandler().getHolderPanel();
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

	private BeanHandler drop(String name, int x, int y) throws Exception
	{
		assertTrue(model.addNewBean(new JButton(), name, new Point(x, y), ui.getGuiRepresentation()));
		return find(ui, name);
	}

	/**
	 * Presses Delete and answers Yes to the question it asks.
	 */
	private void deleteAndConfirm() throws Exception
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				key(screen, DELETE_KEY);
			}
		});
		final JDialog question = (JDialog)waitForWindow(JDialog.class);
		onEdt(new Task()
		{
			public void run()
			{
				button(question.getContentPane(), "Yes").doClick();
			}
		});
		onEdt(new Task()
		{
			public void run()
			{
			}
		});
	}

	@Test
	public void moveIsUndoneAndRedone() throws Exception
	{
		final BeanHandler[] b = new BeanHandler[1];
		final Rectangle[] before = new Rectangle[1];
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				b[0] = drop("JButton1", 20, 20);
				before[0] = b[0].getHolderPanel().getBounds();
				drag(b[0].getGuiRepresentation(), new Point(10, 10), new Point(110, 60));
				key(screen, UNDO);
			}
		});
		assertEquals(before[0], b[0].getHolderPanel().getBounds());
		assertFalse(b[0].isSelected());
		onEdt(new Task()
		{
			public void run()
			{
				key(screen, REDO);
			}
		});
		assertEquals(new Rectangle(before[0].x + 100, before[0].y + 50, before[0].width, before[0].height), b[0].getHolderPanel().getBounds());
	}

	@Test
	public void deleteIsUndone() throws Exception
	{
		final BeanHandler[] b = new BeanHandler[1];
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				b[0] = drop("JButton1", 20, 20);
			}
		});
		Rectangle bounds = b[0].getHolderPanel().getBounds();
		deleteAndConfirm();
		assertEquals(0, ui.getChildCount());
		assertEquals(REMOVED_FROM_GUI, b[0].getCurrentStatus());
		onEdt(new Task()
		{
			public void run()
			{
				key(screen, UNDO);
			}
		});
		assertSame(ui, b[0].getParentHandler());
		assertEquals(IN_GUI, b[0].getCurrentStatus());
		assertEquals(bounds, b[0].getHolderPanel().getBounds());
	}

	@Test
	public void deletingASelectionKeepsBeansWithoutDeletePermission() throws Exception
	{
		final BeanHandler[] b = new BeanHandler[3];
		onEdt(new Task()
		{
			public void run() throws Exception
			{
				for(int i = 0; i < 3; i++)
				{
					b[i] = drop("JButton" + i, 20 + 80 * i, 20);
				}
				b[2].removePermissions(DELETE);
				press(b[0].getGuiRepresentation(), new Point(5, 5), 0);
				press(b[1].getGuiRepresentation(), new Point(5, 5), InputEvent.CTRL_DOWN_MASK);
				press(b[2].getGuiRepresentation(), new Point(5, 5), InputEvent.CTRL_DOWN_MASK);
			}
		});
		deleteAndConfirm();
		assertEquals(1, ui.getChildCount());
		assertSame(ui, b[2].getParentHandler());
		onEdt(new Task()
		{
			public void run()
			{
				key(screen, UNDO);
			}
		});
		assertEquals(3, ui.getChildCount());
		assertSame(ui, b[0].getParentHandler());
		assertSame(ui, b[1].getParentHandler());
	}
}
