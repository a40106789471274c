/*
 * Builds a Swing panel that shows command output in two tabs, "Command Monitor" and "Status", with
 * buttons to run, clear, close, get help and detach. Each constructor calls init, which loads the
 * resource bundle and then runs initVariables, setUpGUI, setUpProperties and setUpConnections in
 * that order, because each step works on what the step before it created. Output text arrives
 * through showCVSMessage, which hands it to MonitorClosure2 on the event dispatch thread. The run
 * and detach listeners call back into the Execute window given to setParent. Status text can be
 * saved under a key in backupList and read back later.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.beans.utilbeans.help.ContextSensitiveHelpButton;
import com.adventnet.tools.versioning.common.CVSUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * This panel holds two tabs (
 * <code>Command Monitor</code> and
 * <code>Status</code> ) , which are used for showing the status of command
 * execution.
 * 
 */
public class Monitor extends JPanel  {

    /**
     * Set once the components are built, so that a second init call reloads the resource bundle
     * but does not build the panel again.
     */
    private boolean initialized = false;

    /**
     * Null when the no-argument constructor is used; getParameter then reads values through
     * Utility instead of the applet tag.
     */
    private Applet applet = null;

    /**
     * Base name of the resource bundle; init replaces it with the RESOURCE_PROPERTIES parameter
     * value.
     */
    private String localePropertiesFileName = "CVSClientResources";

    /**
     * Static, so it is shared by every Monitor; each init call and each initVariables call
     * replaces it for all instances.
     */
    static BuilderResourceBundle resourceBundle = null;

    /**
     * Only toggled by start and stop.
     */
    private boolean running = false;

    JPanel Top = null;

    JPanel JPanel3 = null;

    JPanel buttonPanel = null;

    JButton runButton = null;

    JLabel JLabel1 = null;

    JPanel JPanel11 = null;

    JLabel JLabel2 = null;

    JPanel closePanel = null;

    JButton clearButton = null;

    JButton closeButton = null;

    ContextSensitiveHelpButton helpButton = null;

    JTabbedPane outputWindow = null;

    JPanel JPanel4 = null;

    JScrollPane cmScrollPanel = null;

    JTextArea commandMonArea = null;

    JPanel JPanel21 = null;

    JButton zoomButton1 = null;

    JPanel JPanel1 = null;

    JScrollPane statusScrollPanel = null;

    JTextArea statusArea = null;

    JPanel JPanel2 = null;

    JButton zoomButton = null;

    JSeparator JSeparator1 = null;

    /**
     * One constraints object reused for every grid add in setUpGUI. GridBagLayout clones the
     * constraints when a component is added, so overwriting cons before the next add leaves
     * earlier components unchanged.
     */
    GridBagConstraints cons = new GridBagConstraints();

    /**
     * Scratch insets, reassigned before each add in setUpGUI.
     */
    Insets inset;

    /**
     * The Execute window that owns this panel. The run and detach listeners need it, so setParent
     * must be called before either button is used; deregisterListeners sets it back to null.
     */
    Execute parent = null;

    /**
     * Message type codes callers pass to showCVSMessage; they go to MonitorClosure2 unchanged.
     */
    public static int INFO = 0;

    public static int ERROR = 1;

    public static int CRITICAL = 2;

    public static int STATUS = 3;

    /**
     * Holds the status text saved under each key; it is created at the end of init, after the
     * components are built.
     */
    private Properties backupList = null;

    /**
     * The listener instances that setUpConnections attached, kept so that deregisterListeners can
     * remove exactly those objects.
     */
    private closeButton_buttonPanel_conn closeButton_buttonPanel_conn12 = null;

    private clearButton_outputWindow_conn clearButton_outputWindow_conn12 = null;

    private runButton_runButton_conn runButton_runButton_conn12 = null;

    private zoomButton_JLabel2_conn zoomButton_JLabel2_conn12 = null;

    /**
     * Constructor for the Monitor object
     */
    public Monitor() {

        // Builds the panel without an applet, so parameters come from Utility.getParameter.
        init();
    }

    /**
     * Constructor for the Monitor object
     * 
     * @param applet
     *            <code>Applet</code> which creates this object
     */
    public Monitor(Applet applet) {

        this.applet = applet;
        // The applet must be set before init, because init reads RESOURCE_PROPERTIES and
        // RESOURCE_LOCALE through getParameter, which asks the applet first.
        init();
    }

