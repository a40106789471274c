/*
 * Swing panel offering a Find/Replace tab and a Goto tab, plus shared match and direction options,
 * which can be docked into an editor container or shown in a non-modal dialog. Button clicks,
 * option toggles and key events all funnel into updateInfo. updateInfo copies widget state into
 * the shared SearchNReplaceInfo and then asks the JMEditor to search, replace or jump to a line.
 * The isopen and type fields record whether the panel is showing and in which mode. openAsDialog
 * and openInPanel rebuild the layout only while the panel is closed, so close has to run before
 * switching modes, which the toggle button does.
 */
package com.adventnet.editor.gui;

import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.editor.JMEditor;
import com.adventnet.editor.JMacs;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.global.SearchNReplaceInfo;
import com.adventnet.editor.utils.JMacsUtilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//this is the GUI for search and replace.It can be docked with the editorwindow
//or it can be a popup window depending upon the value of the instance
//variable type.
//The GUI has different tabs for differnt kinds of operations

public class SearchNReplacePanel extends JPanel implements ActionListener, KeyListener, ChangeListener
{
	JLabel 	   findlabel=new JLabel(JMacs.getString("Find: "));
	JLabel 	   replacelabel=new JLabel(JMacs.getString("Replace With:"));
	/**
	 * Editable combo holding the search text and its history; typed text is read through tf once
	 * the constructor binds tf to the combo's editor component.
	 */
	JComboBox  findtext=new JComboBox();
	/**
	 * Replaced in the constructor by the combo's own editor field when that editor is a
	 * JTextField, so key handlers comparing against tf react to typing in the combo.
	 */
	JTextField tf=new JTextField();
	JTextField replacewithtext=new JTextField("",10);
	JCheckBox  casesensitivecheck =new JCheckBox(JMacs.getString("Match Case"));
	JCheckBox  wordmatchcheck=new JCheckBox(JMacs.getString("Whole Word"));
	JCheckBox  regularexpcheck=new JCheckBox(JMacs.getString("Regular Expression"));
	JCheckBox  promptcheck=new JCheckBox(JMacs.getString("Prompt before Replacing"));
	JCheckBox  globalcheck=new JCheckBox(JMacs.getString("Global"));
	JButton    findbutton=new JButton(JMacs.getString("Find Next"));
	JButton	   replacebutton=new JButton(JMacs.getString("Replace"));
	/**
	 * Switches between docked and dialog mode; openAsDialog and openInPanel each give it the icon
	 * and tooltip for the opposite mode.
	 */
	JButton toggle = new JButton();
	JButton    closebutton=new JButton(JMacs.getString("Close"));
	JRadioButton reverseradiobutton=new JRadioButton(JMacs.getString("Backward"));
	JRadioButton forwardradiobutton=new JRadioButton(JMacs.getString("Forward"),true);

	JLabel 	   gotolabel=new JLabel(JMacs.getString("Goto line: "));
	JTextField linetext=new JTextField("",5);
	JButton gotobutton=new JButton(JMacs.getString("Go"));
	JLabel     matchlabel=new JLabel(JMacs.getString("Match"));
	JLabel     directionlabel=new JLabel(JMacs.getString("Search Direction: "));
	/**
	 * Blank padding label put into the options panel only in dialog mode; openInPanel takes it out
	 * again.
	 */
	JLabel space = new JLabel("       ");


	/**
	 * Shared search state: this panel writes searchstring, direction, wrap, action and the option
	 * flags, and editor.searchNReplaceAction reads them.
	 */
	SearchNReplaceInfo snri;
	JMEditor editor;

	JTabbedPane maintabpane=new JTabbedPane();
	JPanel commonoptionspanel=new JPanel();
	JPanel buttonpanel = new JPanel();

	GotoLinePanel gototab;
	/**
	 * Created anew by each openAsDialog call and null before the first one, so setDialogVisible
	 * and the dialog branch of close rely on openAsDialog having run.
	 */
	public SRGDialog dialog;

