/*
 * Runs a Swing frame that acts as host for the CVS plug-in: it creates a CVSBuilderPlugin,
 * registers itself as the plug-in's BuilderInterface, and makes the plug-in the action listener of
 * every CVS menu item. The list holds each path under the projects folder, relative and
 * slash-separated. The host's query methods work out the current project, file and related files
 * from the list's selection. Opening the menu lists the folder again first, so a command sees
 * files that an earlier command brought in.
 */
package examples;

import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.tools.versioning.common.CVSBuilderPlugin;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * README's example host of the CVS plug-in: a frame over the projects folder named on its command line. Its list
 * is the host's node selection (paths relative to the projects folder), its CVS menu sends the plug-in's nine
 * action commands, and its lower pane is the host's message area.
 */
public class CVSHost extends JFrame implements BuilderInterface, MenuListener
{
	/**
	 * Each string is both the menu item's label and the action command the plug-in receives; the
	 * array order is the menu order.
	 */
	static final String[] COMMANDS = { "CVSSERVER", "CVSLOGIN", "CVSCLIENT", "Check in", "Update", "Log", "Diff", "Add File", "Status" };

	private File projects;
	private DefaultListModel model = new DefaultListModel();
	JList files = new JList(model);
	JTextArea messages = new JTextArea(8, 60);
	JLabel status = new JLabel(" ");
	JMenu menu = new JMenu("CVS");

	public CVSHost(String projectsDir)
	{
		super("CVS host - " + projectsDir);
		// Made absolute so that every path handed to the plug-in names the same folder, even if
		// the working directory later changes.
		projects = new File(projectsDir).getAbsoluteFile();
		CVSBuilderPlugin plugin = new CVSBuilderPlugin();
		// The host is set before any menu item exists, so no command can reach the plug-in without
		// a host.
		plugin.setBuilderInterface(this);
		for (int i = 0; i < COMMANDS.length; i++)
		{
			JMenuItem item = new JMenuItem(COMMANDS[i]);
			item.setActionCommand(COMMANDS[i]);
			item.addActionListener(plugin);
			menu.add(item);
		}
		// Re-lists the folder each time the CVS menu opens, just before the user can pick a
		// command.
		menu.addMenuListener(this);
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		setJMenuBar(bar);
		messages.setEditable(false);
		getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(files), new JScrollPane(messages)), BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		refresh();
		setSize(700, 500);
	}

	/** Lists the projects folder again (a check-out may have brought files). */
	void refresh()
	{
		// Taken before clear(), which drops the selection. The loop below reselects entries whose
		// path string is still listed; paths that no longer exist stay unselected.
		List selected = files.getSelectedValuesList();
		model.clear();
		list(projects, "");
		for (int i = 0; i < model.size(); i++)
		{
			if (selected.contains(model.get(i)))
			{
				files.addSelectionInterval(i, i);
			}
		}
	}

	private void list(File dir, String prefix)
	{
		String[] names = dir.list();
		// Sorting each folder, together with recursing right after a folder's own entry, puts
		// children under their parent. For example, "a", "a/x.txt", "b".
		java.util.Arrays.sort(names);
		for (int i = 0; i < names.length; i++)
		{
			File f = new File(dir, names[i]);
			// Skips CVS admin folders and userProfile.xml at every depth, so they can never be
			// selected or sent to the plug-in.
			if (names[i].equals("CVS") || names[i].equals("userProfile.xml"))
			{
				continue;
			}
			model.addElement(prefix + names[i]);
			if (f.isDirectory())
			{
				list(f, prefix + names[i] + "/");
			}
		}
	}

	public void menuSelected(MenuEvent e)
	{
		refresh();
	}

	public void menuDeselected(MenuEvent e)
	{
	}

	public void menuCanceled(MenuEvent e)
	{
	}

	public String getProjectsRootDirectory()
	{
		return projects.getPath();
	}

	public JFrame getParentFrame()
	{
		return this;
	}

	public List getRelatedFiles()
	{
		// Returns a new list, so the plug-in can change it without touching the selection.
		return new ArrayList(files.getSelectedValuesList());
	}

	public String getCurrentProjectDirectory()
	{
		// getSelectedValue gives the lowest selected index. The project is that path's first
		// segment, so "proj/src/A.java" gives projects + "/proj". With no selection, the projects
		// folder itself is returned.
		String first = (String)files.getSelectedValue();
		if (first == null)
		{
			return projects.getPath();
		}
		int slash = first.indexOf('/');
		return projects.getPath() + "/" + (slash == -1 ? first : first.substring(0, slash));
	}

	public String getBuilderConfDirectory()
	{
		return "conf";
	}

	public boolean isProject()
	{
		String first = (String)files.getSelectedValue();
		// True only for a top-level folder: "proj" qualifies, but "proj/src" and "readme.txt" do
		// not.
		return first != null && first.indexOf('/') == -1 && new File(projects, first).isDirectory();
	}

	public boolean isScreen()
	{
		return false;
	}

	public boolean isFile()
	{
		// Any selection that is not a top-level folder counts as a file, including subfolders.
		return files.getSelectedValue() != null && !isProject();
	}

	public String getCurrentScreenName()
	{
		return null;
	}

	public String getCurrentJavaFile()
	{
		String first = (String)files.getSelectedValue();
		// Gives the absolute path of the first selected entry, whether it is a file or a folder.
		return first == null ? null : new File(projects, first).getPath();
	}

	public void showErrorMessage(String msg)
	{
		// Errors are shown exactly like plain messages, as one line each in the lower pane.
		messages.append(msg + "\n");
	}

	public void showMessage(String msg)
	{
		messages.append(msg + "\n");
	}

	public void showStatusMessage(String msg)
	{
		status.setText(msg);
	}

	public ResourceBundle getResourceBundle()
	{
		return null;
	}

	public static void main(String[] args)
	{
		// With no argument, the working directory is the projects folder.
		CVSHost host = new CVSHost(args.length > 0 ? args[0] : ".");
		host.setDefaultCloseOperation(EXIT_ON_CLOSE);
		host.setVisible(true);
	}
}