    /**
     * DeRegister all listeners and set the listeners to null
     */
    public void deregisterListeners() {

        // Clearing parent first means the run and detach listeners would fail if called now, which
        // is why all four are removed below. setUpConnections can attach a fresh set later.
        parent = null;
        ((AbstractButton) closeButton)
                .removeActionListener(closeButton_buttonPanel_conn12);
        ((AbstractButton) clearButton)
                .removeActionListener(clearButton_outputWindow_conn12);
        ((AbstractButton) zoomButton)
                .removeActionListener(zoomButton_JLabel2_conn12);
        ((AbstractButton) runButton)
                .removeActionListener(runButton_runButton_conn12);
        // The fields are cleared so that a second call removes nothing; removing a null listener
        // is ignored by AbstractButton.
        closeButton_buttonPanel_conn12 = null;
        clearButton_outputWindow_conn12 = null;
        runButton_runButton_conn12 = null;
        zoomButton_JLabel2_conn12 = null;
    }

    /**
     * Returns the previously stored content in the status area for a particular
     * key
     * 
     * @param key
     *            the name of the backup
     * @return <code>String</code> the text stored.
     */
    public String getBackup(String key) {
        // Returns null when nothing was stored under the key. The text is whatever setBackup
        // copied from the status area, not the command monitor text.
        return backupList.getProperty(key);
    }

    /**
     * Gets a particular parameter from the applet tag
     * 
     * @param name
     *            the name of the parameter to be retrieved
     * @return <code>String</code> the value of the parameter
     */
    public String getParameter(String name) {

        // Asks the applet tag when there is an applet, and otherwise asks Utility; the Utility
        // result is cast to String.
        String value = null;
        if (applet != null) {
            value = applet.getParameter(name);
        } else {
            value = (String) Utility.getParameter(name);
        }

        // Only the two resource parameters get defaults. Any other missing name returns null; for
        // example, a missing RESOURCE_LOCALE becomes "en_US".
        if (value == null) {
            if (name.equals("RESOURCE_LOCALE")) {
                value = "en_US";
            }

            if (name.equals("RESOURCE_PROPERTIES")) {
                value = "CVSClientResources";
            }

        }

        return value;
    }

    /**
     * Initialize all components and set the already stored properties
     */
    public void init() {

        // set the resource bundle
        if (getParameter("RESOURCE_PROPERTIES") != null) {
            // getParameter supplies a default for RESOURCE_PROPERTIES, so this test always passes
            // and the field always takes the parameter value or "CVSClientResources".
            localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
        }

        // The bundle is loaded on every init call, even when the panel is already built, so a
        // changed locale parameter takes effect for text fetched later.
        resourceBundle = Utility.getBundle(localePropertiesFileName,
                getParameter("RESOURCE_LOCALE"), applet);

        // Stops repeat calls from adding a second copy of every component.
        if (initialized) {
            return;
        }
        // Adds a fixed amount to the current preferred size. A new JPanel's default flow layout
        // reports 10 by 10, so the result is 611 by 203.
        this.setPreferredSize(new Dimension(this.getPreferredSize().width + 601,
                this.getPreferredSize().height + 193));
        this.setSize(getPreferredSize());
        // The panel is its own content pane; BorderLayout lets Top fill it from the centre.
        Container contentPane = this;
        contentPane.setLayout(new BorderLayout());
        // The order matters: setUpGUI adds the components that initVariables creates,
        // setUpProperties styles them, and setUpConnections attaches listeners to them.
        try {
            initVariables();
            setUpGUI(contentPane); // construct the complete gui
            setUpProperties();
            setUpConnections();

        } catch (Exception e) {
            // A failure in any build step is printed rather than thrown, and the panel is still
            // marked as initialized, so init does not try again.
            showStatus(resourceBundle.getString("Error in init method"), e);
        }
        initialized = true;
        // Created after the try block, so getBackup and setBackup have a map even when building
        // failed.
        backupList = new Properties();
        Top.setOpaque(false);
        this.setOpaque(false);
        showHelpFiles();

    }