	public boolean isopen = false;    //is this window open or not
	/**
	 * Set only by the Find Next path, so the end-of-file warning in findString appears for button
	 * searches and not for the per-keystroke search driven from tf.
	 */
	boolean findclicked=false;
	/**
	 * Cleared after a wrap warning is shown, which makes the next actionPerformed call skip
	 * updateInfo once before it is set back to true.
	 */
	boolean update=true;
	String dialogstring=JMacs.getString("End of Text Reached. Search From Top ?");

 // if this is 0, then the window is docked in the textarea,
  // if this is 1 the window is a popup dialog
	public int type = 0;
	int tabnum = 0;

	/**
	 * Mirrors the combo's items and is used to keep duplicates out of it.
	 */
	Vector searchHistory = new Vector();
	/**
	 * Owner for warning dialogs and for the SRGDialog; it stays null when the two-argument
	 * constructor is used.
	 */
	JFrame parent;
	/**
	 * Container the toggle docks the panel into when it leaves dialog mode.
	 */
	JPanel mainPanel;

	/**
	 * Builds the tabs, the options panel and all listeners, but adds nothing to this panel itself;
	 * openAsDialog or openInPanel arranges the pieces later.
	 */
	public SearchNReplacePanel(SearchNReplaceInfo snri,JMEditor e)
	{
		this.snri=snri;
		this.editor=e;
		// Grouping makes Forward and Backward mutually exclusive, with Forward selected at start.
		ButtonGroup g1=new ButtonGroup();
		g1.add(forwardradiobutton);
		g1.add(reverseradiobutton);

		//common options for all the tabs
		commonoptionspanel.setLayout(new GridBagLayout());
		GridBagConstraints optionsconstraints=new GridBagConstraints();

		// Options grid: column 1 holds the Match label with the case and word checkboxes in rows 0
		// to 2, and column 2 holds the direction label and the radio buttons.
		optionsconstraints.weightx=.1;
		optionsconstraints.fill=GridBagConstraints.HORIZONTAL;
		optionsconstraints.anchor=GridBagConstraints.EAST;
		optionsconstraints.gridx=1;
		optionsconstraints.gridy=0;
		matchlabel.setForeground(Color.black);
		optionsconstraints.insets = new Insets(0,5,0,0);
		commonoptionspanel.add(matchlabel,optionsconstraints);
		optionsconstraints.gridy=1;
		casesensitivecheck.setFont(new Font("Helvetica",Font.PLAIN,12));
		casesensitivecheck.setMnemonic('M');
		casesensitivecheck.addActionListener(this);
		commonoptionspanel.add(casesensitivecheck,optionsconstraints);
		optionsconstraints.gridy=2;
		wordmatchcheck.setFont(new Font("Helvetica",Font.PLAIN,12));
		wordmatchcheck.setMnemonic('W');
		wordmatchcheck.addActionListener(this);
		commonoptionspanel.add(wordmatchcheck,optionsconstraints);
		// Insets are reset so the direction column gets no extra left gap.
		optionsconstraints.insets = new Insets(0,0,0,0);
		optionsconstraints.gridx=2;
		optionsconstraints.gridy=0;
		directionlabel.setForeground(Color.black);
		commonoptionspanel.add(directionlabel,optionsconstraints);
		optionsconstraints.gridy=1;
		forwardradiobutton.setFont(new Font("Helvetica",Font.PLAIN,12));
		forwardradiobutton.setMnemonic('o');
		forwardradiobutton.addActionListener(this);
		commonoptionspanel.add(forwardradiobutton,optionsconstraints);
		optionsconstraints.gridy=2;
		reverseradiobutton.setMnemonic('k');
		reverseradiobutton.addActionListener(this);
		reverseradiobutton.setFont(new Font("Helvetica",Font.PLAIN,12));
		commonoptionspanel.add(reverseradiobutton,optionsconstraints);


		//find and replace panel
		GridBagConstraints c = new GridBagConstraints();
		JPanel findpanel = new JPanel();
		findpanel.setLayout(new GridBagLayout());

		c.gridx = 0;
		c.gridy = 0;
		c.anchor =  GridBagConstraints.WEST;
		findlabel.setFont(new Font("Helvetica",Font.PLAIN,12));
		findlabel.setForeground(Color.black);
		findpanel.add(findlabel,c);

		GridBagConstraints newc = new GridBagConstraints();
		newc.gridx  = 1;
		newc.gridy  = 0;
		newc.anchor =  GridBagConstraints.WEST;
		newc.ipadx = 30;
		newc.ipady = 5;
		newc.insets = new Insets(0,0,0,2);
		newc.fill = GridBagConstraints.BOTH;
		newc.weightx = .2;
		findtext.addActionListener(this);
		findtext.setEditable(true);
		// Listening on the combo's inner text field, not the combo, is what lets Enter and each
		// released key trigger searches while the user types.
		if(findtext.getEditor().getEditorComponent() instanceof JTextField)
		{
			this.tf=(JTextField)findtext.getEditor().getEditorComponent();
			this.tf.addKeyListener(this);
		}
		findpanel.add(findtext,newc);


		GridBagConstraints newc2 = new GridBagConstraints();
		newc2.ipadx = 0;
		newc2.ipady = 0;
		newc2.gridx = 0;
		newc2.gridy = 1;
		replacelabel.setFont(new Font("Helvetica",Font.PLAIN,12));
		replacelabel.setForeground(Color.black);
		findpanel.add(replacelabel,newc2);

		newc2.ipadx = 30;
		newc2.ipady = 5;
		newc2.gridx  = 1;
		newc2.gridy  = 1;
		newc2.insets = new Insets(0,0,0,2);
		newc2.fill = GridBagConstraints.BOTH;
		newc2.weightx = .2;
		findpanel.add(replacewithtext,newc2);

		// Find Next sits in column 2 of row 0 at its natural size, because fill is NONE and weight
		// is 0.
		newc2.gridx = 2;
		newc2.gridy = 0;
		newc2.ipadx = 0;
		newc2.ipady = 0;
		newc2.weightx = 0.0;
		newc2.anchor = GridBagConstraints.WEST;
		newc2.fill = GridBagConstraints.NONE;
		findbutton.setFont(new Font("Helvetica",Font.PLAIN,12));
		findbutton.setMnemonic('N');
		findpanel.add(findbutton,newc2);
		findbutton.addActionListener(this);
		findbutton.addKeyListener(this);
//with the above code the find and replace search panel will look like this
//Find:        _______________     FIND
//Replace with _______________     REPLACE


		newc2.anchor = GridBagConstraints.WEST;
		// Replace goes under Find Next; HORIZONTAL fill stretches it to the column width.
		newc2.gridx = 2;
		newc2.gridy = 1;
		newc2.fill = GridBagConstraints.HORIZONTAL;
		replacebutton.setFont(new Font("Helvetica",Font.PLAIN,12));
		findpanel.add(replacebutton,newc2);
		replacebutton.setMnemonic('e');
		replacebutton.addActionListener(this);
		replacebutton.addKeyListener(this);


		// findpanel becomes tab index 0. keyPressed, stateChanged and updateInfo all assume index
		// 0 is Find/Replace and index 1 is Goto, so the order of addTab below matters.
		JPanel  maintab = new JPanel();
		maintab.setFont(JMPref.font.button);
		maintab.setLayout(new GridBagLayout());
		newc2.gridx = 0;
		newc2.gridy = 0;
		newc2.weightx = .5;
		newc2.fill = GridBagConstraints.HORIZONTAL;
		maintab.add(findpanel,newc2);
		//find and replace panel gui ends here



		// the goto panel keeps using the constraints of the find panel
		GridBagConstraints gblc = newc2;
		JPanel gotopanel = new JPanel();
		gotopanel.setLayout(new GridBagLayout());
		// gblc is the same object as newc2, so these assignments overwrite the find panel's
		// constraints; newc2 is no longer used after this point. An ipadx of 150 widens the
		// line-number field.
		gblc.gridx = 0;
		gblc.gridy = 0;
		gblc.insets = new Insets(13,3,0,0);
		gblc.anchor = GridBagConstraints.WEST;
		gotolabel.setFont(new Font("Helvetica",Font.PLAIN,12));
		gotolabel.setForeground(Color.black);
		gotopanel.add(gotolabel,gblc);
		gblc.gridx = 1;
		gblc.ipadx = 150;
		gblc.ipady = 6;
		linetext.addKeyListener(this);
		gotopanel.add(linetext,gblc);
		gblc.gridx = 2;
		gblc.ipady = 0;
		gblc.ipadx = 0;
		gotobutton.setMnemonic('G');
		gotopanel.add(gotobutton,gblc);
		gotobutton.addKeyListener(this);
		gotobutton.addActionListener(this);

		maintabpane.addTab(JMacs.getString("Find/Replace"),maintab);
		maintabpane.addTab(JMacs.getString("Goto"),gotopanel);
		// Tab changes enable or disable the shared options through stateChanged.
		maintabpane.addChangeListener(this);
		maintabpane.setBorder(new EmptyBorder(1,1,1,1));

		this.setLayout(new GridBagLayout());

		commonoptionspanel.setBorder(new CompoundBorder(new EmptyBorder(1,1,1,1),new EtchedBorder()));


		closebutton.setMnemonic('C');
		closebutton.setPressedIcon(new PngIcon(JMacsUtilities.getImagePath("close2.png"), null));
		closebutton.addActionListener(this);
		toggle.addActionListener(this);
		this.setBorder(new CompoundBorder(new EmptyBorder(1,1,1,1),new EtchedBorder()));
		// Applies the user's preferred font to the find and replace fields.
		setGUIPreferences();

	}

