/*
 * Font settings holder; JMPref reads and writes only fontName, fontStyle and fontSize from the
 * preferences file and does not touch the Font objects.
 */
package com.adventnet.editor.global;

import java.awt.Font;

public class JMFonts {
    public Font defaultF=new Font("Courier", Font.PLAIN, 12);
    public Font status=new Font("Courier", Font.PLAIN, 12);
    public Font message=new Font("Helvetica", Font.PLAIN, 12);
    public Font button=new Font("Helvetica", Font.BOLD, 12);
    public Font label=new Font("Helvetica", Font.PLAIN, 12);
    // need that for setting the font preferences
    public int fontStyle=Font.PLAIN;
    public String fontName="Dialog";
    public int fontSize=12;
}
