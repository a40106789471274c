package examples;

import com.adventnet.builder.gui.GuiStatusAndErrorListener;
import com.adventnet.builder.persistentgui.PersistentGUI;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Example program that uses PersistentGUI: it hands in a few Swing bean
 * classes for the toolbar and shows the status line under the screen.
 * Start it in the project root, whose images/bean.jpg is the toolbar buttons' icon.
 */
public class PersistentGUIExample
{
	static final String[] BEANS = { "javax.swing.JButton", "javax.swing.JLabel", "javax.swing.JTextField", "javax.swing.JPanel" };

	public static void main(String[] args)
	{
		JFrame frame = new JFrame("PersistentGUI example");
		PersistentGUI gui = new PersistentGUI(frame);
		JButton[] buttons = new JButton[BEANS.length];
		for(int i = 0; i < BEANS.length; i++)
		{
			// The label is the simple class name: "javax.swing.JButton" gives "JButton".
			buttons[i] = new JButton(BEANS[i].substring(BEANS[i].lastIndexOf('.') + 1));
		}
		// There is one button per class name, in the same order as BEANS.
		gui.setToolBarItems(BEANS, buttons);

		final JLabel status = new JLabel(" ");
		frame.getContentPane().add(status, BorderLayout.SOUTH);
		// All callbacks write to the one label, so each message replaces the last. The title
		// argument is ignored.
		gui.setGuiStateErrorListener(new GuiStatusAndErrorListener()
		{
			public void showError(String msg) { status.setText(msg); }
			public void showError(String msg, Throwable t) { status.setText(msg + " " + t); }
			public void showError(String msg, Throwable t, String title) { status.setText(msg + " " + t); }
			public void showMessage(String msg) { status.setText(msg); }
			public void showStatusError(String msg) { status.setText(msg); }
			public void showStatusMessage(String msg) { status.setText(msg); }
		});

		// If the first argument is given, it names a file to open before the frame shows.
		if(args.length > 0)
		{
			gui.openFile(args[0]);
		}
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(640, 560);
		frame.setVisible(true);
	}
}