	public SearchNReplacePanel(SearchNReplaceInfo snri,JMEditor e,JFrame parent)
	{
		// Delegates the whole UI build to the two-argument constructor, then stores the owner
		// frame used for dialogs.
		this(snri,e);
		this.parent=parent;
	}
	public SearchNReplacePanel(SearchNReplaceInfo snri, JMEditor e, JFrame parent, JPanel mainPanel)
	{
		// Same as above, and also stores the container the toggle docks into; only this
		// constructor sets mainPanel.
		this(snri, e);
		this.parent=parent;
		this.mainPanel = mainPanel;

	}

	public void actionPerformed (ActionEvent aEvent)
	{
                Object o=aEvent.getSource();
		// Close hides the panel, toggle switches modes, and every other source is treated as a
		// search-related action.
		if(o==closebutton)
		{
			close();
		}
		else if(o==toggle)
		{
			// close must run first because it clears isopen, and the open methods skip their
			// layout rebuild while isopen is true. type still holds the old mode, so dialog mode
			// (1) docks into mainPanel at "North" and docked mode (0) opens a dialog. Passing ""
			// leaves the find field empty.
			close();



			if(this.type == 1 ) {
				openInPanel(mainPanel,"North",0,"");

			}
			else if(this.type == 0 ) {
				openAsDialog(parent,0,"");
			}

		}
                else
                {
                	// Skips exactly one updateInfo call after findString has shown a wrap warning.
                	if(update==true)
                	{
                		updateInfo(o);
                	}
			update=true;
                }
	}


