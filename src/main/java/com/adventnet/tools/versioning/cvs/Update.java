/*
 * Builds a Swing options panel for an update command in three bordered groups, each under a bold
 * heading: update settings (four checkboxes), sticky options (checkboxes with a date picker and a
 * text field) and merge options (two radio buttons and a text field). The constructors call init,
 * which resolves the resource bundle and then builds the panel only on the first call. Building
 * runs in a fixed order: initVariables creates the components, setUpGUI places them,
 * setUpProperties styles and labels them, and setUpConnections attaches the change listeners.
 * Those listeners enable or disable the merge text field, the sticky text field and the date
 * picker to match their controlling check box or radio button.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.beans.probeans.ProDateTimeComponent;
import com.adventnet.tools.versioning.common.CVSUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Update extends JPanel{
 private boolean initialized = false;
 private Applet applet = null;
 /**
  * Base name of the resource bundle, replaced in init when a RESOURCE_PROPERTIES parameter is
  * present.
  */
 private String localePropertiesFileName = "CVSClientResources";
 /**
  * Static, so every instance shares one bundle and each init call replaces it for all of them.
  */
 static BuilderResourceBundle resourceBundle = null;
 /**
  * Changed only by start and stop; the guards there make repeated calls no-ops.
  */
 private boolean running = false;
