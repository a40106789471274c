package examples;

import com.adventnet.components.autoui.AutoUIAbstract;

import java.io.File;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The plug-in of wizard.config: its one panel asks for the class name; Finish writes the screen
 * file and the Java file of that name, beside the host's file name or in the working directory.
 */
public class WizardExamplePlugin extends AutoUIAbstract {

	JTextField classNameField = new JTextField("MyScreen", 20);
	private JPanel details = null;

	public String[] getPanelNames() {
		return new String[] {"Details"};
	}

	public JPanel getPanel(String panelName) {
		// The panel is built once and reused, so typed text survives moving between steps. The
		// first call's panelName becomes its name.
		if (details == null) {
			details = new JPanel();
			details.setName(panelName);
			details.add(new JLabel("Class name:"));
			details.add(classNameField);
		}
		return details;
	}

	public String getPanelDescr(String panelName) {
		return "Type the name of the screen's class.";
	}

	public boolean validate(String panelName, boolean forward) {
		// Moving either forward or back is refused while the trimmed class name is empty.
		return classNameField.getText().trim().length() > 0;
	}

	String getClassName() {
		return classNameField.getText().trim();
	}

	public String getConfigFile() {
		String path = getWizardAPI().getFileNameAbsPath();
		// With no file name from the host, the screen file is "<ClassName>.xml" in the working
		// directory.
		return path != null ? path : getClassName() + ".xml";
	}

	public String getJavaFilePath() {
		// The Java file goes beside the screen file: host path "/w/a.xml" with class Foo gives
		// "/w/Foo.java".
		return new File(new File(getConfigFile()).getAbsoluteFile().getParentFile(), getClassName() + ".java").getPath();
	}

	public HashMap getReplaceableParameters() {
		HashMap params = new HashMap();
		params.put("ClassName", getClassName());
		return params;
	}

	public HashMap getJavaFileReplaceableParameters() {
		// Both files get the same single ClassName parameter.
		return getReplaceableParameters();
	}
}