	private void addToSearchCombo(String searchstr)
	{
		// Blank strings and exact duplicates are ignored; the trim applies only to the blank test,
		// so "foo" and "foo " become two separate entries.
		if(!searchHistory.contains(searchstr)&&!searchstr.trim().equals("")) {
			searchHistory.addElement(searchstr);
			findtext.addItem(searchstr);

		}
	}


	public void close()
	{
		// When docked, the panel removes itself from its parent and revalidates that parent; in
		// dialog mode it only hides the dialog. If the panel is not open, nothing happens.
		if(this.isopen==true && this.type==0)
		{
			this.isopen=false;
			Container c=this.getParent();
			c.remove(this);
			c.validate();
		}
		else if(this.isopen==true && this.type==1)
		{
			this.isopen=false;
			dialog.setVisible(false);
		}
	}



	private void findString(boolean wrap,boolean reposition)
	{
			// Action 0 means search. The editor returns 0 when nothing was found, and in that case
			// wrap is set to true so the next search starts over from the other end.
			snri.action=0;
			snri.wrap=wrap;
			if(!snri.searchstring.equals(""))
			{
				String opstring="Search";
				// Only direction 1 is labelled as a forward search; any other value is labelled
				// "Backward Search".
				if(snri.direction==1)
				opstring="Search";
				else
				opstring="Backward Search";
				if(editor.searchNReplaceAction(snri,reposition)==0)
				{	Status.setStatus(opstring+" failed, wrapping: "+snri.searchstring);
					// For example, a forward Find Next that hits the end fails, sets wrap to true,
					// and shows "End Of File Reached". The next Find Next then passes wrap=true
					// through updateInfo and restarts from the top.
					snri.wrap=true;
					if(findclicked==true) {
					if(snri.direction==1)
						new WarningDialog(parent, "Find Message", "End Of File Reached").show();
						else if(snri.direction==-1)
							new WarningDialog(parent, "Find Message", "Top Of File Reached").show();
					update=false;
					findclicked=false;
					}
				}
				else	{
					Status.setStatus(opstring+": "+snri.searchstring);
					// A successful match clears wrap so that later searches continue from the
					// current position.
					snri.wrap=false;		//turn wrapping off
				}
			}
			else Status.setStatus("Search string empty");
	}


