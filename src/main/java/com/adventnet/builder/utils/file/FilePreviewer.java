/*
 * Listens to a JFileChooser for selected-file changes and loads the chosen file as an image. An
 * image larger than 100 pixels on either side is scaled so its longer side is 100. The thumbnail
 * is then painted centred in the component.
 */
package com.adventnet.builder.utils.file;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * FilePreviewer is a file chooser accessory that shows a small picture of the
 * selected image file.
 */
public class FilePreviewer extends JComponent implements PropertyChangeListener
{
	private static final int SIZE = 100;
	private ImageIcon thumbnail = null;

	public FilePreviewer(JFileChooser chooser)
	{
		setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
		chooser.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent pce)
	{
		if(!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(pce.getPropertyName()))
		{
			return;
		}
		// Cleared first, so a directory, a missing file or a non-image leaves the preview empty.
		thumbnail = null;
		File file = (File)pce.getNewValue();
		if(file != null && file.isFile())
		{
			ImageIcon icon = new ImageIcon(file.getPath());
			if(icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE)
			{
				if(icon.getIconWidth() >= icon.getIconHeight())
				{
					// Example: 400x200 scales to width 100, and -1 keeps the aspect ratio, giving
					// 100x50.
					icon = new ImageIcon(icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT));
				}
				else
				{
					icon = new ImageIcon(icon.getImage().getScaledInstance(-1, SIZE, Image.SCALE_DEFAULT));
				}
			}
			// A file that does not load as an image gives a non-positive width and is not shown.
			if(icon.getIconWidth() > 0)
			{
				thumbnail = icon;
			}
		}
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		if(thumbnail != null)
		{
			int x = (getWidth() - thumbnail.getIconWidth()) / 2;
			int y = (getHeight() - thumbnail.getIconHeight()) / 2;
			// Clamping at 0 pins the thumbnail to the top-left corner when the component is
			// smaller than the image.
			thumbnail.paintIcon(this, g, Math.max(x, 0), Math.max(y, 0));
		}
	}
}