//--------------------------SetUp the UI Components-----------------------
 JPanel Top = null;
 JPanel updatePanel = null;
 JPanel updateSetPanel = null;
 JCheckBox settingCheckBox2 = null;
 JCheckBox settingCheckBox3 = null;
 JCheckBox settingCheckBox4 = null;
 JCheckBox settingCheckBox1 = null;
 JPanel stickyPanel = null;
 JCheckBox stickyCheckBox1 = null;
 JCheckBox stickyCheckBox2 = null;
 JTextField stickyText = null;
 JCheckBox stickyCheckBox3 = null;
 ProDateTimeComponent stickyCalendar = null;
 JPanel mergePanel = null;
 JRadioButton mergeRadio1 = null;
 JRadioButton mergeRadio2 = null;
 JTextField mergeText = null;
 JLabel updateLabel = null;
 JLabel stickyLabel = null;
 JLabel mergeLabel = null;

 /**
  * Shared constraints object that setConstraints refills before each add; reuse works because
  * GridBagLayout clones the constraints it is given when a component is added.
  */
 GridBagConstraints cons = new GridBagConstraints();
 /**
  * Holds the insets for the next add; a new Insets object is created for each placement.
  */
 Insets inset;

 /**
  * Groups the two merge radio buttons so that selecting one deselects the other.
  */
 ButtonGroup mbg = new ButtonGroup();
 public Update() {
  init();
 }
 public Update(Applet applet) {
  this.applet = applet;
  init();
 }
 /**
  * Reads from the applet when one was given, otherwise from Utility.getParameter; the result is
  * cast to String, so a null lookup returns null.
  */
 public String getParameter(String name) {
  Object object = null;
  if(applet != null) {
   object = applet.getParameter(name);
  }
  else {
   object = (String)Utility.getParameter(name);
  }
  return (String)object;
 }
 public void init() {
  // The parameter is read twice: once to test for null and once to take its value.
  if (getParameter("RESOURCE_PROPERTIES") != null) {
   localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
  }
  // This runs on every call, even after the panel is built, so a repeated init call still reloads
  // the shared bundle.
  resourceBundle = Utility.getBundle(this.localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet);
  // Once the panel is built, later calls end here, so components are never created twice.
  if (initialized) return;
  // The base is the preferred size of the still-empty panel, so the result is that base plus 582
  // wide and 396 high; setting it fixes the preferred size so later layout changes do not
  // recompute it.
  setPreferredSize(new Dimension(getPreferredSize().width + 582, getPreferredSize().height + 396));
  setSize(getPreferredSize());
  Container container = this;
  container.setLayout(new BorderLayout());
  try {
   // Order matters: setUpGUI, setUpProperties and setUpConnections all use the components that
   // initVariables creates, and initVariables also replaces the bundle that setUpProperties reads
   // its texts from.
   initVariables();
   setUpGUI(container);
   setUpProperties();
   setUpConnections();
  }
  catch (Exception e) {
   // Any exception from the four build steps is printed and swallowed, and init still goes on to
   // mark the panel as built.
   showStatus(resourceBundle.getString("Error in init method"),e);
  }
  initialized = true;
  Top.setOpaque( false );
  super.setOpaque( false );
  showHelpFiles();
 }
 public void initVariables() {
  // Overwrites the bundle that init just loaded, so all component texts come from the bundle
  // CVSUtil supplies.
  resourceBundle = CVSUtil.getResourceBundle(); 
  Top = new JPanel();
  updatePanel = new JPanel();
  updateSetPanel = new JPanel();
  settingCheckBox2 = new JCheckBox();
  settingCheckBox3 = new JCheckBox();
  settingCheckBox4 = new JCheckBox();
  settingCheckBox1 = new JCheckBox();
  stickyPanel = new JPanel();
  stickyCheckBox1 = new JCheckBox();
  stickyCheckBox2 = new JCheckBox();
  stickyText = new JTextField();
  stickyCheckBox3 = new JCheckBox();
  stickyCalendar = new ProDateTimeComponent();
  mergePanel = new JPanel();
  mergeRadio1 = new JRadioButton();
  mergeRadio2 = new JRadioButton();
  mergeText = new JTextField();
  updateLabel = new JLabel();
  stickyLabel = new JLabel();
  mergeLabel = new JLabel();
 }
 /**
  * Copies all eleven arguments into the shared cons object; the caller must pass it to add before
  * calling this again.
  */
 public void setConstraints( int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady ) {
  cons.gridx = gridx;
  cons.gridy = gridy;
  cons.gridwidth = gridwidth;
  cons.gridheight = gridheight;
  cons.weightx = weightx;
  cons.weighty = weighty;
  cons.anchor = anchor;
  cons.fill = fill;
  cons.insets = insets;
  cons.ipadx = ipadx;
  cons.ipady = ipady;
 }
 public void setProperties( Properties props ) {
 } 
 public void setUpConnections() {
  // Each listener is a non-static inner class, so it reads the current component fields when an
  // event arrives.
  mergeRadio2_updatePanel_conn mergeRadio2_updatePanel_connect = new mergeRadio2_updatePanel_conn();
  mergeRadio2.addChangeListener( mergeRadio2_updatePanel_connect );
  stickyCheckBox1_stickyCalendar_conn stickyCheckBox1_stickyCalendar_connect = new stickyCheckBox1_stickyCalendar_conn();
  stickyCheckBox1.addChangeListener( stickyCheckBox1_stickyCalendar_connect );
  stickyCheckBox2_stickyText_conn stickyCheckBox2_stickyText_connect = new stickyCheckBox2_stickyText_conn();
  stickyCheckBox2.addChangeListener( stickyCheckBox2_stickyText_connect );
 }
 /**
  * Grid positions come from gridx and gridy, not from add order. updatePanel stacks six rows in
  * one column: 0 is the update heading, 1 the update settings, 2 the sticky heading, 3 the sticky
  * options, 4 the merge heading and 5 the merge options.
  */
 public void setUpGUI(Container container) {
  container.add( Top, "Center" );
  Top.setLayout( new BorderLayout( 5, 5 ) );
  Top.add( updatePanel, "Center" );
  updatePanel.setLayout( new GridBagLayout() );
  inset = new Insets( 0, 5, 0, 5 );
  // Weight 0 on both axes, so this group takes no extra space; the inner panels' weights decide
  // how their own cells stretch.
  setConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updatePanel.add( updateSetPanel , cons );
  updateSetPanel.setLayout( new GridBagLayout() );
  inset = new Insets( 0, 7, 7, 5 );
  // The update settings form a 2 by 2 grid: checkbox 1 and checkbox 4 on row 0, checkbox 2 and
  // checkbox 3 on row 1. The left column gets a left inset of 7, row 0 a top inset of 7 and row 1
  // a bottom inset of 7, which keeps the controls off the etched border.
  setConstraints( 0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updateSetPanel.add( settingCheckBox2 , cons );
  inset = new Insets( 0, 0, 7, 5 );
  setConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updateSetPanel.add( settingCheckBox3 , cons );
  inset = new Insets( 7, 0, 2, 5 );
  setConstraints( 1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updateSetPanel.add( settingCheckBox4 , cons );
  inset = new Insets( 7, 7, 2, 5 );
  setConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updateSetPanel.add( settingCheckBox1 , cons );
  inset = new Insets( 0, 5, 0, 5 );
  // Only the sticky group has horizontal weight in updatePanel, but its column is shared, so
  // column 0 as a whole takes the panel's extra width.
  setConstraints( 0, 3, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updatePanel.add( stickyPanel , cons );
  stickyPanel.setLayout( new GridBagLayout() );
  inset = new Insets( 7, 7, 2, 3 );
  // The sticky grid: the date checkbox and the calendar on row 0, the revision checkbox and its
  // text field on row 1, and the fallback checkbox alone on row 2. Each column's largest weight is
  // 0.1, so extra width is split evenly between the two columns.
  setConstraints( 0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  stickyPanel.add( stickyCheckBox1 , cons );
  inset = new Insets( 0, 7, 2, 3 );
  setConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  stickyPanel.add( stickyCheckBox2 , cons );
  inset = new Insets( 0, 0, 2, 5 );
  setConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  stickyPanel.add( stickyText , cons );
  inset = new Insets( 0, 7, 7, 3 );
  setConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  stickyPanel.add( stickyCheckBox3 , cons );
  inset = new Insets( 7, 0, 2, 5 );
  setConstraints( 1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  stickyPanel.add( stickyCalendar , cons );
  inset = new Insets( 0, 5, 0, 5 );
  // Row 5 is the only row in updatePanel with a vertical weight, so all extra height goes to this
  // row. Its anchor is NORTHWEST with only horizontal fill, so the groups above stay packed at the
  // top.
  setConstraints( 0, 5, 1, 1, 0.1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updatePanel.add( mergePanel , cons );
  mergePanel.setLayout( new GridBagLayout() );
  inset = new Insets( 5, 7, 2, 5 );
  setConstraints( 0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  mergePanel.add( mergeRadio1 , cons );
  inset = new Insets( 0, 7, 5, 5 );
  setConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  mergePanel.add( mergeRadio2 , cons );
  inset = new Insets( 0, 0, 5, 5 );
  // GridBagLayout uses each column's largest weight: 0.1 for the radio column and 0.4 here. With
  // 100 pixels of extra width, about 20 go to the radios and 80 to the text field.
  setConstraints( 1, 1, 1, 1, 0.4, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  mergePanel.add( mergeText , cons );
  inset = new Insets( 0, 5, 0, 5 );
  setConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updatePanel.add( updateLabel , cons );
  inset = new Insets( 5, 5, 0, 5 );
  setConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updatePanel.add( stickyLabel , cons );
  inset = new Insets( 5, 5, 0, 5 );
  setConstraints( 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL ,inset, 0, 0 );
  updatePanel.add( mergeLabel , cons );
 }
 public void setUpProperties() {
  // Each component has its own try block, so a failure while styling one is printed with that
  // component's toString and the rest are still set up.
  try {
   // Update panel
   updatePanel.setBackground( new Color( 15792894 ) );
   updatePanel.setOpaque( false );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(updatePanel).toString(),e);
  }
  try {
   // Update setting sub panel
   updateSetPanel.setBackground( new Color( 13421772 ) );
   updateSetPanel.setOpaque( false );
   updateSetPanel.setBorder( new EtchedBorder(EtchedBorder.LOWERED));
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(updateSetPanel).toString(),e);
  }
  try {
   settingCheckBox2.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   settingCheckBox2.setHorizontalTextPosition( SwingConstants.RIGHT );
   settingCheckBox2.setText( resourceBundle.getString("Do not recurse into the sub folders") );
   settingCheckBox2.setBackground( new Color( 13421772 ) );
   settingCheckBox2.setOpaque( false );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(settingCheckBox2).toString(),e);
  }
  // The selection is set outside the try block, so the check box starts cleared even if styling it
  // failed.
  settingCheckBox2.setSelected( false );
  try {
   settingCheckBox3.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   settingCheckBox3.setHorizontalTextPosition( SwingConstants.RIGHT );
   settingCheckBox3.setBackground( new Color( 13421772 ) );
   settingCheckBox3.setOpaque( false );
   settingCheckBox3.setText( resourceBundle.getString("Reset any sticky/tag/-k options") );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(settingCheckBox3).toString(),e);
  }
  settingCheckBox3.setSelected( false );
  try {
   settingCheckBox4.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   settingCheckBox4.setHorizontalTextPosition( SwingConstants.RIGHT );
   settingCheckBox4.setBackground( new Color( 13421772) );
   settingCheckBox4.setOpaque( false );
   settingCheckBox4.setText( resourceBundle.getString("Create missing directories that exist in the repository") );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(settingCheckBox4).toString(),e);
  }
  settingCheckBox4.setSelected( false );
  try {
   settingCheckBox1.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   settingCheckBox1.setHorizontalTextPosition( SwingConstants.RIGHT );
   settingCheckBox1.setText( resourceBundle.getString("Checkout files to standard output") );
   settingCheckBox1.setBackground( new Color( 13421772 ) );
   settingCheckBox1.setOpaque( false );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(settingCheckBox1).toString(),e);
  }
  settingCheckBox1.setSelected( false );
  try {
   // Sticky options sub panel
   stickyPanel.setBackground( new Color( 13421772 ) );
   stickyPanel.setOpaque( false );
   stickyPanel.setBorder( new EtchedBorder(EtchedBorder.LOWERED) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(stickyPanel).toString(),e);
  }
  try {
   stickyCheckBox1.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   stickyCheckBox1.setHorizontalTextPosition( SwingConstants.RIGHT );
   stickyCheckBox1.setText( resourceBundle.getString("Before Date") );
   stickyCheckBox1.setBackground( new Color( 13421772 ) );
   stickyCheckBox1.setOpaque( false );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(stickyCheckBox1).toString(),e);
  }
  stickyCheckBox1.setSelected( false );
  try {
   stickyCheckBox2.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   stickyCheckBox2.setHorizontalTextPosition( SwingConstants.RIGHT );
   stickyCheckBox2.setText( resourceBundle.getString("Retrieve revision/branch/tag") );
   stickyCheckBox2.setBackground( new Color( 13421772 ) );
   stickyCheckBox2.setOpaque( false );
   stickyCheckBox2.setSelected( false );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(stickyCheckBox2).toString(), e);
  }
  stickyCheckBox2.setSelected( false );
  try {
   stickyText.setHorizontalAlignment( 2 );
   stickyText.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   // Starts disabled because its check box starts cleared; the stickyCheckBox2 listener enables it
   // once that box is ticked.
   stickyText.setEnabled( false );
   stickyText.setEditable( true );
   stickyText.setBackground( new Color( 16777215 ) );
   stickyText.setOpaque( false );
   stickyText.setBorder( new BevelBorder(BevelBorder.LOWERED) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(stickyText).toString(),e);
  }
  try {
   stickyCheckBox3.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   stickyCheckBox3.setHorizontalTextPosition( SwingConstants.RIGHT );
   stickyCheckBox3.setText( resourceBundle.getString("If no matching found use most recent one") );
   stickyCheckBox3.setBackground( new Color( 13421772 ) );
   stickyCheckBox3.setOpaque( false );
   stickyCheckBox3.setSelected( false );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(stickyCheckBox3).toString(),e);
  }
  stickyCheckBox3.setSelected( false );
  try {
   // Turns off the AM/PM view of the date component.
   stickyCalendar.setAMPMTimeView( false );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(stickyCalendar).toString(),e);
  }
  try {
   // Merge options sub panel
   mergePanel.setBackground( new Color( 13421772 ) );
   mergePanel.setOpaque( false );
   mergePanel.setBorder( new EtchedBorder(EtchedBorder.LOWERED) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(mergePanel).toString(),e);
  }
  try {
   mergeRadio1.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   mergeRadio1.setHorizontalTextPosition( SwingConstants.RIGHT );
   mergeRadio1.setHorizontalAlignment( SwingConstants.LEFT );
   mergeRadio1.setVerticalAlignment( SwingConstants.CENTER );
   mergeRadio1.setVerticalTextPosition( SwingConstants.CENTER );
   mergeRadio1.setText( resourceBundle.getString(" None ") );
   mergeRadio1.setOpaque( false );
   mergeRadio1.setBackground( new Color( 15792894 ) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(mergeRadio1).toString(),e);
  }
  // Selecting None before either button joins the group makes it the default choice, so the merge
  // text field starts disabled.
  mergeRadio1.setSelected( true );
  mbg.add(mergeRadio1);
  try {
   mergeRadio2.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   mergeRadio2.setHorizontalTextPosition( SwingConstants.RIGHT );
   mergeRadio2.setHorizontalAlignment( SwingConstants.LEFT );
   mergeRadio2.setVerticalAlignment( SwingConstants.CENTER );
   mergeRadio2.setVerticalTextPosition( SwingConstants.CENTER );
   mergeRadio2.setText( resourceBundle.getString("Merge with this tag/revision.") );
   mergeRadio2.setOpaque( false );
   mergeRadio2.setBackground( new Color( 15792894 ) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(mergeRadio2).toString(),e);
  }
  mergeRadio2.setSelected( false );
  mbg.add(mergeRadio2);
  try {
   mergeText.setHorizontalAlignment( 2 );
   mergeText.setFont( new Font("SansSerif", Font.PLAIN, 12) );
   mergeText.setEditable( true );
   // Disabled until mergeRadio2 is selected; the listener in mergeRadio2_updatePanel_conn enables
   // it.
   mergeText.setEnabled( false );
   mergeText.setBackground( new Color( 16777215 ) );
   mergeText.setOpaque( false );
   mergeText.setBorder( new BevelBorder(BevelBorder.LOWERED) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(mergeText).toString(),e);
  }
  try {
   updateLabel.setText( resourceBundle.getString(" Update Settings ") );
   updateLabel.setFont( new Font("Dialog", Font.BOLD, 12) );
   updateLabel.setForeground( new Color(0xff003333) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(updateLabel).toString(),e);
  }
  try {
   stickyLabel.setText( resourceBundle.getString(" Sticky Options ") );
   stickyLabel.setFont( new Font("Dialog", Font.BOLD, 12) );
   stickyLabel.setForeground( new Color(0xff003333) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(stickyLabel).toString(),e);
  }
  try {
   mergeLabel.setText( resourceBundle.getString(" Merge Options ") );
   mergeLabel.setFont( new Font("Dialog", Font.BOLD, 12) );
   mergeLabel.setForeground( new Color(0xff003333) );
  }
  catch(Exception e){
   showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append(mergeLabel).toString(),e);
  }
  // Must stay last, after every child is added and given its font and text, because it adds 4 wide
  // and 29 high to the computed preferred size and then fixes that value.
  updatePanel.setPreferredSize( new Dimension( updatePanel.getPreferredSize().width + 4, updatePanel.getPreferredSize().height + 29 ));
 }

 /**
  * Gives the three group panels fixed component names, set after the build so that they exist;
  * anything that looks components up by name depends on these exact strings.
  */
 private void showHelpFiles() {
  updateSetPanel.setName( "Update_Update_Settings" );
  stickyPanel.setName( "Update_Sticky_Options" );
  mergePanel.setName( "Update_Merge_Options" );
 }

 /**
  * Writes the message to standard output with an "Internal Error :" prefix.
  */
 public void showStatus(String str) {
		System.out.println(new StringBuffer().append("Internal Error :").append(str).toString());
  }
  public void showStatus(String str,Exception e) {
                System.out.println(new StringBuffer().append("Internal Error :").append(str).toString());
                // The stack trace goes to standard error, separate from the message line printed
                // just above it.
                e.printStackTrace();
  }
  public void start() {
    // Repeated start calls do nothing until stop has run.
    if (running) return;
    running = true;
  }
  public void stop() {
    if (!running) return;
    running = false;
  }