	public SRGDialog getSRGDialogInstance()
	{
		return this.dialog;
	}

	private void gotoAction()
	{
		if(editor!=null)
		{
			// Empty input leaves the caret where it is. Otherwise the 1-based line text becomes a
			// 0-based index: "10" becomes 9, while "0", "-3", "abc" and " 10" (parseInt does not
			// trim) all become 0.
			String id=linetext.getText();
			if(id==null||id.trim().equals(""))
			{
				return;
			}
			int tline=0;
			try
			{
			int line=Integer.parseInt(id);
			tline=line;
			}catch(Exception e)
			{
				tline=0;
			}
			int s;
			if(tline<=0)
			{
				s=0;
			}
			else
			{
				s=tline-1;
			}
		editor.gotoLine(s,true);
		}
	}

	public void keyPressed(KeyEvent ke)
	{


		// Enter is handled for tf, the find, replace and goto buttons and the line field. On tab 0
		// it saves the text in history and acts as Find Next, even when pressed on the Replace
		// button; on tab 1 it performs the goto.
		if(maintabpane.getSelectedIndex()==0)
		{
			if(ke.getKeyCode() == KeyEvent.VK_ENTER)
			{
				addToSearchCombo(tf.getText().trim());
				updateInfo(findbutton);
			}
		}
		else if(maintabpane.getSelectedIndex()==1)
		{
			if(ke.getKeyCode() == KeyEvent.VK_ENTER)
			{
			gotoAction();
		}
		}

		// Escape closes the panel whichever tab is shown.
		if(ke.getKeyCode()== KeyEvent.VK_ESCAPE)
		{
			close();
		}

	}

	public void keyReleased(KeyEvent ke)
	{
		// Incremental search: every key released in the find field stores the current text and
		// searches without repositioning.
		if(ke.getSource()==tf)
			updateInfo(ke.getSource());
	}

	public void keyTyped(KeyEvent ke)
	{

	}


// shows this panel in a separate dialog; the window starts out docked i.e type is 0

