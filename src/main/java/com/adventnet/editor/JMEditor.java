/*
 * Declares what the JMacs frame needs from whichever view holds a file: loading a file into a
 * document, tracking the modified state, search and replace, line jumps, edit listeners, and the
 * actions, context and imports that completion uses.
 */
package com.adventnet.editor;

import com.adventnet.editor.event.EditListener;
import com.adventnet.editor.global.SearchNReplaceInfo;
import com.adventnet.editor.misc.Context;

import java.io.File;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.text.Document;

/**
 * JMEditor - the buffer views JMacs shows a file in: the source view (JMTextPane) and the OOBrowser view.
 */
public interface JMEditor {
	public void addEditListener(EditListener listener);
	public boolean contentModified();
	public void dispose();
	public Action[] getActions();
	public Context getContext();
	public Document getDocument();
	public File getFile();
	/**
	 * The raw Vector leaves the element type unfixed, so callers cast each element.
	 */
	public Vector getImports();
	public void gotoLine(int line, boolean flag);
	public boolean openAction(File file, Document doc);
	public int searchNReplaceAction(SearchNReplaceInfo info, boolean incremental);
	public void setFile(File file);
	public void setModified(boolean modified);
	public void updateGUI();
}