//--------------- enable the dependent fields when their controls are selected ---------------

  class mergeRadio2_updatePanel_conn implements ChangeListener,Serializable {
   /**
    * A ChangeListener fires on every change to the button model, including rollover and press as
    * well as selection, so the handler rereads isSelected each time. Setting the same state twice
    * has no further effect. Deselection caused by choosing None also arrives here, through the
    * button group.
    */
   public void stateChanged(javax.swing.event.ChangeEvent event) {
    // Enabled, editable and opaque switch together, so the field looks and acts active only while
    // this radio button is selected.
    if(mergeRadio2.isSelected()) {
  		mergeText.setEnabled(true);
  		mergeText.setEditable(true);
  		mergeText.setOpaque(true);
  	}
  	else {
  		mergeText.setEnabled(false);
  		mergeText.setEditable(false);
  		mergeText.setOpaque(false);
  	}
   }
  }
  class stickyCheckBox1_stickyCalendar_conn implements ChangeListener,Serializable {
   public void stateChanged(javax.swing.event.ChangeEvent event) {
    // The calendar's enabled state follows the Before Date check box; it only changes once that
    // box's model fires an event.
    if(stickyCheckBox1.isSelected()) {
  		 stickyCalendar.setEnabled(true);
  	}
  	else {
  		 stickyCalendar.setEnabled(false);
  	}
   }
  }
  
  class stickyCheckBox2_stickyText_conn implements ChangeListener,Serializable {
   public void stateChanged(javax.swing.event.ChangeEvent event) {
    // The text field is enabled, made editable and painted only while Retrieve revision/branch/tag
    // is ticked.
    if(stickyCheckBox2.isSelected()) {
  		 stickyText.setEnabled(true);
  		 stickyText.setEditable(true);
  		 stickyText.setOpaque(true);
  	}
  	else {
  		 stickyText.setEnabled(false);
  		 stickyText.setEditable(false);
  		 stickyText.setOpaque(false);
  	}
   }
  }
}