	public void openAsDialog(JFrame parent,int n, String text)
	{
		// The layout is built only when the panel is closed; calling this while it is already open
		// just refreshes the search text and focus at the end.
		if(this.isopen==false)
			{
				// Records dialog mode in the shared preferences.
				JMPref.srgtype = 1;
				GridBagConstraints c = new GridBagConstraints();
				toggle.setIcon(new PngIcon(JMacsUtilities.getImagePath("detach1.png"), null));
				toggle.setPreferredSize(new Dimension(20,18));
 				toggle.setPressedIcon(new PngIcon(JMacsUtilities.getImagePath("detach2.png"), null));
				toggle.setToolTipText(JMacs.getString("Attach with Editor"));
 				closebutton.setPreferredSize(new Dimension(77,23));
				closebutton.setText(JMacs.getString("Close"));
				closebutton.setIcon(new ImageIcon(""));
				buttonpanel.setLayout(new GridBagLayout());
				c.gridx = 0;
				buttonpanel.add(toggle,c);
				c.gridx = 1;
				c.insets = new Insets(3,220,3,3);
				buttonpanel.add(closebutton,c);

				// Column 0 of the options panel gets the blank label as left padding.
				GridBagConstraints o = new GridBagConstraints();
				o.gridx = 0;
				commonoptionspanel.add(space,o);

				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.gridx=0;
				gbc2.fill=GridBagConstraints.HORIZONTAL;
				gbc2.weightx=.1;
				// Vertical stack: tabs in row 0, options in row 1, and the toggle and Close
				// buttons in row 2.
				add(maintabpane,gbc2);

				gbc2.gridy=1;
				add(commonoptionspanel,gbc2);

				gbc2.gridy=2;
				gbc2.fill= GridBagConstraints.BOTH;
				add(buttonpanel,gbc2);
				this.setBorder(new CompoundBorder(new EmptyBorder(1,1,1,1),new EtchedBorder()));
				// Each opening creates a new non-modal dialog; closing its window calls close
				// through SRGDialog.windowClosed, which keeps isopen accurate.
				dialog=new SRGDialog(this,parent);
				dialog.setResizable(false);
				dialog.addMainPanel(this);

				dialog.setup();

				this.isopen=true;
				// type is set only after the dialog is built; the toggle button reads it later to
				// decide which way to switch.
				type = 1;

				this.dialog.setVisible(true);
			}
			setTextToSearch(n,text);
	}



	// docks this panel into the given container

	public void openInPanel(Container c, String layout,int n, String text)
	{
				// The panel is rebuilt only when it is closed. Components already in this panel
				// are moved, not duplicated, when re-added, because Swing's add removes a child
				// from its current parent first.
				if(this.isopen==false)
				{
				JMPref.srgtype = 0;
				GridBagConstraints cons = new GridBagConstraints();

				// Both buttons are taken out so they can be re-added in the docked arrangement,
				// with Close on top and the toggle below it.
				buttonpanel.remove(toggle);
				buttonpanel.remove(closebutton);
				this.setMinimumSize(new Dimension(0,0));

				this.setLayout(new GridBagLayout());
				cons = new GridBagConstraints();

				commonoptionspanel.remove(space);
				cons.fill = GridBagConstraints.BOTH;
				cons.weightx = 0.3;
				cons.weighty = 0.1;
				// Horizontal strip: tabs in column 0, options in column 1, and the icon-only
				// buttons in column 2.
				cons.gridx = 1;
				this.add(commonoptionspanel,cons);
				cons.gridx = 0;
				cons.gridy = 0;
				this.add(maintabpane,cons);
				GridBagConstraints c1 = new GridBagConstraints();

				c1.gridx = 2;
				c1.fill = GridBagConstraints.NONE;
				c1.anchor = GridBagConstraints.EAST;
				this.add(buttonpanel,c1);

				GridBagConstraints gc = new GridBagConstraints();
				closebutton.setText("");
				toggle.setText("");
				closebutton.setIcon(new PngIcon(JMacsUtilities.getImagePath("close1.png"), null));
				toggle.setIcon(new PngIcon(JMacsUtilities.getImagePath("attach1.png"), null));
				toggle.setPressedIcon(new PngIcon(JMacsUtilities.getImagePath("attach2.png"), null));
				toggle.setToolTipText(JMacs.getString("Detach from the Editor"));

				buttonpanel.setLayout(new GridBagLayout());
				gc.fill = GridBagConstraints.NONE;
				gc.anchor = GridBagConstraints.NORTHEAST;
				gc.gridx = 1;
				gc.insets = new Insets(0,0,0,0);
                closebutton.setPreferredSize(new Dimension(20,18));
				buttonpanel.add(closebutton,gc);
				toggle.setPreferredSize(new Dimension(20,18));
				gc.gridy = 1;
				gc.insets = new Insets(32,0,0,0);
				gc.anchor = GridBagConstraints.SOUTHEAST;
				buttonpanel.add(toggle, gc);

			this.type=0;
			// layout is the constraint passed to the container's layout manager; the toggle path
			// passes "North".
			c.add(this,layout);
			c.validate();
			c.repaint();
			this.isopen=true;
		}
		// Runs even when the panel was already open, so repeated calls only update the search text
		// and focus.
		setTextToSearch(n,text);
	}

