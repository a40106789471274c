package com.adventnet.builder.gui;

import javax.swing.border.Border;

/** Any customization with respect to the behaviour of a bean handler. For actions related to AWT events, there 
 * are separate methods for separate events.
 */
public interface BeanHandlerUserObject
{
	void addedBackToGui();

	void boundsChanged();

	boolean canAddBackToGui();

	void childAdded( BeanHandler child );

    void childOrderChanged( BeanHandler child );

    void childRemoved( BeanHandler child, int removedAt );

    void dispose();

    void doubleClicked( java.awt.event.MouseEvent me );

    Border getHalfSelectionBorder();

    Border getSelectionBorder();

	void removedFromGui();

    void selected();

    void setHalfSelectionBorder( Border b );

    void setScreenModified();

    void setSelectionBorder( Border b );

    void showPopup( java.awt.event.MouseEvent me );

 }
