/*
 * Mutable set of display colors with built-in starting values; JMPref loads and saves each field
 * under a key of the form color.<field>, such as color.keyword, written as red:green:blue text.
 */
package com.adventnet.editor.global;

import java.awt.Color;

public class JMColors {
    public Color background=Color.white;
    public Color bracematch=new Color(255,170,150);
    public Color comment=Color.red;
    public Color cursor=Color.black;
    public Color foreground=Color.black;
    public Color keyword=Color.blue;
    public Color modifier=new Color(0,160,0);
    public Color noneditableblocks=new Color(230,230,230);
    public Color quote=new Color(255,162,0);
    public Color tree_background=Color.white;
    public Color tree_class=Color.red;
    public Color tree_error=Color.red;
    public Color tree_foreground=Color.black;
    public Color tree_member=new Color(0,160,0);
    public Color tree_method=Color.blue;
}
