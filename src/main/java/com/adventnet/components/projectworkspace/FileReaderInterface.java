package com.adventnet.components.projectworkspace;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;

/**
 * FileReaderInterface loads the images and XML files named in the menu and toolbar documents.
 */
public interface FileReaderInterface {

	public ImageIcon loadImageFile(String fileName) throws FrameworkException;

	public Document loadXMLFile(String fileName) throws FrameworkException;
}
