/*
 * Builds an XMLToolBar from a toolbar XML element and reports failures with ToolBarException.
 */
package com.adventnet.components.toolbarframework;

import org.w3c.dom.Element;

public interface ToolBarParserInterface{
    public XMLToolBar constructToolBar(Element toolBarElement) throws ToolBarException;
}