    /**
     * Initializes the variables
     */
    public void initVariables() {
        // Replaces the bundle that init loaded with the one from CVSUtil, and this is the bundle
        // setUpGUI and setUpProperties read their labels from.
        resourceBundle = CVSUtil.getResourceBundle();

        Top = new JPanel();
        JPanel3 = new JPanel();
        buttonPanel = new JPanel();
        runButton = new JButton();
        JLabel1 = new JLabel();
        JPanel11 = new JPanel();
        JLabel2 = new JLabel();
        closePanel = new JPanel();
        clearButton = new JButton();
        closeButton = new JButton();
        helpButton = new ContextSensitiveHelpButton();
        outputWindow = new JTabbedPane();
        JPanel4 = new JPanel();
        cmScrollPanel = new JScrollPane();
        commandMonArea = new JTextArea();
        JPanel21 = new JPanel();
        zoomButton1 = new JButton();
        JPanel1 = new JPanel();
        statusScrollPanel = new JScrollPane();
        statusArea = new JTextArea();
        JPanel2 = new JPanel();
        zoomButton = new JButton();
        JSeparator1 = new JSeparator();
        // The button that getHelpButton returns replaces the one created above, so it is the
        // instance that setUpGUI adds and setUpProperties styles.
        helpButton = ContextSensitiveHelpButton.getHelpButton(
                "help/version_control/cvsclient.xml",
                "help/version_control/cvsclient.html");
        helpButton.setName("Help");

    }

    /**
     * This method is used to store a backup for later reference
     * 
     * @param key
     *            the value which will become the key against which the values
     *            will be stored
     */
    public void setBackup(String key) {

        // Copies only the status tab's text. An existing entry under the same key is overwritten.
        String stats = statusArea.getText();
        backupList.setProperty(key, stats);
    }

