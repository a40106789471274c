package com.adventnet.builder.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Test helper that drives the builder's screens with mouse events sent straight
 * to the components, on the event thread.
 */
public class GuiDriver
{
	public interface Task
	{
		void run() throws Exception;
	}

	public static void onEdt(final Task task) throws Exception
	{
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try
				{
					task.run();
				}
				catch(Exception e)
				{
					failure[0] = e;
				}
			}
		});
		if(failure[0] != null)
		{
			throw failure[0];
		}
	}

	public static void send(Component c, int id, Point p, int mods, int button, boolean popup)
	{
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, p.x, p.y, 1, popup, button));
	}

	public static void press(Component c, Point p, int mods)
	{
		send(c, MouseEvent.MOUSE_PRESSED, p, mods | InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, false);
		send(c, MouseEvent.MOUSE_RELEASED, p, mods, MouseEvent.BUTTON1, false);
	}

	public static void rightPress(Component c, Point p)
	{
		send(c, MouseEvent.MOUSE_PRESSED, p, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, true);
	}

	/**
	 * Presses at from, drags and releases at to; both points are in c's coordinates.
	 */
	public static void drag(Component c, Point from, Point to)
	{
		send(c, MouseEvent.MOUSE_PRESSED, from, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, false);
		send(c, MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2), InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON, false);
		send(c, MouseEvent.MOUSE_DRAGGED, to, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON, false);
		send(c, MouseEvent.MOUSE_RELEASED, to, 0, MouseEvent.BUTTON1, false);
	}

	/**
	 * The point p of component from, in the coordinates of to.
	 */
	public static Point at(Component from, int x, int y, Component to)
	{
		return SwingUtilities.convertPoint(from, new Point(x, y), to);
	}

	public static BeanHandler find(BeanHandler root, String name)
	{
		if(name.equals(root.getInstanceName()))
		{
			return root;
		}
		for(int i = 0; i < root.getChildCount(); i++)
		{
			BeanHandler found = find((BeanHandler)root.getChildren().get(i), name);
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * The item of the popup menu now shown whose text or command is given,
	 * looked for in its submenus too.
	 */
	public static JMenuItem popupItem(String text)
	{
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		return findItem((JPopupMenu)path[0], text);
	}

	private static JMenuItem findItem(MenuElement menu, String text)
	{
		MenuElement[] items = menu.getSubElements();
		for(int i = 0; i < items.length; i++)
		{
			if(items[i] instanceof JMenuItem)
			{
				JMenuItem item = (JMenuItem)items[i];
				if(text.equals(item.getText()) || text.equals(item.getActionCommand()))
				{
					return item;
				}
			}
			JMenuItem found = findItem(items[i] instanceof JMenu ? ((JMenu)items[i]).getPopupMenu() : items[i], text);
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * Runs the action the screen binds to the key stroke, as the key would
	 * while the focus is on the screen.
	 */
	public static void key(JComponent screen, KeyStroke ks)
	{
		Object name = screen.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks);
		screen.getActionMap().get(name).actionPerformed(new ActionEvent(screen, ActionEvent.ACTION_PERFORMED, null));
	}

	public static void closePopups()
	{
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	/**
	 * Waits (up to 20 s) for a showing window of the given class, e.g. a modal
	 * dialog opened by invokeLater.
	 */
	public static Window waitForWindow(Class cls) throws Exception
	{
		for(int i = 0; i < 400; i++)
		{
			final Window[] found = new Window[1];
			final Class c = cls;
			onEdt(new Task()
			{
				public void run()
				{
					Window[] all = Window.getWindows();
					for(int j = 0; j < all.length; j++)
					{
						if(c.isInstance(all[j]) && all[j].isShowing())
						{
							found[0] = all[j];
						}
					}
				}
			});
			if(found[0] != null)
			{
				return found[0];
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + cls.getName() + " shown");
	}

	public static ArrayList components(Container c, Class cls, ArrayList into)
	{
		Component[] comps = c.getComponents();
		for(int i = 0; i < comps.length; i++)
		{
			if(cls.isInstance(comps[i]))
			{
				into.add(comps[i]);
			}
			if(comps[i] instanceof Container)
			{
				components((Container)comps[i], cls, into);
			}
		}
		return into;
	}

	public static AbstractButton button(Container c, String text)
	{
		ArrayList all = components(c, AbstractButton.class, new ArrayList());
		for(int i = 0; i < all.size(); i++)
		{
			if(text.equals(((AbstractButton)all.get(i)).getText()))
			{
				return (AbstractButton)all.get(i);
			}
		}
		return null;
	}
}
