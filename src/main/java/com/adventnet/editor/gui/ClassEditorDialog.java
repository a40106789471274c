/*
 * A Swing dialog that lets the user write a new class or interface declaration, or edit an
 * existing one, and returns the resulting source text in newclassdef. When editing, the
 * constructor first splits the given declaration into a ParsedClassDefinition. If that works it
 * builds the structured form and fills it; if not, it shows the raw declaration in a plain text
 * area. On OK, ActionAdapter builds text from the form or takes the raw text, and in create and
 * raw modes checks it with JMClassReader. Only a successful OK clears canceled and disposes the
 * dialog; a failure shows error_msg in a WarningDialog and the dialog stays open. setIndent must
 * run before OK is pressed, because indentation is read while the text is built.
 */
package com.adventnet.editor.gui;

import com.adventnet.builder.utils.window.CustomDialog;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.readers.JMClassReader;
import com.adventnet.editor.readers.JMReader3;
import com.adventnet.editor.readers.JMStringOps;

import java.awt.Color;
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
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Callers read canceled and newclassdef after the dialog closes; canceled stays true unless OK
 * produced an accepted result.
 */
public class ClassEditorDialog extends CustomDialog
{
  Frame parent;
  /**
   * Declaration passed in for editing; it stays null in create mode.
   */
  String oldclassdef;
  /**
   * Create mode stores a full class text with braces; parsed edit mode stores only the declaration
   * from createDefinitionString; raw mode stores the text area content unchanged.
   */
  public String newclassdef;
  boolean createnewclass;
  /**
   * Set by the checking methods just before they report failure, then shown by ActionAdapter.
   */
  String error_msg;
  public boolean canceled = true;
  
  ButtonGroup typegroup = new ButtonGroup();
  JRadioButton classradio = new JRadioButton("Class");
  JRadioButton interfaceradio = new JRadioButton("Interface");

  JLabel namelabel = new JLabel("Name:");
  JTextField nametext = new JTextField(30);
  
  JLabel extlabel = new JLabel("Extends:");
  JTextField exttext = new JTextField(20);

  JLabel implabel = new JLabel("Implements:");
  JTextField imptext = new JTextField(20);

  JCheckBox finalcheck = new JCheckBox("Final");
  JCheckBox abstractcheck = new JCheckBox("Abstract");

  /**
   * Static is offered as a fourth choice in the same exclusive group, so it can't be combined with
   * public or protected; Package means no access keyword is written.
   */
  ButtonGroup accessgroup = new ButtonGroup();
  JRadioButton packageradio = new JRadioButton("Package");
  JRadioButton publicradio = new JRadioButton("Public");
  JRadioButton protectedradio = new JRadioButton("Protected");
  JRadioButton staticradio = new JRadioButton("Static");

  JTextArea descriptiontext = new JTextArea(4, 40);
  
  JLabel classlabel1 = new JLabel("Could not parse the class information.");
  JLabel classlabel2 = new JLabel("Unparsed Class declaration:");
  JTextArea classtext = new JTextArea(4, 30);

  /**
   * False when the given declaration could not be parsed; OK then checks classtext instead of
   * reading the form.
   */
  boolean parseddefinition = true;

  JButton okbutton = new JButton("OK");
  JButton cancelbutton = new JButton("Cancel");

  /**
   * The default of four spaces is replaced in the constructor by JMPref.tabsize spaces; it is one
   * indent step for the generated constructor body.
   */
  String offset = "    ";

  /**
   * Leading spaces put before the declaration and the closing brace; it stays empty until
   * setIndent is called.
   */
  String indentation = "";


