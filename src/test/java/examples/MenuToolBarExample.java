/*
 * Builds a demo window from two XML files. The menu parser turns the "Main" menus of menubar.xml
 * into a Vector of JMenu, and the toolbar framework turns toolbar.xml into a Vector of XMLToolBar.
 * The frame is then put together from both on the Swing event thread. The two nested classes only
 * print each action they receive, which shows the path an action takes from a menu or toolbar
 * item.
 */
package examples;

import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.projectworkspace.ActionHandlerInterface;
import com.adventnet.components.projectworkspace.FrameworkEvent;
import com.adventnet.components.toolbarframework.ToolBarFramework;
import com.adventnet.components.toolbarframework.XMLToolBar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Puts a menu bar and a toolbar group parsed from XML on a frame; the handler and the listener
 * named in the XML print what they receive. Run from the project root.
 */
public class MenuToolBarExample {

	/** The handler named in menubar.xml and toolbar.xml. */
	public static class PrintingHandler implements ActionHandlerInterface {
		/**
		 * Prints the action's type and value and returns true for every event, whatever its type.
		 */
		public boolean handleAction(FrameworkEvent event) {
			System.out.println("handler: " + event.getActionType() + "=" + event.getActionValue());
			return true;
		}
	}

	/** The listener named in menubar.xml and toolbar.xml. */
	public static class PrintingListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			System.out.println("listener: " + event.getActionCommand());
		}
	}

	static Document parse(String file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file));
	}

	public static void main(String[] args) throws Exception {
		// Both files are parsed and turned into components on the main thread, before any frame
		// exists. A missing or malformed file ends main with an exception, and no window opens.
		// The Vectors are final so that the Runnable can read them.
		final Vector menus = MenuFramework.getInstance().getMenuParser().constructMenu("Main", parse("src/test/java/examples/menubar.xml"));
		final Vector toolBars = ToolBarFramework.getInstance().createToolBarGroup(parse("src/test/java/examples/toolbar.xml"));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("Menu and toolbar frameworks");
				JMenuBar menuBar = new JMenuBar();
				for (int i = 0; i < menus.size(); i++)
					menuBar.add((JMenu)menus.elementAt(i));
				frame.setJMenuBar(menuBar);
				JPanel bars = new JPanel(new FlowLayout(FlowLayout.LEFT));
				for (int i = 0; i < toolBars.size(); i++)
					bars.add(((XMLToolBar)toolBars.elementAt(i)).getToolBar());
				frame.getContentPane().add(bars, BorderLayout.NORTH);
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setSize(500, 300);
				frame.setVisible(true);
			}
		});
	}
}
