/*
 * Shows read-only HTML from classpath resources or URLs in a Swing frame, and follows activated
 * links inside it. A link click or a loadPage call sets a wait cursor and queues a PageLoader on
 * the event thread. That loader sets the page, then queues itself again with a null URL to restore
 * the cursor and repaint. The static showPage methods share one frame, built on first use at 500
 * by 500. Load failures are reported through StatusAndErrorClass with a beep, and PageLoader puts
 * the previous document back.
 */
package com.adventnet.builder.utils.browser;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

//
// A simple HTML viewer frame.
//
public class HtmlView extends JFrame implements HyperlinkListener 
{
    /**
     * Frame reused by every static showPage call; it is built on first use and not cleared here.
     */
    private static HtmlView defaultHtmlView = null;
    JEditorPane html;

    public HtmlView(String resource)
    {
	this (resource,null);	
    }

    public HtmlView (String resource, String title)
    { 
	super( title);
	// The close button does nothing by itself; closing is left to the HtmlViewClosure listener
	// added just below.
	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new HtmlViewClosure(this));
	
	getContentPane().setBackground(Color.white);
	getContentPane().setLayout(new BorderLayout());
	getAccessibleContext().setAccessibleName("HTML Frame");
	getAccessibleContext().setAccessibleDescription(
			"A Frame for viewing HTML documents, and following their links");

	// add an html pane
	html = new JEditorPane();
	try {
	    // A null resource leaves the pane empty; showPage builds the shared frame this way and
	    // loads content afterwards through linkActivated.
	    if (resource != null)
	    {
		// The leading slash starts the lookup at the classpath root, so "help/index.html" is found
		// as "/help/index.html".
		URL url = getClass().getResource("/"+resource);			
		html.setPage( url);
	   	}
	} catch ( MalformedURLException ex) {
	    StatusAndErrorClass.showStatusMessage(" Malformed URL: " + ex.getMessage());
	    StatusAndErrorClass.showInfoMessage(" Malformed URL: " + ex.getMessage());
	    PureUtils.generateBeep();
	} catch ( IOException ex) {
	    StatusAndErrorClass.showStatusMessage(" IOException occured when trying to load page " +
	    resource + " Message : " + ex.getMessage());
	    StatusAndErrorClass.showInfoMessage(" IOException occured when trying to load page " +
	    resource + " Message : " + ex.getMessage());
	    PureUtils.generateBeep();
	}
	// The pane must stay non-editable, because HTML links only raise hyperlink events while
	// editing is off.
	html.setEditable( false);
	html.addHyperlinkListener( this);

	// put the html pane in a scroller
	JScrollPane scrollpane = new JScrollPane();
	JViewport vp = scrollpane.getViewport();
	vp.add( html);
	vp.setBackingStoreEnabled( true);
	getContentPane().add( scrollpane, BorderLayout.CENTER);
    }
    /**
     * Holds the view it was built for; its click handler has an empty body, so attaching it has no
     * effect.
     */
    static class LocalMouseAdapter extends MouseAdapter
    {
    	private final HtmlView htmlView;

    	LocalMouseAdapter(HtmlView htmlView)
    	{
    		this.htmlView = htmlView;
    	}
    	public void mouseClicked(MouseEvent e) 
	{
	}
	
    }
    static Class htmlViewClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no throws clause.
     */
    static Class classForName(String name)
    {
    	try {
    	return Class.forName(name);
    	}catch(ClassNotFoundException ex)
	{
		throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    public JEditorPane getJEditorPane()
    { return html;}

    /**
     * Only ACTIVATED events (clicks) load a page; ENTERED and EXITED events from hovering are
     * ignored.
     */
    public void hyperlinkUpdate( HyperlinkEvent e) 
    { 
	if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
	    linkActivated(e.getURL());
    } // hyperlinkUpdate

    // Load a new html document into the browser.
    protected void linkActivated(URL u) 
    {
	// The current cursor is saved and handed to PageLoader so it can be put back after the load.
	Cursor c = html.getCursor();
	Cursor waitCursor = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR);
	html.setCursor( waitCursor);
	// The load runs later on the event queue, so the wait cursor is already set when setPage
	// starts.
	SwingUtilities.invokeLater( new PageLoader( u, c));

    } // linkActivated

    /**
     * Runs twice per link. The first run loads url, and its finally block nulls url and queues the
     * same object again. The second run only restores the cursor and repaints. A null URL from the
     * start goes straight to that second step.
     */
    class PageLoader implements Runnable {
	PageLoader( URL u, Cursor c)
	{ url=u; cursor=c;}
	public void run() {
	    if (url==null) {
		// restore the original cursor
		html.setCursor(cursor);

		// repaint the surrounding container
		Container parent = html.getParent();
		parent.repaint();
	    }
	    else {
		// The old document is kept so a failed setPage can restore it.
		Document doc = html.getDocument();
		try {
		    html.setPage(url);
		} catch (IOException ioe) {
		    html.setDocument(doc);
		    StatusAndErrorClass.showStatusMessage(" IOException occured when trying to load page " +
		    url.toString() + " Message : " + ioe.getMessage());
	    	    StatusAndErrorClass.showInfoMessage("  IOException occured when trying to load page " +
		    url.toString() + " Message : " + ioe.getMessage());
			PureUtils.generateBeep();
		} finally {
		    // Placed in finally so the cursor-restoring run is queued whether the load worked or
		    // threw.
		    url=null;
		    SwingUtilities.invokeLater( this);
		}
	    }
	}
	URL url;
	Cursor cursor;

    } // PageLoader
    /**
     * A resource missing from the classpath gives a null URL, which PageLoader treats as a
     * finished load: nothing new is shown and the cursor is just restored.
     */
    public void loadPage(String resource)
    {
    	linkActivated(getClass().getResource("/"+resource));
    }
    public static void main( String args[])
    { 
    } // main

    public static void showPage(String htmlResource)
    {
	showPage(htmlResource,false);
    }
    public static void showPage(String resource, boolean modal)
    {
	// The Class for HtmlView is resolved by name once and cached in htmlViewClass; the path gets
	// the same leading slash as in the constructor.
	URL url = 
	 (htmlViewClass!=null?htmlViewClass:(htmlViewClass=classForName("com.adventnet.builder.utils.browser.HtmlView"))).getResource("/"+resource);
	// A missing resource is reported but the method goes on, so the frame is still shown with its
	// current content.
	if (url==null)
	{
		StatusAndErrorClass.showStatusMessage(" Unable to find resource : " + resource);
		PureUtils.generateBeep();
	}
	showPage(url,modal);
    }
    public static void showPage(URL u, boolean modal)
    { 
	if (defaultHtmlView==null)
	{
		defaultHtmlView = new HtmlView(null, "Html Viewer");
		defaultHtmlView.setSize(new Dimension(500,500));
	}
	defaultHtmlView.linkActivated( u);
	// modal does not block the caller. The frame is disposed and ShowClass is queued behind the
	// PageLoader. The queue then runs the load, then ShowClass, then the cursor restore, so the
	// frame reappears with the new page already set.
	if (modal)
	{
		defaultHtmlView.dispose();
		SwingUtilities.invokeLater(new ShowClass());
	}
	else
		defaultHtmlView.setVisible( true);
	
    } // showPage

    /**
     * Makes the shared frame visible from the event queue; it relies on showPage having set
     * defaultHtmlView.
     */
    static class ShowClass implements Runnable
	{
	
		public void run()
		{
			defaultHtmlView.setVisible( true);
		}
	}

}
