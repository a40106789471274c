/*
 * Shows one method's source as three stacked text panes in a scrollable panel: a read-only grey
 * header on top, an editable body in the middle and a read-only closing part at the bottom, which
 * starts as "}". setCompleteSource cuts a whole source at two marker strings to fill the panes,
 * and getCompleteSource joins them back. getMethodScroll returns the component to put in a window,
 * since setUpUI has already placed mainPanel inside it.
 */
package com.adventnet.editor.components;

import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MethodPanel
{

    private MethodArea methodDesc = null;
    private MethodArea codeArea = null;
    private MethodArea bottomText = null;
    JPanel mainPanel;
    private JScrollPane methodScroll = null;

    public MethodPanel()
    {
        this.mainPanel = new JPanel(new BorderLayout());
        methodDesc = new MethodArea(this);
        methodDesc.setEditable(false);

        codeArea = new MethodArea(this);
        codeArea.setToolTipText("CodeArea");

        bottomText = new MethodArea(this);
        bottomText.setText("}");
        bottomText.setEditable(false);
        bottomText.setToolTipText("this part can't be edited");
        methodDesc.setToolTipText("this part can't be edited");
        // The same grey on both fixed panes sets them apart from the editable body.
        methodDesc.setBackground(new Color(231, 230, 224));
        bottomText.setBackground(new Color(231, 230, 224));

        methodDesc.setAutoscrolls(false);
        codeArea.setAutoscrolls(false);
        bottomText.setAutoscrolls(false);

        bottomText.setName("Code_Area");
        codeArea.setName("Code_Area");
        setUpUI();
    }

    public void clear()
    {
        // All three panes are emptied, including the default closing brace.
        methodDesc.setText("");
        codeArea.setText("");
        bottomText.setText("");

    }

    public JavaTextPane getCodeArea()
    {
        return codeArea;
    }

    public String getCompleteSource()
    {
        // The panes are joined with no separators, so the marker strings that setCompleteSource
        // removed are not in the result.
        return(new StringBuffer(String.valueOf(methodDesc.getText()))).append(codeArea.getText()).append(bottomText.getText()).toString();
    }

    public String getCompleteSource(String s, String s1)
    {
        // Adds s after the header and s1 after the body, each followed by a newline, so passing
        // the markers given to setCompleteSource restores them, with a newline after each.
        return(new StringBuffer(String.valueOf(methodDesc.getText()))).append(s).append("\n").append(codeArea.getText()).append(s1).append("\n").append(bottomText.getText()).toString();
    }

    public JPanel getMainPanel()
    {
        return mainPanel;
    }

    public JavaTextPane getMethodArea()
    {
        return methodDesc;
    }

    public JScrollPane getMethodScroll()
    {
        return methodScroll;
    }

    public String getSource()
    {
        return codeArea.getText();
    }

    public void insertIntoCodeArea(String s)
    {
        // The text goes in at the body's caret, not at its end.
        codeArea.insert(s, codeArea.getCaretPosition());
    }

    public static void main(String args[])
    {
        JFrame jframe = new JFrame();
        MethodPanel methodpanel = new MethodPanel();
        // Only the header is set here; the body stays empty and the bottom keeps the constructor's
        // "}".
        methodpanel.setMethodDesc("public void setValue\n{");
        methodpanel.setMethodDescAreaColor(Color.lightGray);
        jframe.getContentPane().setLayout(new BorderLayout());
        jframe.getContentPane().add(methodpanel.getMethodScroll(), "Center");
        jframe.pack();
        jframe.setVisible(true);
    }

    public void setBottomText(String s)
    {
        bottomText.setText(s);
    }

    public void setBottomTextColor(Color color)
    {
        bottomText.setBackground(color);
    }

    public void setCodeArea(String s)
    {
        codeArea.setText(s);
    }

    public void setCodeAreaColor(Color color)
    {
        codeArea.setBackground(color);
    }

    public void setCompleteSource(String s, String s1, String s2)
    {
        try
        {
            // Example: s = "A<<B>>C", s1 = "<<", s2 = ">>" gives i = 1 and header "A", then j = 4,
            // body substring(3, 4) = "B" and bottom substring(6) = "C".
            int i = s.indexOf(s1);
            if(i < 0)
            {
                // A missing start marker is reported through the same catch below, so no pane
                // changes.
                throw new StringIndexOutOfBoundsException(i);
            }
            if(i > -1)
            {
                setMethodDesc(s.substring(0, i));
            }
            // s2 is searched from the start of s. If it is absent (j = -1) or starts before s1
            // ends, substring throws after the header is already set, leaving body and bottom
            // unchanged.
            int j = s.indexOf(s2);
            setCodeArea(s.substring(i + s1.length(), j));
            setBottomText(s.substring(j + s2.length()));
        }
        catch(StringIndexOutOfBoundsException stringindexoutofboundsexception)
        {
            System.out.println(new StringBuffer("Exception while setting the complete file in Method Panel")
			   .append(stringindexoutofboundsexception).toString());
        }
    }

    public void setCompleteSource(String s, String s1, String s2, boolean flag)
    {
        // With flag true only the body is replaced; header and bottom keep their current text.
        if(!flag)
        {
		setCompleteSource(s, s1, s2);
        }
        else
		{
			try
			{
				int i = s.indexOf(s1);
				if(i < 0)
				{
					throw new StringIndexOutOfBoundsException(i);
				}
				int j = s.indexOf(s2);
				setCodeArea(s.substring(i + s1.length(), j));
			}
			catch(StringIndexOutOfBoundsException stringindexoutofboundsexception)
			{
				System.out.println(new StringBuffer("Exception while setting the code in Method Panel")
			   .append(stringindexoutofboundsexception).toString());
        }
    }
	}

    public void setDisabledAreasOpaque(boolean flag)
    {
        methodDesc.setOpaque(flag);
        bottomText.setOpaque(flag);
    }

    public void setEditableOfCodeArea(boolean flag)
    {
        codeArea.setEditable(flag);
    }

    public void setEnabledOfCodeArea(boolean flag)
    {
        codeArea.setEnabled(flag);
    }

    public void setMethodDesc(String s)
    {
        methodDesc.setText(s);
    }

    public void setMethodDescAreaColor(Color color)
    {
        methodDesc.setBackground(color);
    }

    private void setUpUI()
    {
        // North, Center and South stack the panes in source order and let the body take the spare
        // height.
        mainPanel.add(methodDesc, "North");
        mainPanel.add(codeArea, "Center");
        mainPanel.add(bottomText, "South");
        methodScroll = new JScrollPane(mainPanel);
    }

    static class MethodArea extends JavaTextPane
    {

	private final MethodPanel owner;

	MethodArea(MethodPanel methodpanel)
	{
	    owner = methodpanel;
	}

	/**
	 * Reapplies the caret colour and font from JMPref. The font is replaced only when it differs
	 * from the current one.
	 */
	public void updateGUI()
	{
	    super.setCaretColor(JMPref.color.cursor);
	    Font font = new Font(JMPref.font.fontName, JMPref.font.fontStyle, JMPref.font.fontSize);
	    if(!getFont().equals(font))
	    {
		super.setFont(new Font(JMPref.font.fontName, JMPref.font.fontStyle, JMPref.font.fontSize));
	    }
	}
    }

}
