/*
 * Paints a panel for the screen model that, when the model's grid is on, draws a light-grey grid
 * of lines spaced by the GuiVariables grid width and height.
 */
package com.adventnet.builder.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class BasePanel extends JPanel{
    private ScreenModel screenModel = null;

    public BasePanel( ScreenModel jframe )
    {
        screenModel = jframe;
	this.setName( "DrawArea" );
        
    }

    public void paintComponent( Graphics g ){
        int w;
        int h;
        super.paintComponent(g);
        if( screenModel.isGridOn() ){
            w = getWidth ();
            h = getHeight ();
            g.setColor( new  Color( 175, 175, 175 ) );
            int gridW = GuiVariables.getGridWidth();
            // With a width of 50 and a grid width of 10, the vertical lines fall at x = 0, 10, 20,
            // 30 and 40; a line is never drawn at the right edge itself.
            for( int i = 0; i< w; i += gridW ) {
                g.drawLine( i, 0, i, h );
            }

            int gridH = GuiVariables.getGridHeight();
            for( int i=0;i<h;i += gridH ){
                g.drawLine( 0, i, w, i );
            }
        }
    }
}