	public void selectTab(int index)
	{
		maintabpane.setSelectedIndex(index);
	}

	public void setDialogVisible(boolean vb)
	{
		this.dialog.setVisible(vb);
	}

	public void setEditor(JMEditor e)
	{
		this.editor=e;
	}

	void setFocus(int k)
	{
		// 0 focuses the find combo; any other value focuses the goto line field.
		if(k==0)
			findtext.requestFocus();
		else linetext.requestFocus();

	}

	public void setGUIPreferences()
	{
		findtext.setFont(JMPref.font.defaultF);
		replacewithtext.setFont(JMPref.font.defaultF);
	}

	public void setLayout(int direction)
	{
		// Overloads the inherited setLayout; it clears all children and re-adds only the tabs and
		// options, so the button panel disappears until an open method rebuilds the layout.
		// Direction 0 lays the two out horizontally, and any other value lays them out vertically.
		this.removeAll();
		if(direction==0)
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		else
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		this.add(maintabpane);
		this.add(commonoptionspanel);
	}


	// this method sets the string within the findfield in search and replace
	private void setTextToSearch(int n, String text){

		// The focus request is queued with invokeLater so it runs after the current event and any
		// pending layout changes; n chooses which field receives focus.
		SwingUtilities.invokeLater(new FocusGainer(n));
		findtext.getEditor().setItem(text);
		addToSearchCombo(text);


		// Selecting the inserted text lets the next keystroke replace it.
		findtext.getEditor().selectAll();
	}

	public void stateChanged(ChangeEvent ce)
	{
		// The match and direction options apply only to Find/Replace, so they are greyed out while
		// the Goto tab is shown.
		if(maintabpane.getSelectedIndex()==0)
		{
			matchlabel.setEnabled(true);
			directionlabel.setEnabled(true);
			wordmatchcheck.setEnabled(true);
			casesensitivecheck.setEnabled(true);
			forwardradiobutton.setEnabled(true);
			reverseradiobutton.setEnabled(true);
		}
		if(maintabpane.getSelectedIndex()==1)
		{
			matchlabel.setEnabled(false);
			directionlabel.setEnabled(false);
			wordmatchcheck.setEnabled(false);
			casesensitivecheck.setEnabled(false);
			forwardradiobutton.setEnabled(false);
			reverseradiobutton.setEnabled(false);
		}
	}

	void updateCommon()
	{
		// Copies the shared state back into the widgets, the reverse of what updateInfo does.
		casesensitivecheck.setSelected(snri.casesensitive);
		wordmatchcheck.setSelected(snri.wordmatch);
		regularexpcheck.setSelected(snri.regex);
	}

