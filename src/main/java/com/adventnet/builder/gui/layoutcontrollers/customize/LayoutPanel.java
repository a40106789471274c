/*
 * Contract for panels that edit a layout's settings as one string, read by getConstraints and
 * loaded by setConstraints.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import javax.swing.JPanel;

public abstract class LayoutPanel extends JPanel
{
     abstract public String getConstraints() ;
     abstract public void setConstraints(String constraints) ;
}
