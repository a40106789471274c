/*
 * Builds the "Find And Replace" dialog around a SearchNReplacePanel made from the given search
 * settings and editor.
 */
package com.adventnet.editor.gui;

import com.adventnet.editor.JMEditor;
import com.adventnet.editor.global.SearchNReplaceInfo;

import javax.swing.JFrame;

public class SearchNReplaceDialog extends JMDialog
{
    SearchNReplacePanel searchPanel;

    public SearchNReplaceDialog (JFrame owner, boolean isModal, 
                           SearchNReplaceInfo searchNReplaceInfo, JMEditor editor)
    {
	super(owner, "Find And Replace", isModal);
        searchPanel = new SearchNReplacePanel( searchNReplaceInfo,
                                               editor );
	addMainPanel(searchPanel);
	// Runs after the panel is added through addMainPanel.
	setup();
    }
}