	void updateInfo(Object o)
	{
		int cnt=0;
		boolean wrap=false;
					// The first stage copies a toggled option into snri; the second stage below
					// runs the editor action for find, replace or goto.
					if(o==casesensitivecheck)
					{
						snri.casesensitive=casesensitivecheck.isSelected();
					}
					else if(o==wordmatchcheck)
					{
						snri.wordmatch=wordmatchcheck.isSelected();
					}
					else if(o==regularexpcheck)
					{
						snri.regex=regularexpcheck.isSelected();
					}
					else if(o==promptcheck)
					{
						snri.prompt=promptcheck.isSelected();
					}
					else if(o==forwardradiobutton)
					{
						dialogstring="End of Text Reached.Search From Top ?";
						// Returns early when the direction is unchanged, so clicking the already
						// selected radio button does nothing more.
						if(snri.direction==1)
						{
							return;
						}
						snri.direction=1;
						cnt=1;
					}
					else if(o==reverseradiobutton)
					{
						dialogstring="Top of Text Reached.Search From Bottom ?";
						if(snri.direction==-1)
						{
							return;
						}
						snri.direction=-1;
						cnt=1;
					}
					else if (o==tf) {
						snri.searchstring = tf.getText();
						findString(snri.wrap,false);
					}


					// Without an editor, only Find and Replace report anything, and only as a
					// status message.
					if(editor==null)
					{
						if(o==findbutton||o==replacebutton)
							Status.setStatus(JMacs.getString("File not open"));
					}

					else
					{
						// Find and Replace act only on tab 0; the goto button is handled when any
						// other tab is selected.
						if(maintabpane.getSelectedIndex()==0)
						{
							if(o==findbutton)
							{
								findclicked=true;
								snri.searchstring=(String)findtext.getSelectedItem();
								// A wrap flag left over from a failed search makes this Find Next
								// restart from the opposite end.
								if(snri.wrap==true)
									wrap=true;
								findString(wrap,true);
							}
							else if(o==replacebutton)
							{
								snri.searchstring=(String)findtext.getSelectedItem();
								snri.replacewithstring=replacewithtext.getText();
								// Action 1 replaces a single occurrence; findString then moves on
								// to the next match, so repeated clicks step through the text.
								snri.action=1;
								if(editor.searchNReplaceAction(snri,false)==1)
									Status.setStatus("Replaced one occurance");
								else
									Status.setStatus("Nothing to replace");
								if(snri.wrap==true)
									wrap=true;
								findString(wrap,true);
							}
						}
						else if(o==gotobutton)
						{
						gotoAction();
						}

				}
	}
	void updateReplaceTab()
	{
		// Loads the shared state into the Find/Replace widgets, adding the current search string
		// to the history.
		addToSearchCombo(snri.searchstring);
		replacewithtext.setText(snri.replacewithstring);
		promptcheck.setSelected(snri.prompt);
		updateCommon();
	}
	void updateSearchTab()
	{
		// Same as updateReplaceTab but without the replacement text and the prompt flag.
		addToSearchCombo(snri.searchstring);
		updateCommon();
	}

	/**
	 * Carries the field index into the deferred focus request queued by setTextToSearch.
	 */
	class FocusGainer implements Runnable   // inner class to implement Runnable
	{
		int i;

		FocusGainer(int i)
		{
			this.i=i;
		}

		public void run()
		{
			setFocus(i);  // connect to outer class's method
		}
	}

	/**
	 * Non-modal dialog hosting the panel; closing its window calls the panel's close, so isopen
	 * and type stay consistent with what is on screen.
	 */
	public static class SRGDialog extends JMDialog
	{
		private final SearchNReplacePanel searchPanel;
		public SRGDialog(SearchNReplacePanel srgpanel,JFrame parent)
		{
			super(parent,JMacs.getString("Find And Replace"),false);
			searchPanel = srgpanel;
		}
		public void windowClosed(WindowEvent we)
		{
			searchPanel.close();
		}
	}
}
