/*
 * Opens Java help for the word at the caret, resolving its Context the same way CompletionHelp
 * does but listing declared members. When there is a member prefix after the dot, a popup of
 * matching members appears centred on the parent frame. Otherwise JavaHelp is asked for help on
 * the whole class.
 */
package com.adventnet.editor.help;

import com.adventnet.editor.JMEditor;
import com.adventnet.editor.gui.BigPopupMenu;
import com.adventnet.editor.gui.WarningDialog;
import com.adventnet.editor.misc.Context;

import java.awt.Dimension;
import java.awt.Frame;

public class ContextHelp{
public ContextHelp(){
}

public static void getHelp(Frame parent, JMEditor currenteditor){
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

	if(context != null){
		// A name still starting with '.' is reported as unresolved even when a type was found; the
		// message drops that dot and appends the extension directly.
		if(context.type == null || context.name.startsWith(".")) {
			String cname = context.name;
			if(context.name.startsWith(".")){
				cname = context.name.substring(1);
			}
			if(context.extension != null){
				cname = cname + context.extension;
			}
			new WarningDialog(parent,"Error",new String[]{"Could not resolve the declartion for '"+cname+"'!"}).show();
			return;
		}
		JavaHelp help = new JavaHelp(parent);
		if(context.extension != null && !context.extension.equals("")){
			String[] values1 = currentInfo.getClassInfo(context.type,context.extension,true);
			// values1 is null only when the class fails to load; an empty match list still
			// produces an empty popup.
			if(values1 != null){
				BigPopupMenu popup = new HelpPopupMenu(help,context.type,values1);
				Dimension dim = parent.getSize();
				if(popup != null){
					popup.show(parent,dim.width/2,dim.height/2);
					return;
				}
			}
		}
		// Reached when the extension is empty or the class could not be loaded.
		help.getHelpOn(context.type,null);
	}
	else {
		new WarningDialog(parent, "Error", new String[]{"Cursor should be on or after the word to get help on."}).show();
		return;
	}
}
}
