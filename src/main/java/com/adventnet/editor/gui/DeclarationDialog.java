/*
 * Shows a dialog where the user types one declaration and picks access and modifier options, then
 * builds source text from them and checks it by parsing with JMClassReader. The constructor lays
 * out the widgets and wires SymWindow and SymAction. Ok leads to add_Action, which builds
 * modifierstring and picks createMember, createMethod or createClass by objecttype. Each of these
 * tries the raw text first, then retries with a stub completion appended, and on success stores
 * the result in text. The public fields text and addaction carry the outcome out of the dialog;
 * setIndent changes the prefix used by the next Ok.
 */
package com.adventnet.editor.gui;

import com.adventnet.builder.utils.window.CustomDialog;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.readers.JMClassReader;

import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class DeclarationDialog extends CustomDialog
{	
	/**
	 * Static, so one value is shared by every instance; each constructor call replaces it with
	 * JMPref.tabsize spaces.
	 */
	static public String offset="    "; // tab '    '; 
	/**
	 * Set to true only when Ok produces a declaration the parser accepts; Cancel sets it false and
	 * closing the window leaves it unchanged.
	 */
	public boolean addaction=false;
	/**
	 * Stays null until a create method succeeds, then holds the indented, modifier-prefixed
	 * declaration.
	 */
	public String text;
	Frame parent;
	/**
	 * Prefix for the declaration line, and repeated twice for stub body lines; setIndent replaces
	 * it.
	 */
	String indentation = "    ";
	
	/**
	 * 0 means member, 1 method, 2 class; the two-argument constructor leaves it 0.
	 */
	int objecttype;
	/**
	 * Rebuilt from the current selections on every Ok press, always ending in a space when not
	 * empty.
	 */
	String modifierstring;
	
	JLabel declabel=new JLabel("Declaration:");
	JTextField declarationtext=new JTextField(30);
	
	JCheckBox finalcheck=new JCheckBox("Final");
	JCheckBox abstractcheck=new JCheckBox("Abstract");
	JCheckBox staticcheck=new JCheckBox("Static");
	
	ButtonGroup accessgroup=new ButtonGroup();
	
	JRadioButton packageradio=new JRadioButton("Package");
	JRadioButton publicradio=new JRadioButton("Public");
	JRadioButton protectedradio=new JRadioButton("Protected");
	JRadioButton privateradio=new JRadioButton("Private");
	
	JButton okbutton = new JButton("Ok");
	JButton cancelbutton = new JButton("Cancel");
	
	
	/**
	 * A type outside 0 to 2 keeps the title "Insert", and Ok then matches no branch in add_Action,
	 * so the dialog stays open.
	 */
	public DeclarationDialog(Frame parent,int type, boolean modal)
	{
		this(parent,modal);
		this.objecttype=type;
		String title = "Insert";
		if ( type == 0)
			title = title + " Member";
		else if ( type == 1)
			title = title + " Method";
		else if ( type == 2)
			title = title + " Class";
		setTitle(title);
	}
	
	public DeclarationDialog(Frame parent, boolean modal)
	{
		super(parent,modal);
		this.parent=parent;
		// Builds one tab's worth of spaces, e.g. tabsize 4 gives "    ".
		char[] chars=new char[JMPref.tabsize];
		for(int i=0;i<chars.length;i++)
		{
			chars[i]=' ';
		}	
		offset = new String(chars);

		// Package is preselected, so by default add_Action adds no access keyword.
		packageradio.setSelected(true);
		accessgroup.add(packageradio);
		accessgroup.add(publicradio);
		accessgroup.add(protectedradio);
		accessgroup.add(privateradio);
		
		declarationtext.setFont(new Font("Courier",Font.PLAIN,12));
		
		Container decpanel = new JPanel();
		decpanel.setLayout(new GridLayout(2,1));
		decpanel.add(declabel);
		decpanel.add(declarationtext);

		JPanel modifierpanel=new JPanel();
		modifierpanel.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(),"Modifiers:"));
		Container leftmodifierpanel = new JPanel();
		leftmodifierpanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.anchor=gbc.WEST;
		leftmodifierpanel.add(packageradio,gbc);
		gbc.gridy=1;
		leftmodifierpanel.add(publicradio,gbc);
		gbc.gridy=2;
		leftmodifierpanel.add(protectedradio,gbc);
		gbc.gridy=3;
		leftmodifierpanel.add(privateradio,gbc);
		
		Container rightmodifierpanel=new JPanel();
		rightmodifierpanel.setLayout(new GridBagLayout());
		gbc=new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.anchor=gbc.WEST;
		rightmodifierpanel.add(finalcheck,gbc);
		gbc.gridy=1;
		rightmodifierpanel.add(abstractcheck,gbc);
		gbc.gridy=2;
		rightmodifierpanel.add(staticcheck,gbc);
		
		modifierpanel.setLayout(new GridLayout(1,2));
		modifierpanel.add(leftmodifierpanel);
		modifierpanel.add(rightmodifierpanel);
		
		JPanel mainpanel=new JPanel();
		mainpanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		mainpanel.setLayout(new GridBagLayout());
		
		gbc=new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		mainpanel.add(decpanel,gbc);
		gbc.gridy=1;
		mainpanel.add(modifierpanel,gbc);
		
		Container buttonpanel=new JPanel();
		buttonpanel.add(okbutton);
		buttonpanel.add(cancelbutton);
		
		Container content=getContentPane();
		content.setLayout(new GridBagLayout());
		gbc=new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.insets=new Insets(5,5,5,5);
		gbc.ipadx=5;gbc.ipady=5;
		content.add(mainpanel,gbc);
		
		gbc.gridy=2;
		content.add(buttonpanel,gbc);
		
		pack();
		addWindowListener(new SymWindow(this));
		SymAction addlistener = new SymAction();
		okbutton.addActionListener(addlistener);
		cancelbutton.addActionListener(addlistener);
		
		// Places the dialog a quarter of the way into the parent, e.g. parent at (100,100) sized
		// 800x600 puts it at (300,250).
		Rectangle rec=getParent().getBounds();
		getBounds();
		setLocation(rec.x+rec.width/4,rec.y+rec.height/4);
	}

	/**
	 * Closing the window only disposes; unlike Cancel it does not touch addaction or text.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		private final DeclarationDialog adaptee;
		SymWindow(DeclarationDialog adaptee)
		{
			this.adaptee = adaptee;
		}
	
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if ( object == adaptee)
				adaptee.Dialog1_WindowClosing(event);
		}
	} 

	void Dialog1_WindowClosing(WindowEvent event)
	{
		dispose();
	}

	/**
	 * Routes both buttons through one listener by comparing the event source.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if ( object == okbutton )
				add_Action(event);
			else if ( object == cancelbutton)
				cancel_Action(event);
		}
	}

	/**
	 * Access keyword comes first, then static, final, abstract in that fixed order; e.g. Public
	 * with Static and Final gives "public static final ". When the create method returns false the
	 * dialog is not disposed, so the user can edit and retry.
	 */
	void add_Action(ActionEvent event)
	{
		modifierstring = "";

		if (publicradio.isSelected() == true )
			modifierstring = "public ";
		else if (protectedradio.isSelected() == true )
			modifierstring = "protected ";
		else if (privateradio.isSelected() == true )
			modifierstring = "private ";
	
		if (staticcheck.isSelected() == true )
			modifierstring += "static ";
		if (finalcheck.isSelected() == true )
			modifierstring += "final ";
		if (abstractcheck.isSelected() == true )
			modifierstring += "abstract ";

		if ( this.objecttype == 0 )
		{
			if ( createMember() == true)
			{
				addaction = true;
				dispose();
			}
		}
		else if ( this.objecttype == 1 )
		{
			if (createMethod() == true)
			{
				addaction = true;
				dispose();
			}
		}
		else if ( this.objecttype == 2 )
		{
			if (createClass() == true)
			{
				addaction = true;
				dispose();
			}
		}
	}

	void cancel_Action(ActionEvent event)
	{
		addaction=false;
		dispose();
	}

	 /**
	  * The empty check fails only when indentation, modifiers and typed text are all empty, so
	  * blank typed text still reaches the parser. E.g. "int count" with Private becomes "
	  * private int count"; if the reader does not report type 0, "    private int count;\n" is
	  * tried instead.
	  */
	 boolean createMember()
	{
		String str = indentation + modifierstring + declarationtext.getText();
		if( str.equals("") == false)
		{
			// type 0 is a member (variable) declaration
			JMClassReader classReader=new JMClassReader(str);
			if(classReader.getType() == 0)
			{
				// The first form gets a newline appended so both success paths end with one.
				text=str+"\n";
				return true;
			}
			else
			{
				str+=";\n";
				classReader=new JMClassReader(str);
				if(classReader.getType() == 0)
				{
					text=str;
					return true;
				}
			}	
		}
		
		getBounds();
		// Shown for every rejected input, including the empty case; returning false keeps the
		// dialog open.
		new WarningDialog(parent,"Warning!","Member Declaration Error! "+JMClassReader.PARSING_ERROR).show();
		
		return false;
	}

	boolean createMethod()
	{
		String str = indentation + modifierstring + declarationtext.getText();
		if(str.equals("") == false)
		{
			// type 1 is a method declaration
			JMClassReader classReader=new JMClassReader(str);
			if(classReader.getType() == 1)
			{	
				text=str;
				return true;
			}
			else
			{
				// Second attempt treats the text as a full signature and adds a stub body
				// returning null, body line indented twice.
				str += " {\n"+indentation+indentation+"return null;\n"+indentation+"}\n";
				classReader=new JMClassReader(str);
				if(classReader.getType() == 1)
				{
					text=str;
					return true;
				}
				else
				{
					// Third attempt rebuilds from the raw text and inserts "()", so "String
					// getName" becomes "    String getName() {" plus a stub body; this form has no
					// trailing newline.
					str=indentation+modifierstring+declarationtext.getText();
					str += "() {\n"+indentation+indentation+"return null;\n"+indentation+"}";
					classReader=new JMClassReader(str);
					if(classReader.getType() == 1)
					{
						text=str;
						return true;
					}
				}
			}	
		}
		
		getBounds();
		new WarningDialog(parent,"Warning!","Method Declaration Error: "+JMClassReader.PARSING_ERROR).show();
		return false;
	}

	boolean createClass()
	{
		String str = indentation + modifierstring + declarationtext.getText();
		if(str.equals("") == false)
		{
			// type 2 is a class declaration
			JMClassReader classReader=new JMClassReader(str);
			if(classReader.getType() == 2)
			{
				text=str;
				return true;
			}
			else
			{
				// Retry appends an empty brace body, e.g. "class Foo" becomes "class Foo {\n
				// }\n" after the prefix.
				str += " {\n"+indentation+"}\n";
				classReader=new JMClassReader(str);
				if(classReader.getType() == 2)
				{
					text=str;
					return true;
				}
			}
		}
		
		getBounds();
		new WarningDialog(parent,"Warning!","Class Declaration Error: "+JMClassReader.PARSING_ERROR).show();
		return false;
	}
	
	 /**
	  * Uses tabsize times noOfTabs spaces, e.g. 2 tabs at tabsize 4 gives 8; zero gives an empty
	  * prefix, and a negative product throws NegativeArraySizeException.
	  */
	 public void setIndent(int noOfTabs)
	{
		char[] chars=new char[JMPref.tabsize*noOfTabs];
		for(int i=0;i<chars.length;i++)
			chars[i]=' ';	
		indentation = new String(chars);

	}
}
