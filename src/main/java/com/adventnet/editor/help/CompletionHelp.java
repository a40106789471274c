/*
 * Offers member completion for the word at the caret by resolving the editor's Context to a class
 * through ClassInformation and showing that class's public fields and methods in a shared popup.
 * The JMEditor variant reports failures in warning dialogs and filters members by the text after
 * the dot. The JavaTextPane variant returns silently on failure, lists every member and makes sure
 * a '.' sits before the caret.
 */
package com.adventnet.editor.help;

import com.adventnet.editor.JMEditor;
import com.adventnet.editor.JMTextPane;
import com.adventnet.editor.OOBrowser;
import com.adventnet.editor.gui.WarningDialog;
import com.adventnet.editor.gui.WindowPopupMenu;
import com.adventnet.editor.misc.Context;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.Frame;

import javax.swing.SwingUtilities;

public class CompletionHelp{
/**
 * One popup instance is reused by both getCompletion methods.
 */
private static final WindowPopupMenu popup = new WindowPopupMenu();

public CompletionHelp(){
}

public static void getCompletion(Frame parent, JMEditor currenteditor){
	if(currenteditor == null) return;
	ClassInformation currentInfo = new ClassInformation(currenteditor.getImports());
	Context context = currenteditor.getContext();
	String modified = null;

	if(context != null){
		// A known type or a leading '.' means only the type needs qualifying. Otherwise the name
		// itself is resolved, first as name.extension (for example "Map" plus "Entry" tried as
		// "Map.Entry"), clearing the extension when that names a class, and then as the bare name.
		if(context.type != null || context.name.startsWith(".")){
			if(context.type != null){
				modified =currentInfo.resolveClassName(context.type);
				if(modified != null) context.type = modified;
			}
		}
		else{
			modified = null;
			if(context.extension != null){
				modified = currentInfo.resolveClassName(context.name+"."+context.extension);
				if(modified != null) context.extension = null;
			}
			if(modified == null) modified = currentInfo.resolveClassName(context.name);
			if(modified != null) context.type = modified;
		}
	}
	if(context == null){
		new WarningDialog(parent,"Error", new String[]{"Cursor should be on or after the word to get help on."}).show();
		return;
	}
	else if(context.type == null){
		new WarningDialog(parent, "Error", new String[]{"Could not resolve the declartion for '"+context.name+"'."}).show();
		return;
	}
	String[] values1=null;
	// The extension acts as the member prefix: with "ad", only names such as add(...) are kept.
	if(context.extension != null){
		values1 = currentInfo.getClassInfo(context.type,context.extension,false);
	}
	else{
	    new WarningDialog(parent,"Error", new String[]{"To get completion list, append '.' to the variable name and retry."}).show();
	    return;
	}
	if(values1 == null){
		return;
	}

	JavaTextPane jtp = null;
	// Any editor that is not a JMTextPane is cast to OOBrowser to reach its text pane.
	if(currenteditor instanceof JMTextPane){
		jtp = ((JMTextPane)currenteditor).getJavaTextPane();
	}
	else{
		jtp = ((OOBrowser)currenteditor).getTextPane().getJavaTextPane();
	}

	popup.show(jtp,values1);
	}

public static void getCompletion(Frame parent, final JavaTextPane currenteditor){
	if(currenteditor == null) return;
	ClassInformation currentInfo = new ClassInformation(currenteditor.getImports());
	Context context = currenteditor.getContext();
	String modified = null;

	if(context != null){
		if(context.type != null || context.name.startsWith(".")){
			if(context.type != null){
				modified =currentInfo.resolveClassName(context.type);
				if(modified != null) context.type = modified;
			}
		}
		else{
			modified = null;
			if(context.extension != null){
				modified = currentInfo.resolveClassName(context.name+"."+context.extension);
				if(modified != null) context.extension = null;
			}
			if(modified == null) modified = currentInfo.resolveClassName(context.name);
			if(modified != null) context.type = modified;
		}
	}
	if(context == null || context.type == null){
		return;
	}
	String[] values1=null;
	values1 = currentInfo.getClassInfo(context.type,"",false);
	if(values1 == null){
		return;
	}

	final JavaTextPane editor = currenteditor;
	// Makes sure a '.' precedes the caret before the list is used
	Runnable updateAComponent = new Runnable() {
		public void run() {
			try{
				String resolvedClause = editor.getDocument().getText(editor.getCaretPosition()-1, 1);
				if(!resolvedClause.equals(".")){
					editor.replaceSelection(".");
				}
			}catch(Exception e){
				System.err.println(e);
			}
		}
	};
	// The insertion is queued on the event thread, so the popup below is shown before the '.' is
	// added.
	SwingUtilities.invokeLater(updateAComponent);
	popup.show(currenteditor,values1);
	}
}
