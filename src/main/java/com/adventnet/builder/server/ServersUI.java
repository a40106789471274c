/*
 * Shows a window that lists servers with their status and lets the user start or stop the selected
 * one, edit its port, debug and auto-start flags and a key=value property list, and read messages.
 * The constructor calls setUpGUI, which loads status strings and names from the ServerClientImpl
 * and selects the first row. Selecting a row fires valueChanged, which calls updateUI to load that
 * server's settings into the controls. Each button, check box and the port field reports to
 * actionPerformed, which finds the selected server by substring matching and passes the change on
 * to clientImpl. Properties travel between the dialog and a HashMap as one space-separated
 * key=value string.
 */
package com.adventnet.builder.server;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.framework.utils.dialog.AppletParameterDialog;
import com.adventnet.builder.framework.utils.statusanderror.MsgTxtArea;
import com.adventnet.builder.utils.browser.PngIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ServersUI extends JFrame implements ActionListener, FocusListener, ListSelectionListener, WindowListener {
  
  /**
   * Every action is passed on to this client, so it must be set before setUpGUI runs, because
   * setUpGUI reads server data from it.
   */
  private ServerClientImpl clientImpl = null;

  // GUI Components
  private JList serverList = null;
  private DefaultListModel listModel = new DefaultListModel();
  /**
   * Display text for each list row, in the order the rows were added; getIndex searches these
   * strings, not the live list model.
   */
  private String [] serverStatusInfos = null; 
  /**
   * Used to map a row's display text back to the plain server name by substring match.
   */
  private String [] serverNames = null;
  private JScrollPane listScrollPane = null;
  private JCheckBox debugCheckBox = null;
  private JCheckBox autoStartCheckBox = null;

  private NumericTextField portTf = null;
  private JPanel messagePanel = new JPanel(); 
  private MsgTxtArea messageArea = null;
  private JPanel scrollPanel = new JPanel(new java.awt.BorderLayout());
  private JButton startButton = null;
  private JButton stopButton = null;
  private JButton clearButton = null;
  private JButton saveSettingsButton = null;
  private JButton closeButton = null;
  private JButton detailsButton = null;
  /**
   * One properties dialog is shared by all servers; updateUI refills it with the selected server's
   * values before it is shown.
   */
  AppletParameterDialog ad = new AppletParameterDialog(this,ServerClientImpl.getString("Servers Property List "));


  public ServersUI(ServerClientImpl clientImpl ){
    setTitle (ServerClientImpl.getString("Servers"));
    addWindowListener(this);
    // Assigned before setUpGUI, which calls getStatusString and getServerNames on it.
    this.clientImpl = clientImpl;
    setIconImage((new PngIcon("com/adventnet/builder/server/server16.png")).getImage());
    setUpGUI();
  }

  public void actionPerformed(ActionEvent ae) {

    // Resolved once per event before the source is checked, so every branch below acts on the same
    // selected server.
    String serverName = getServerName((String)serverList.getSelectedValue()) ;
    if (ae.getSource() == startButton) {
      try {
	clientImpl.startServer(serverName);
	// These control changes only happen if startServer returns without throwing; they match the
	// status-based enabling in updateUI.
	portTf.setEnabled(false);
	startButton.setEnabled(false);
	stopButton.setEnabled(true);
         serverList.repaint();
      } catch (Exception e) {
	e.printStackTrace();
      }
    }
    
    if (ae.getSource() == stopButton) {
      try {
	clientImpl.stopServer(serverName);
	portTf.setEnabled (true);
	startButton.setEnabled(true);
	stopButton.setEnabled(false);
        serverList.repaint();
      } catch (Exception e) {
	e.printStackTrace();
      }
    }
    if (ae.getSource() == saveSettingsButton) {
      try {
        clientImpl.saveServerSettings();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
    }
    if (ae.getSource() == clearButton)
       messageArea.setText("");

   // In standalone mode, closing stops everything and exits; otherwise the frame is only hidden
   // and can be shown again.
   if (ae.getSource() == closeButton) {
     if(clientImpl.isStandAlone())
     {
       ServerClientImpl.stop();
       clientImpl.cleanUpAndExit();
     }
     else
       setVisible(false);
    }
    if (ae.getSource() == debugCheckBox) {
      try {
	  clientImpl.setDebug(debugCheckBox.isSelected(), serverName);
      } catch (Exception e) {
	e.printStackTrace();
      }
    }
    if (ae.getSource() == autoStartCheckBox) {
      try {
          clientImpl.setAutoStart(autoStartCheckBox.isSelected(),serverName);
      } catch (Exception e) { 
        e.printStackTrace();
      }
    }
    // The port is sent both on Enter here and on focus loss in focusLost. Empty or non-numeric
    // text makes parseInt throw, which is caught and printed.
    if (ae.getSource() == portTf) {
      try {
        clientImpl.setPort(Integer.parseInt(portTf.getText()),serverName);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (ae.getSource() == detailsButton) {
       try {
         // The parsed map is sent only when showDialog returns true. The dialog is disposed in
         // either case.
         if(ad.showDialog())
         {
          clientImpl.setServerPropertiesHashMap(getHashMapFromString(ad.getValuesAsString()),serverName);
         }
          ad.dispose();
       }catch (Exception e) {
         e.printStackTrace();
      }
    } 
   if(ae.getSource().equals("Cancel"))
   {
     ad.dispose();
   }
  }

  public void focusGained(FocusEvent fe) {
  }

  public void focusLost(FocusEvent fe) {
    if (fe.getSource() == portTf){
      String serverName = getServerName((String)serverList.getSelectedValue()) ;
      try {
        clientImpl.setPort(Integer.parseInt(portTf.getText()),serverName);
      }
      catch (Exception e) {
	e.printStackTrace();
      }
    }
  }

  /**
   * Splits on whitespace. A token containing '=' starts a new key, taken as the text before the
   * first '='. A token without '=' is appended with one space to the last key's value, and such
   * tokens are dropped if no key has been seen yet. For example, "host=a b port=80" gives host→"a
   * b" and port→"80". A repeated key replaces the earlier value, and null or blank input returns
   * an empty map.
   */
  public HashMap getHashMapFromString( String str )
  {
      HashMap hm = new HashMap();
      if(str == null)
       return hm;
      str = str.trim();
      if(str.equals(""))
       return hm;
      StringTokenizer st = new StringTokenizer( str," \t\n\r");
      int size = st.countTokens();
      String key = null;

      for (int i = 0; i < size; i++ ) 
      {
          String s = st.nextToken();
          int index = s.indexOf('=');

          if (index >= 0)
          {
              key = s.substring(0, index);
              hm.put(key, s.substring(index + 1));
          }
          else if (key != null)
          {
              hm.put(key, hm.get(key) + " " + s);
          }
      }
      return hm;
  }


  /**
   * Returns the first row whose status text contains s, or 0 when none does, so an unknown name
   * falls back to the first row.
   */
  public int getIndex(String s) {
    for (int i = 0; i < serverStatusInfos.length; i++) {
      if (serverStatusInfos[i].indexOf(s) != -1) {
        return i;
      }
    }
    return 0;
  }

  public MsgTxtArea getMessageArea() {
    return messageArea;
  }

  /**
   * Returns the first name contained in the row text, or null. The order of serverNames decides
   * the result when one name is a substring of another.
   */
  public String getServerName(String server){

     for(int i =0; i<serverNames.length; i++)
     {
       if(server.indexOf(serverNames[i]) != -1)
          return serverNames[i];
     }
     return null;
  }

  /**
   * Joins the pairs as key=value with single spaces, in key-set iteration order; for example
   * {port=80} gives "port=80". A null map returns null, which updateUI uses to disable Properties,
   * and an empty map returns "". Values containing spaces still round-trip through
   * getHashMapFromString, but runs of spaces collapse to one.
   */
  public String getStringFromHashMap( HashMap hm )
  {
      String strtoset = "";
      if(hm == null)
       return null;
      int sizeofp = hm.size();
      Object[] keys =  hm.keySet().toArray();
      String[] productAttrNames = new String[sizeofp];
      for(int i=0;i<sizeofp;i++)
      {
          productAttrNames[i]=(String)keys[i];
          String value = productAttrNames[i] + "=" + (hm.get(productAttrNames[i])).toString();
          if(i > 0)
          {
             strtoset += " ";
          }
          strtoset +=value;
      }
      return strtoset;
  }

  public static void main(String [] args) {
    // Start-up is handed over to ServerClientImpl.main.
    ServerClientImpl.main(new String[] {"false"});
  }

  public void setUpGUI() {
    
    messageArea = new MsgTxtArea();

    // Called on the class rather than on messageArea.
    MsgTxtArea.setBufferLines (1000);

    try {
      // The list rows below are built from these status strings in order, so row i corresponds to
      // serverStatusInfos[i].
      serverStatusInfos = clientImpl.getStatusString();
      serverNames = clientImpl.getServerNames();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    serverList = new JList();
    serverList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    serverList.setModel(listModel);
    for (int i = 0 ; i < serverStatusInfos.length ; i++)
    {
      listModel.addElement( serverStatusInfos [i]);
    }
    serverList.addListSelectionListener(this);
    listScrollPane = new JScrollPane(serverList);
    
    startButton = new JButton(ServerClientImpl.getString("Start"));
    startButton.addActionListener(this);

    stopButton = new JButton(ServerClientImpl.getString("Stop"));
    stopButton.addActionListener(this);

    detailsButton = new JButton(ServerClientImpl.getString("Properties"));
    detailsButton.addActionListener(this);
    
    clearButton = new JButton(ServerClientImpl.getString("Clear"));
    clearButton.addActionListener(this);

    saveSettingsButton = new JButton(ServerClientImpl.getString("Save"));
    saveSettingsButton.addActionListener(this);

    closeButton = new JButton(ServerClientImpl.getString("Close"));
    closeButton.addActionListener(this);
    debugCheckBox = new JCheckBox(ServerClientImpl.getString("Debug"), false);
    debugCheckBox.addActionListener(this);
    autoStartCheckBox = new JCheckBox(ServerClientImpl.getString("Auto Start"),false);
    autoStartCheckBox.addActionListener(this);

    JPanel settingsPanel = new JPanel (new GridLayout(1, 4, 10, 50)); 

    JPanel bp = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    JPanel buttonPanel = new JPanel(new GridLayout(5,1,10,10));
    
    JLabel portLable = new JLabel(ServerClientImpl.getString("Enter Port No:"));  
    
    portTf = new NumericTextField();
    // The field caps the port at 9999.
    portTf.setMaxValue(9999L);
    portTf.setPreferredSize(new Dimension (100, 30));
    
    buttonPanel.setBorder(new MatteBorder(5,5,5,5,(Color)null));
    
    buttonPanel.add(startButton);
    buttonPanel.add(stopButton);
    buttonPanel.add(detailsButton);
    buttonPanel.add(saveSettingsButton);
    buttonPanel.add(closeButton);
    settingsPanel.setBorder (new TitledBorder (""));
    settingsPanel.add(portLable);
    settingsPanel.add(portTf);
    settingsPanel.add(debugCheckBox);
    settingsPanel.add(autoStartCheckBox);
    settingsPanel.add(clearButton);
    portTf.addActionListener(this);
    portTf.addFocusListener(this);
    this.getContentPane().setLayout(new GridLayout(2, 1));

    ((JComponent)(this.getContentPane())).setBorder(new MatteBorder(10,10,10,10,(Color)null));
    JPanel sp = new JPanel(new BorderLayout());

    sp.add(listScrollPane, BorderLayout.CENTER);
    buttonPanel.setSize(this.getWidth(),500);
    sp.add(settingsPanel, BorderLayout.SOUTH);
    sp.add(buttonPanel, BorderLayout.EAST);
    this.getContentPane().add(sp);
    messageArea.setPreferredSize(new Dimension(this.getWidth(),150));
    scrollPanel.add(messageArea,BorderLayout.CENTER);
    this.getContentPane().add(scrollPanel);
    // The selection listener is already registered, so this fires valueChanged and updateUI, which
    // fill the controls with the first server's settings when the window opens.
    serverList.setSelectedIndex (0);
    this.setSize(500,600);
  }

  public void updateUI(String serverName)
  {
    String name = serverName;
    try
    {

        // When getStatus is true, only Stop is enabled and the port is locked; when it is false,
        // Start is enabled and the port can be edited.
        portTf.setText( String.valueOf(clientImpl.getPort(name)));
        startButton.setEnabled ( !clientImpl.getStatus(name));
        stopButton.setEnabled ( clientImpl.getStatus(name));
        portTf.setEnabled ( !clientImpl.getStatus(name));
        debugCheckBox.setSelected(clientImpl.isDebug(name));
        // Debug can only be toggled when the client reports error info for the server.
        debugCheckBox.setEnabled(clientImpl.isErrorInfoPresent(name));
        autoStartCheckBox.setSelected(clientImpl.isAutoStart(name));
        // Replaces the row text with the current status ID. The row is found in the initial status
        // strings, so getIndex still works after the displayed text changes.
        listModel.setElementAt (clientImpl.getStatusID(name), getIndex(name));
        serverList.setSelectedIndex (getIndex(name));
        // A null property map disables Properties; otherwise the dialog is preloaded with the
        // joined string.
        String value = getStringFromHashMap(clientImpl.getServerPropertiesHashMap(name));
        if(value!=null)
        {
         detailsButton.setEnabled(true);
         ad.setValues(value);
        }
        else
         detailsButton.setEnabled(false);
    }
    catch (Exception ex ) 
    {
        ex.printStackTrace();
    }
  }

  public void valueChanged(ListSelectionEvent lse) {

    // A cleared selection, where getSelectedValue is null, is ignored.
    if ((lse.getSource() == serverList) && (serverList.getSelectedValue() != null)){
      updateUI(getServerName((String)serverList.getSelectedValue()));
    }
  }
  
  public void windowActivated(WindowEvent we){}

  public void windowClosed(WindowEvent we){}

  public void windowClosing(WindowEvent we){
    // Matches the Close button in standalone mode; otherwise nothing happens here and the frame's
    // default close operation applies.
    if(clientImpl.isStandAlone())
    {
      ServerClientImpl.stop();
      clientImpl.cleanUpAndExit();
    }
  }

  public void windowDeactivated(WindowEvent we){}

  public void windowDeiconified(WindowEvent we){}

  public void windowIconified(WindowEvent we){}

  public void windowOpened(WindowEvent we){}
}
