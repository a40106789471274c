package com.adventnet.builder.gui.draw;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * GlassIconPanel is the glass pane shown while a bean is being dropped: it
 * carries the bean's icon under the mouse, fires "MOVED" as the mouse moves and
 * "FINISHED" (left button) or "CANCELLED" when the mouse is released.
 */
public class GlassIconPanel extends JComponent implements MouseListener, MouseMotionListener
{
	private ActionListener listener;
	private JFrame frame;
	private Component oldGlassPane;
	private Icon icon;
	private String text;
	private MouseEvent lastEvent;

	public GlassIconPanel()
	{
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void showGlassPanel(ActionListener lis, JFrame frame, int mode, Icon icon, String text)
	{
		this.listener = lis;
		this.icon = icon;
		this.text = text;
		this.lastEvent = null;
		if(frame.getGlassPane() != this)
		{
			this.frame = frame;
			this.oldGlassPane = frame.getGlassPane();
			frame.setGlassPane(this);
		}
		setVisible(true);
		repaint();
	}

	/**
	 * Returns the last mouse event; its point is in the coordinates of its source.
	 */
	public MouseEvent getLastEvent()
	{
		return lastEvent;
	}

	private void fire(String command)
	{
		if(listener != null)
		{
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
		}
	}

	protected void paintComponent(Graphics g)
	{
		if(lastEvent == null)
		{
			return;
		}
		Point p = lastEvent.getPoint();
		if(icon != null)
		{
			icon.paintIcon(this, g, p.x, p.y);
		}
		if(text != null && text.length() > 0)
		{
			g.drawString(text, p.x, p.y);
		}
	}

	public void mouseMoved(MouseEvent me)
	{
		lastEvent = me;
		repaint();
		fire("MOVED");
	}

	public void mouseDragged(MouseEvent me)
	{
		mouseMoved(me);
	}

	public void mouseReleased(MouseEvent me)
	{
		lastEvent = me;
		setVisible(false);
		fire(SwingUtilities.isLeftMouseButton(me) ? "FINISHED" : "CANCELLED");
		if(frame != null && frame.getGlassPane() == this)
		{
			frame.setGlassPane(oldGlassPane);
			frame = null;
		}
	}

	public void mouseClicked(MouseEvent me)
	{
	}

	public void mousePressed(MouseEvent me)
	{
	}

	public void mouseEntered(MouseEvent me)
	{
	}

	public void mouseExited(MouseEvent me)
	{
	}
}