  /**
   * The create flag picks the mode and classdef is not read when creating. Exactly one layout
   * builder runs, so the OK and Cancel buttons each get a single listener.
   */
  public ClassEditorDialog(Frame parent, boolean modal, boolean create, String classdef){
    super(parent, modal);
    this.parent = parent;
    char dummy[] = new char[JMPref.tabsize];
    for(int i=0; i < dummy.length; i++){
      dummy[i] = ' ';
    }
    offset = new String(dummy);
    if(create){
      ClassEditorDialog1(parent, modal);
      createnewclass = true;
      setTitle("New Class");
    }
    else {
      oldclassdef = classdef;
      // A null result sends editing to the raw text layout, so the user can still fix a
      // declaration this parser rejects.
      ParsedClassDefinition pc = getDefinitionFromString(oldclassdef);
      createnewclass = false;
      if(pc == null){
	parseddefinition = false;
	ClassEditorDialog2(parent, modal);
	classtext.setText(classdef);
      }
      else {
	ClassEditorDialog1(parent, modal);
	updateForm(pc);
      }
      setTitle("Edit Class");
    }
  }

  /**
   * Lays out the structured form in rows: type radios, name, extends/implements, modifiers,
   * description, and the OK/Cancel buttons below them.
   */
  public void ClassEditorDialog1(Frame parent, boolean modal)
  {
    // Default selections are made so that each group starts with one button on: Class and Package.
    classradio.setSelected(true);
    typegroup.add(classradio);
    typegroup.add(interfaceradio);

    packageradio.setSelected(true);
    accessgroup.add(packageradio);
    accessgroup.add(publicradio);
    accessgroup.add(protectedradio);
    accessgroup.add(staticradio);

    Container panel1 = new JPanel();
    panel1.setLayout(new GridBagLayout());

    GridBagConstraints g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    Container sp1 = new JPanel();
    sp1.add(classradio);
    panel1.add(sp1, g);
    g.gridx = 1;
    Container sp2 = new JPanel();
    sp2.add(interfaceradio);
    panel1.add(sp2, g);

    Container panel2  = new JPanel();
    panel2.add(namelabel);
    panel2.add(nametext);

    Container panel3 = new JPanel();
    panel3.setLayout(new GridLayout(4, 1));
    panel3.add(extlabel);
    panel3.add(exttext);
    panel3.add(implabel);
    panel3.add(imptext);

    JPanel panel4 = new JPanel();
    panel4.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(), 
				      "Modifiers:"));

    Container panelmods1 = new JPanel();
    g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.anchor = GridBagConstraints.WEST;
    panelmods1.setLayout(new GridBagLayout());
    panelmods1.add(packageradio, g);
    g.gridy = 1;
    panelmods1.add(publicradio, g);
    g.gridy = 2;
    panelmods1.add(protectedradio, g);
    g.gridy = 3;
    panelmods1.add(staticradio, g);

    Container panelmods2 = new JPanel();
       g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.anchor = GridBagConstraints.WEST;
    panelmods2.setLayout(new GridBagLayout());
    panelmods2.add(finalcheck, g);
    g.gridy = 1;
    panelmods2.add(abstractcheck, g);

    panel4.setLayout(new GridLayout(1, 2));
    panel4.add(panelmods1);
    panel4.add(panelmods2);

    Container panel5 = new JPanel();
    panel5.add(okbutton);
    panel5.add(cancelbutton);

    JPanel panel = new JPanel();
    panel.setBorder(new BevelBorder(BevelBorder.RAISED));
    panel.setLayout(new GridBagLayout());
    g = new GridBagConstraints();

    g.gridx = 0;
    g.gridy = 0;
    g.fill = GridBagConstraints.HORIZONTAL;
    panel.add(panel1, g);
    g.gridy = 1;
    panel.add(panel2, g);
    g.gridy = 2;
    g.fill = GridBagConstraints.NONE;
    g.anchor = GridBagConstraints.EAST;
    panel.add(panel3, g);
    g.anchor = GridBagConstraints.CENTER;
    g.fill = GridBagConstraints.HORIZONTAL;
    
    g.gridy = 3;
    panel.add(panel4, g);
    g.gridy = 4;
    panel.add(getDescriptionPanel(), g);

    Container cp = getContentPane();
    cp.setLayout(new GridBagLayout());
    g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.insets = new Insets(5, 5, 5, 5);
    g.ipadx = 5;
    g.ipady = 5;
    cp.add(panel, g);
    g.gridy = 2;
    cp.add(panel5, g);

    // pack sets the dialog size before its position is worked out from the parent bounds.
    pack();
    
    ActionAdapter actionAdapter = new ActionAdapter();
    okbutton.addActionListener(actionAdapter);
    cancelbutton.addActionListener(actionAdapter);

    // Place the dialog a quarter of the way into the parent window
    Rectangle parent_rect = this.getParent().getBounds();
    Rectangle this_rect = this.getBounds();
    // The dialog's corner goes a quarter of the way into the parent, e.g. a parent at (100, 50)
    // sized 800x600 puts it at (300, 200).
    int x = parent_rect.x + (parent_rect.width / 4);
    int y = parent_rect.y + (parent_rect.height / 4);
    this.setLocation(x, y);
  }

  /**
   * Fallback layout with two labels and the editable declaration text area, using the same button
   * row and placement as the form layout.
   */
  public void ClassEditorDialog2(Frame parent, boolean modal)
  {
    Container panel1 = new JPanel();
    panel1.setLayout(new GridBagLayout());

    GridBagConstraints g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.anchor = GridBagConstraints.WEST;
    panel1.add(classlabel1, g);
    g.gridy = 1;
    panel1.add(classlabel2, g);
    g.fill = GridBagConstraints.HORIZONTAL;
    g.gridy = 2;
    panel1.add(getClassPanel(), g);
    
    Container panel5 = new JPanel();
    panel5.add(okbutton);
    panel5.add(cancelbutton);

    JPanel panel = new JPanel();
    panel.setBorder(new BevelBorder(BevelBorder.RAISED));
    panel.setLayout(new GridBagLayout());
    g = new GridBagConstraints();

    g.gridx = 0;
    g.gridy = 0;
    g.fill = GridBagConstraints.HORIZONTAL;
    panel.add(panel1, g);

    Container cp = getContentPane();
    cp.setLayout(new GridBagLayout());
    g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.insets = new Insets(5, 5, 5, 5);
    g.ipadx = 5;
    g.ipady = 5;
    cp.add(panel, g);
    g.gridy = 2;
    cp.add(panel5, g);

    pack();
    
    ActionAdapter actionAdapter = new ActionAdapter();
    okbutton.addActionListener(actionAdapter);
    cancelbutton.addActionListener(actionAdapter);

    Rectangle parent_rect = this.getParent().getBounds();
    Rectangle this_rect = this.getBounds();
    int x = parent_rect.x + (parent_rect.width / 4);
    int y = parent_rect.y + (parent_rect.height / 4);
    this.setLocation(x, y);

  }
  

  /**
   * Appends a body to the declaration and checks the whole text. For a class named Foo with
   * indentation "" and offset "    ", it yields "decl {\n    public Foo() {\n    }\n}\n". An
   * interface gets only the braces. newclassdef is set only if the check passes.
   */
  boolean createClass(String definition, String classname){
    String newclass = definition;
    StringBuffer sb = new StringBuffer(newclass);
    sb.append(" {\n");
    if(classradio.isSelected()){
      sb.append(indentation).append(offset);
      sb.append("public ").append(classname);
      sb.append("() {\n");
      sb.append(indentation).append(offset);
      sb.append("}\n");
    }
    sb.append(indentation).append("}\n");
    newclass = sb.toString();
    
    JMClassReader jmcr = new JMClassReader(newclass);
    // 2 is the only reader type this dialog accepts; any other result is reported as a declaration
    // error.
    if(jmcr.getType() != 2){
      error_msg = "Error in class declaration";
      return false;
    }
    newclassdef = newclass;
    return true;
  }

  /**
   * Joins the non-empty parts in Java order. For example, access public, type class, name Foo and
   * extends Bar give indentation + "public class Foo extends Bar ". A description goes on its own
   * line above it.
   */
  String createDefinitionString(ParsedClassDefinition cd){
    StringBuffer sb = new StringBuffer();
    if(!cd.descriptionstring.equals(""))
      sb.append(cd.descriptionstring).append("\n");
    sb.append(indentation);
    if(!cd.accessstring.equals(""))
      sb.append(cd.accessstring).append(" ");
    if(!cd.modifierstring.equals(""))
      sb.append(cd.modifierstring).append(" ");
    if(!cd.typestring.equals(""))
      sb.append(cd.typestring).append(" ");
    // The name is written even when empty and is always followed by a space.
    sb.append(cd.namestring).append(" ");
    if(!cd.extendstring.equals(""))
      sb.append("extends ").append(cd.extendstring).append(" ");
    if(!cd.implementstring.equals(""))
      sb.append("implements ").append(cd.implementstring);

    return sb.toString();
  }

  JScrollPane getClassPanel(){
    JScrollPane jsp = new JScrollPane();
    classtext.setForeground(Color.red);
    classtext.setFont(new Font("Courier", Font.PLAIN, 12));
    JViewport vp = jsp.getViewport();
    vp.add(classtext);
    return jsp;
  }

  /**
   * Returns null only for a blank name. The number of tokens in the name field decides how much of
   * the form is read.
   */
  ParsedClassDefinition getDefinitionFromForm(){
    ParsedClassDefinition p = new ParsedClassDefinition();
    p.namestring = nametext.getText().trim();
    Vector v = JMStringOps.parseString(p.namestring);
    if(v.size() == 0){
      error_msg = "Name field blank.";
      p = null;
    }
    else if(v.size() > 1){
      p.descriptionstring = descriptiontext.getText().trim();
      if(p.namestring.equals("")) 
	return null;
    }
    else {
      p.typestring = classradio.isSelected() ? "class" : "interface";
      p.descriptionstring = descriptiontext.getText().trim();
      // With Package selected, accessstring stays empty.
      if(publicradio.isSelected())
	p.accessstring = "public";
      else if(protectedradio.isSelected())
	p.accessstring = "protected";
      else if(staticradio.isSelected())
	p.accessstring = "static";
      // If both boxes are checked, final wins and abstract is dropped.
      if(finalcheck.isSelected())
	p.modifierstring = "final";
      else if(abstractcheck.isSelected())
	p.modifierstring = "abstract";
      p.extendstring = exttext.getText().trim();
      p.implementstring = imptext.getText().trim();
      p.namestring = nametext.getText().trim();
    }
    return p;
  }

  /**
   * Parses the declaration one token at a time. Flags allow comments only first, one access
   * keyword before one modifier, then class or interface with a name, then one extends and an
   * implements list. Any order it rejects returns null, as does a missing name. Tokens that match
   * no branch are skipped.
   */
  ParsedClassDefinition getDefinitionFromString(String classdef){
    ParsedClassDefinition definition = new ParsedClassDefinition();

    boolean start = true;
    boolean allowaccess = true;
    boolean allowmodifier = true;
    boolean allowextend = false;
    boolean allowimplement = false;
    boolean classfound = false;

    JMReader3 jm = new JMReader3(classdef);
    jm.eolIsSignificant(false);
    jm.blockIsSignificant(false);
    // Dots count as word characters, so a qualified name such as java.io.Serializable comes back
    // as one token.
    jm.wordChars('.', '.');
    int type = -1;
    String s = null;
    int tmpi = 0;
    while(true){
      type = jm.nextToken();
      if(type == JMReader3.TT_EOF || type == JMReader3.TT_ERROR) break;
      s = jm.token_value; 
      if(JMStringOps.isComment(s)){
	// The description covers everything from the start of classdef through the end of this
	// comment, so several leading comments all end up in it.
	if(start)
	  definition.descriptionstring = classdef.substring(0, jm.endindex+1);
	else
	  return null;
	continue;
      }
      else if(JMStringOps.isAccessModifier(s)){
	if(allowaccess){
	  definition.accessstring = s;
	  allowaccess = false;
	  start = false;
	}
	else return null;
	continue;
      }
      else if(JMStringOps.isModifier(s)){
	if(allowmodifier){
	  definition.modifierstring = s;
	  allowmodifier = false;
	  allowaccess = false;
	  start = false;
	}
	else return null;
      }
      else if(s.equals("class") || s.equals("interface")){
	definition.typestring = s;
	allowaccess = allowmodifier = false;
	int name_type = jm.nextToken();
	if(name_type == JMReader3.TT_WORD){
	  String name = jm.token_value; 
	  if(!JMStringOps.isKeyword(name)){
	    definition.namestring = name;
	    allowextend = true;	
	    allowimplement = true;
	    allowaccess = false;
	    allowmodifier = false;
	    start = false;
	  }
	  else return null;
	}
	else return null;
      }
      else if(s.equals("extends") && allowextend){
	int ext_type = jm.nextToken();
	if(ext_type == JMReader3.TT_WORD){
	  String ext = jm.token_value;
	  if(!JMStringOps.isKeyword(ext))
	    definition.extendstring = ext;
	  else return null;
	}
	else return null;
	allowextend = false;
      }
      else if(s.equals("implements") && allowimplement){
	int imp_type = jm.nextToken();
	if(imp_type == JMReader3.TT_WORD){
	  String imp = jm.token_value;
	  if(!JMStringOps.isKeyword(imp))
	    // The rest of the declaration is kept as the implements list
	    definition.implementstring = classdef.substring(jm.startindex);
	  else return null;
	}
	else return null;
	// Line breaks become spaces so the list fits in the one-line implements field.
	definition.implementstring = definition.implementstring.replace('\r', ' ');
	definition.implementstring = definition.implementstring.replace('\n', ' ');

	break;
      }
    }
    // No name means no class or interface keyword was found, so the caller falls back to raw
    // editing.
    if(definition.namestring.equals("")) return null;
    return definition;
  }  


  JScrollPane getDescriptionPanel(){
    JScrollPane jsp = new JScrollPane();
    jsp.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(), 
				      "Description:"));
    descriptiontext.setForeground(Color.red);
    descriptiontext.setFont(new Font("Courier", Font.PLAIN, 12));
    JViewport vp = jsp.getViewport();
    vp.add(descriptiontext);
    return jsp;
  }

  /**
   * Sets indentation to tabsize * i spaces; with tabsize 4 and i = 2 that is 8 spaces.
   */
  public void setIndent(int i){
    char dummy[] = new char[JMPref.tabsize * i];
    for(int j=0; j < dummy.length; j++)
      dummy[j] = ' ';
    indentation = new String(dummy);
  }

  /**
   * doClick selects the matching radio within its group; no other branch leaves Package selected.
   * The checkboxes change only when a final or abstract modifier was parsed.
   */
  void updateForm(ParsedClassDefinition pc){
    descriptiontext.setText(pc.descriptionstring);
    if(pc.typestring.equals("interface"))
      interfaceradio.doClick();
    else
      classradio.doClick();
    nametext.setText(pc.namestring);
    exttext.setText(pc.extendstring);
    imptext.setText(pc.implementstring);
    if(pc.modifierstring.equals("final")){
      finalcheck.setSelected(true);
      abstractcheck.setSelected(false);
    }
    else if(pc.modifierstring.equals("abstract")){
      finalcheck.setSelected(false);
      abstractcheck.setSelected(true);
    }
    if(pc.accessstring.equals("public"))
      publicradio.doClick();
    else if(pc.accessstring.equals("protected"))
      protectedradio.doClick();
    else if(pc.accessstring.equals("static"))
      staticradio.doClick();
    else packageradio.doClick();
  }

  /**
   * Checks a raw declaration by adding an empty body " { } " and asking JMClassReader for type 2.
   */
  boolean validateClass(String classdef){
    StringBuffer sb = new StringBuffer(classdef);
    sb.append(" { } ");
    String s = sb.toString();
    JMClassReader jmcr = new JMClassReader(s);
    if(jmcr.getType() != 2){
      error_msg = "Error in class Declaration";
      return false;
    }
    return true;
  }

 

  /**
   * Handles OK in each of the three modes and closes the dialog only when a result is accepted.
   */
  class ActionAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e){
      Object source = e.getSource();
      if(source == okbutton){
	if(createnewclass){
	  ParsedClassDefinition p = getDefinitionFromForm();
	  // A null form result skips building text and goes straight to the warning.
	  String definition_string = p == null ? null : createDefinitionString(p);
	  if(p == null || !createClass(definition_string, p.namestring)){
	    // Display a warning.
	    WarningDialog wd = new WarningDialog(parent, "Error!", error_msg);
	    wd.show();
	  }
	  else {
	    canceled = false;
	    dispose();
	  }
	}
	else {
	  // Parsed edit mode does no JMClassReader check, and newclassdef gets the declaration without
	  // a body.
	  if(parseddefinition){
	    ParsedClassDefinition p = getDefinitionFromForm();
	    if(p == null){
	      WarningDialog wd = new WarningDialog(parent, "Error!", error_msg);
	      wd.show();
	    }
	    else {
	      newclassdef = createDefinitionString(p);
	      canceled = false;
	      dispose();
	    }
	  }
	  else {
	    if(validateClass(classtext.getText())){
	      newclassdef = classtext.getText();
	      canceled = false;
	      dispose();
	    }
	    else {
	      WarningDialog wd = new WarningDialog(parent, "Error!", error_msg);
	      wd.show();
	    }
	  }
	}
      }
      else if(source == cancelbutton){
	// Cancel leaves canceled true and newclassdef unchanged.
	dispose();
      }
    }
  }
  /**
   * Window listener that disposes the given dialog when the closing event comes from that same
   * dialog.
   */
  static class SymWindow extends WindowAdapter {
    private final ClassEditorDialog dialog;
    SymWindow(ClassEditorDialog dialog) { this.dialog = dialog;}
    public void windowClosing(WindowEvent e) {
      Object source = e.getSource(); 
      if(source == dialog) {
        dialog.dispose();
      } 
    }
  }
  /**
   * Closing the window disposes without clearing canceled, so it counts as Cancel.
   */
  public void windowClosing(WindowEvent e) {
    dispose();
  }

  /**
   * One declaration split into its parts. Every field starts as "", which stands for an absent
   * part and lets callers use equals("") without null checks.
   */
  class ParsedClassDefinition {

    public String descriptionstring = "";
    public String typestring = "";
    public String accessstring = "";
    public String modifierstring = "";
    public String namestring = "";
    public String extendstring = "";
    public String implementstring = "";

    public ParsedClassDefinition(){ }

    /**
     * Prints each field between angle brackets to standard output, so empty parts show as "<>".
     */
    public void dump(){
      StringBuffer sb = new StringBuffer();
      sb.append("Parsed class definition: \n");
      sb.append("description: <").append(descriptionstring).append(">\n");
      sb.append("types      : <").append(typestring).append(">\n");
      sb.append("access\t   : <").append(accessstring).append(">\n");
      sb.append("modifiers  : <").append(modifierstring).append(">\n");
      sb.append("name       : <").append(namestring).append(">\n");
      sb.append("extends    : <").append(extendstring).append(">\n");
      sb.append("implements : <").append(implementstring).append(">");
      System.out.println(sb.toString());
    }
  }
 
}
