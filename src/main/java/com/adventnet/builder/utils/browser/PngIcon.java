package com.adventnet.builder.utils.browser;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * PngIcon is an ImageIcon read from a class-path or URL image; a missing image gives an empty icon.
 */
public class PngIcon extends ImageIcon
{
	/**
	 * @param path the class-path name of the image, without a leading "/"
	 */
	public PngIcon(String path)
	{
		this(findResource(path), path);
	}

	public PngIcon(URL url, String description)
	{
		super();
		if (description != null)
		{
			setDescription(description);
		}
		if (url != null)
		{
			Image image = Toolkit.getDefaultToolkit().getImage(url);
			if (image != null)
			{
				setImage(image);
			}
		}
	}

	private static URL findResource(String path)
	{
		if (path == null)
		{
			return null;
		}
		ClassLoader loader = PngIcon.class.getClassLoader();
		if (loader == null)
		{
			return ClassLoader.getSystemResource(path);
		}
		return loader.getResource(path);
	}
}