    /**
     * Sets the constraints for the component to be added
     * 
     * @param gridx
     *            the x position in the grid
     * @param gridy
     *            the y position in the grid
     * @param gridwidth
     *            the width position in the grid
     * @param gridheight
     *            the height position in the grid
     * @param weightx
     *            the x resizing weight
     * @param weighty
     *            the y resizing weight
     * @param anchor
     *            the anchor value
     * @param fill
     *            the fill mode
     * @param insets
     *            the insets
     * @param ipadx
     *            the x padding for the component to be added
     * @param ipady
     *            the y padding for the component to be added
     */
    public void setConstraints(int gridx, int gridy, int gridwidth,
            int gridheight, double weightx, double weighty, int anchor,
            int fill, Insets insets, int ipadx, int ipady) {
        // Writes every field each time, so no value from an earlier component carries over to the
        // next add.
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

    /**
     * Sets the parent of this window
     * 
     * @param parent
     *            the parent executer
     */
    public void setParent(Execute parent) {
        this.parent = parent;
    }

    /**
     * Ignores the given properties
     * 
     * @param properties
     *            the properties
     */
    public void setProperties(Properties properties) {
    }

    /**
     * Initialize connections.
     */
    public void setUpConnections() {

        // Each listener is built as a local and copied to a field at the end. If this method is
        // called twice, both sets stay attached but only the second set is recorded for
        // deregisterListeners.
        closeButton_buttonPanel_conn closeButton_buttonPanel_conn1 = new closeButton_buttonPanel_conn();
        ((AbstractButton) closeButton)
                .addActionListener(closeButton_buttonPanel_conn1);

        clearButton_outputWindow_conn clearButton_outputWindow_conn1 = new clearButton_outputWindow_conn();
        ((AbstractButton) clearButton)
                .addActionListener(clearButton_outputWindow_conn1);

        runButton_runButton_conn runButton_runButton_conn1 = new runButton_runButton_conn();
        ((AbstractButton) runButton)
                .addActionListener(runButton_runButton_conn1);

        zoomButton_JLabel2_conn zoomButton_JLabel2_conn1 = new zoomButton_JLabel2_conn();
        ((AbstractButton) zoomButton)
                .addActionListener(zoomButton_JLabel2_conn1);

        closeButton_buttonPanel_conn12 = closeButton_buttonPanel_conn1;
        clearButton_outputWindow_conn12 = clearButton_outputWindow_conn1;
        runButton_runButton_conn12 = runButton_runButton_conn1;
        zoomButton_JLabel2_conn12 = zoomButton_JLabel2_conn1;
    }

    // create the components
    public void setUpGUI(Container parent) {
        // JPanel3 uses three grid rows: the run button bar in row 0, the separator in row 1, and
        // the output area in row 2. Only row 2 has a vertical weight, so only the output area
        // grows in height.
        parent.add(Top, BorderLayout.CENTER);
        Top.setLayout(new BorderLayout(5, 0));
        Top.add(JPanel3, BorderLayout.CENTER);
        JPanel3.setLayout(new GridBagLayout());
        inset = new Insets(5, 5, 0, 5);
        setConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, inset, 0, 0);
        JPanel3.add(buttonPanel, cons);
        buttonPanel.setLayout(new GridBagLayout());
        inset = new Insets(2, 5, 2, 5);
        // JLabel1 in column 0 has the horizontal weight, so it takes up the spare width and keeps
        // runButton on the right.
        setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, inset, 0, 0);
        buttonPanel.add(runButton, cons);
        inset = new Insets(2, 5, 2, 5);
        setConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, inset, 0, 0);
        buttonPanel.add(JLabel1, cons);
        inset = new Insets(5, 5, 5, 0);
        setConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, inset, 0, 0);
        JPanel3.add(JPanel11, cons);
        JPanel11.setLayout(new GridBagLayout());
        inset = new Insets(5, 5, 2, 5);
        setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, inset, 0, 0);
        // Inside JPanel11, the title label sits in row 0, the tabbed pane in row 1 and the button
        // bar in row 2. The tabbed pane is the only one of these with weights and BOTH fill.
        JPanel11.add(JLabel2, cons);
        inset = new Insets(2, 5, 2, 5);
        setConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, inset, 0, 0);
        JPanel11.add(closePanel, cons);
        closePanel.setLayout(new GridBagLayout());
        inset = new Insets(5, 5, 5, 5);
        setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL, inset, 5, 0);
        // Clear, close and help sit in columns 0 to 2. The first two get 5 pixels of extra width
        // from ipadx.
        closePanel.add(clearButton, cons);
        inset = new Insets(5, 5, 5, 5);
        setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL, inset, 5, 0);
        closePanel.add(closeButton, cons);
        inset = new Insets(5, 5, 5, 5);
        setConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL, inset, 0, 0);
        closePanel.add(helpButton, cons);
        inset = new Insets(2, 5, 2, 5);
        setConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, inset, 0, 0);
        JPanel11.add(outputWindow, cons);
        // The command monitor tab is added first, so it is tab index 0, and the status tab is
        // index 1. Each tab has a scrolling text area in the centre and a detach button at the
        // bottom of a panel on its east side.
        outputWindow.addTab(resourceBundle.getString("Command Monitor"), null,
                JPanel4, null);
        JPanel4.setLayout(new BorderLayout(5, 5));
        JPanel4.add(cmScrollPanel, BorderLayout.CENTER);
        cmScrollPanel.getViewport().add(commandMonArea);
        JPanel4.add(JPanel21, BorderLayout.EAST);
        JPanel21.setLayout(new BorderLayout(0, 10));
        JPanel21.add(zoomButton1, BorderLayout.SOUTH);
        outputWindow.addTab(resourceBundle.getString("Status"), null, JPanel1,
                null);
        JPanel1.setLayout(new BorderLayout(5, 5));
        JPanel1.add(statusScrollPanel, BorderLayout.CENTER);
        statusScrollPanel.getViewport().add(statusArea);
        JPanel1.add(JPanel2, BorderLayout.EAST);
        JPanel2.setLayout(new BorderLayout(0, 10));
        JPanel2.add(zoomButton, BorderLayout.SOUTH);
        inset = new Insets(5, 0, 5, 0);
        setConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, inset, 0, 0);
        JPanel3.add(JSeparator1, cons);
    }

    /**
     * Sets the properties for the components
     */
    public void setUpProperties() {

        // setting properties for the panel
        try {
            // Each component is styled in its own try block, so a failure on one is reported and
            // the rest are still styled.
            JPanel3.setBackground(new Color(-984322));
            JPanel3.setOpaque(false);
        } catch (Exception e) {
        	showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + JPanel3, e);
        }

        // setting properties for the panel

        try {
            buttonPanel.setBackground(new Color(-3355444));
            buttonPanel.setOpaque(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + buttonPanel, e);

        }
        // setting properties for the button
        try {
            runButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            runButton
                    .setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            runButton.setToolTipText(resourceBundle.getString(""));
            runButton.setText(resourceBundle.getString("Execute"));
            runButton.setBorderPainted(true);
            runButton.setContentAreaFilled(true);
            runButton.setPreferredSize(new java.awt.Dimension(69, 25));
            runButton.setMaximumSize(new java.awt.Dimension(69, 25));
            runButton.setMinimumSize(new java.awt.Dimension(69, 25));
            runButton.setBorder(new BevelBorder(0));
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + runButton, e);

        }
        // Set again outside the try block, so the size holds even if a call above threw.
        runButton.setPreferredSize(new Dimension(69, 25));

        try {
            JPanel11.setBorder(new EtchedBorder(1));

        } catch (Exception e) {
            showStatus(resourceBundle.getString("Exception while setting properties for bean ")
                            + JPanel11, e);

        }

        try {
            JLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            JLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            JLabel2.setText(resourceBundle.getString(" Output Windows "));
            JLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
            JLabel2.setForeground(new java.awt.Color(-15711833));

        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + JLabel2, e);

        }

        try {
            closePanel.setBackground(new Color(-3355444));
            closePanel.setOpaque(false);

        } catch (Exception e) {
            showStatus(resourceBundle.getString("Exception while setting properties for bean ")
                            + closePanel, e);

        }

        try {
            clearButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            clearButton
                    .setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            clearButton.setLabel(resourceBundle.getString("  Clear"));
            clearButton.setText(resourceBundle.getString(" Clear"));
            clearButton.setPreferredSize(new java.awt.Dimension(69, 25));
            clearButton.setMaximumSize(new java.awt.Dimension(69, 25));
            clearButton.setMinimumSize(new java.awt.Dimension(69, 25));
            clearButton.setOpaque(false);
            clearButton.setBorderPainted(true);
            clearButton.setBorder(new BevelBorder(0));
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + clearButton, e);

        }
        clearButton.setPreferredSize(new Dimension(69, 25));

        // Alt+L presses clear, Alt+C presses close and Alt+H presses help.
        clearButton.setMnemonic('l');

        try {
            closeButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            closeButton
                    .setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            closeButton.setMaximumSize(new java.awt.Dimension(69, 25));
            closeButton.setMinimumSize(new java.awt.Dimension(69, 25));
            closeButton.setPreferredSize(new java.awt.Dimension(69, 25));
            closeButton.setText(resourceBundle.getString(" Close"));
            closeButton.setBorderPainted(true);
            closeButton.setContentAreaFilled(true);
            closeButton.setBorder(new BevelBorder(0));

        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + closeButton, e);

        }
        closeButton.setPreferredSize(new Dimension(69, 25));

        closeButton.setMnemonic('C');

        try {
            helpButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            helpButton
                    .setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            helpButton.setLabel(resourceBundle.getString("  Clear"));
            helpButton.setMinimumSize(new java.awt.Dimension(69, 25));
            helpButton.setMaximumSize(new java.awt.Dimension(69, 25));
            helpButton.setPreferredSize(new java.awt.Dimension(69, 25));
            helpButton.setBorderPainted(true);
            helpButton.setContentAreaFilled(true);
            helpButton.setText(resourceBundle.getString(" Help"));
            helpButton.setBorder(new BevelBorder(0));

        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + helpButton, e);

        }
        helpButton.setPreferredSize(new Dimension(69, 25));

        helpButton.setMnemonic('H');

        try {
            outputWindow.setFont(new Font("Dialog", Font.PLAIN, 12));
            outputWindow.setBackground(new Color(-984322));
            // Puts the tab strip below the text areas.
            outputWindow.setTabPlacement(javax.swing.SwingConstants.BOTTOM);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + outputWindow, e);

        }

        try {
            JPanel4.setOpaque(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + JPanel4, e);

        }

        try {
            cmScrollPanel.setBackground(new Color(-984322));
            cmScrollPanel.setOpaque(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + cmScrollPanel, e);

        }

        try {
            // Both output areas wrap at word breaks and are read-only, so only code can change
            // their text.
            commandMonArea.setLineWrap(true);
            commandMonArea.setWrapStyleWord(true);
            commandMonArea.setRows(0);
            commandMonArea.setEditable(false);
            SoftBevelBorder cborder0 = new SoftBevelBorder(
                    javax.swing.border.SoftBevelBorder.LOWERED, new Color(
                            -3355444), new Color(-3355444), new Color(-3355444),
                    new Color(-3355444));

            commandMonArea.setBorder(cborder0);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + commandMonArea, e);

        }

        try {
            JPanel21.setOpaque(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + JPanel21, e);

        }

        try {
            zoomButton1.setFont(new Font("Dialog", Font.PLAIN, 12));
            zoomButton1.setText(resourceBundle.getString("Detach"));
            zoomButton1.setBorderPainted(true);
            zoomButton1.setContentAreaFilled(true);
            zoomButton1.setBackground(new Color(-3355444));
            zoomButton1.setBorder(new BevelBorder(0));
            zoomButton1.setPreferredSize(new java.awt.Dimension(69, 25));
            zoomButton1.setMaximumSize(new java.awt.Dimension(69, 25));
            zoomButton1.setMinimumSize(new java.awt.Dimension(69, 25));
            zoomButton1.setToolTipText(resourceBundle.getString(""));
            // The command monitor tab's detach button starts disabled. Only zoomButton, on the
            // status tab, gets a listener in setUpConnections.
            zoomButton1.setEnabled(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + zoomButton1, e);

        }
        zoomButton.setPreferredSize(new Dimension(69, 25));

        try {
            JPanel1.setBackground(new Color(-3355444));
            JPanel1.setOpaque(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + JPanel1, e);

        }

        try {
            statusScrollPanel.setBackground(new Color(-984322));
            statusScrollPanel.setOpaque(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + statusScrollPanel, e);

        }

        try {
            statusArea.setWrapStyleWord(true);
            statusArea.setLineWrap(true);
            statusArea.setRows(0);
            statusArea.setEditable(false);
            SoftBevelBorder cborder2_1 = new SoftBevelBorder(
                    javax.swing.border.SoftBevelBorder.LOWERED, new Color(
                            -3355444), new Color(-3355444), new Color(-3355444),
                    new Color(-3355444));
            statusArea.setBorder(cborder2_1);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + statusArea, e);

        }

        try {
            JPanel2.setOpaque(false);
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + JPanel2, e);

        }

        try {
            zoomButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
            zoomButton.setText(resourceBundle.getString("Detach"));
            zoomButton.setBorderPainted(true);
            zoomButton.setContentAreaFilled(true);
            zoomButton.setBackground(new Color(-3355444));
            zoomButton.setBorder(new BevelBorder(0));
            zoomButton.setPreferredSize(new java.awt.Dimension(69, 25));
            zoomButton.setMaximumSize(new java.awt.Dimension(69, 25));
            zoomButton.setMinimumSize(new java.awt.Dimension(69, 25));
            zoomButton.setToolTipText(resourceBundle.getString(""));
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + zoomButton, e);

        }
        zoomButton.setPreferredSize(new Dimension(69, 25));

        try {
            JSeparator1.setForeground(new Color(-16764109));
            JSeparator1.setBorder(new EtchedBorder(1));
            JSeparator1.setBackground(new Color(-3355444));
            JSeparator1.setMinimumSize(new java.awt.Dimension(1, 2));
            JSeparator1.setPreferredSize(new java.awt.Dimension(0, 4));
        } catch (Exception e) {
            showStatus(resourceBundle
                            .getString("Exception while setting properties for bean ")
                            + JSeparator1, e);

        }

        // These run after the buttons have their sizes, because each panel's preferred size is
        // worked out from its children and then fixed. For example, a computed 69 by 35 becomes 79
        // by 146.
        JPanel2.setPreferredSize(new Dimension(
                JPanel2.getPreferredSize().width + 10, JPanel2
                        .getPreferredSize().height + 111));
        JPanel21.setPreferredSize(new Dimension(
                JPanel21.getPreferredSize().width + 10, JPanel21
                        .getPreferredSize().height + 111));
        JPanel3.setPreferredSize(new Dimension(
                JPanel3.getPreferredSize().width, JPanel3.getPreferredSize().height + 29));

    }

    /**
     * Shows a output message
     * 
     * @param message
     *            the message which is to be shown
     * @param type
     *            the type of the message
     */
    public void showCVSMessage(String message, int type) {
        // invokeLater runs the Thread's run method on the event dispatch thread and never starts
        // the thread, so the name only labels the task. This lets callers on any thread post
        // output without touching Swing directly.
        SwingUtilities
                .invokeLater(new Thread(new MonitorClosure2(message, this, type),
                        "Status Display"));

    }

    private void showHelpFiles() {
        // Gives the tabbed pane a fixed name, just as the help button is named "Help".
        outputWindow.setName("Status_Output_Windows");

    }

    /**
     * Displays a particular status message
     * 
     * @param message
     *            the message to be displayed
     */
    public void showStatus(String message) {
        // Writes to standard output only; nothing is shown in the panel.
        System.out.println("Internal Error :" + message);
    }

    /**
     * Shows the status of a particular bean
     * 
     * @param message
     *            the message to be displayed
     * @param e
     *            the exception object
     */
    public void showStatus(String message, Exception e) {
        // The message goes to standard output and the stack trace goes to standard error.
        System.out.println("Internal Error :" + message);
        e.printStackTrace();
    }

    /**
     * Marks the monitor as running
     */
    public void start() {
        // Calling start twice has no further effect.
        if (running)
            return;
        running = true;
    }

    /**
     * Marks the monitor as stopped
     */
    public void stop() {
        // Calling stop on a monitor that is not running has no effect.
        if (!running)
            return;
        running = false;
    }

    /**
     * Hides the window that holds this panel, then casts that window to Execute and calls cleanUp.
     * The panel therefore has to be inside an Execute window, or the cast fails after the window
     * is already hidden.
     */
    class closeButton_buttonPanel_conn implements ActionListener, Serializable {

        public void actionPerformed(ActionEvent e) {
            closeButton.setFocusPainted(false);
            closeButton.getTopLevelAncestor().setVisible(false);
            ((Execute) closeButton.getTopLevelAncestor()).cleanUp();
        }

    }// closeButton_buttonPanel_conn

    /**
     * Empties both tabs at once. Text saved with setBackup is not affected.
     */
    class clearButton_outputWindow_conn implements ActionListener,
            Serializable {

        public void actionPerformed(ActionEvent e) {
            clearButton.setFocusPainted(false);
            commandMonArea.setText("");
            statusArea.setText("");

        }
    }// clearButton_outputWindow_conn

    /**
     * Runs the command in parent on the event thread, showing a wait cursor until the command
     * returns. If executeCommand throws, the default cursor is not put back.
     */
    class runButton_runButton_conn implements ActionListener,
            Serializable {

        public void actionPerformed(ActionEvent e) {
            runButton.setFocusPainted(false);
            parent.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
            parent.executeCommand();
            parent.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        }

    }

    /**
     * Opens the status text in a separate Editor. Empty or all-whitespace text only beeps, and it
     * returns before the cursor changes.
     */
    class zoomButton_JLabel2_conn implements ActionListener,
            Serializable {

        public void actionPerformed(ActionEvent e) {
            zoomButton.setFocusPainted(false);
            String content = statusArea.getText();
            if (content == null || content.trim().equals("")) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            parent.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
            String txt = null;
            String type = null;
            HTMLConvertor htmlConv = null;
            // When parent reports a colour diff, the status text is turned into HTML and shown as
            // "text/html"; otherwise it is shown unchanged as "text/plain".
            if (parent.isColorDiff()) {
                htmlConv = new HTMLConvertor();
                txt = htmlConv.getColorCodedDiff(content);
                type = "text/html";
            } else {
                txt = content;
                type = "text/plain";
            }
            Editor editor = new Editor(parent, type, txt, true);
            editor.init();
            // isColorDiff is asked again, and htmlConv is only created when the first answer was
            // true, so both answers must agree for the title to be set.
            if (parent.isColorDiff()) {
                editor.setTitle("Color Diff for " + htmlConv.getVersionDetails());
            }
            editor.showOutput();
            // goToTop runs right away, while MonitorClosure is queued to run on the event thread
            // after this listener returns.
            SwingUtilities.invokeLater(new MonitorClosure(editor, Monitor.this));
            editor.goToTop();

        }
    }// zoomButton_JLabel2_conn
}
