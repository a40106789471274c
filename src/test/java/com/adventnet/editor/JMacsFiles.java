package com.adventnet.editor;

import com.adventnet.editor.global.JMPref;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Keeps the JMacs files of the working directory aside while a test runs, and closes the test's windows after it.
 */
public class JMacsFiles extends ExternalResource {

	static final String[] CWD_FILES = { ".jmacs", ".jmacs-history", ".jmacs-keymap", "tmp.html" };

	final TemporaryFolder tmp;
	File saved;

	public JMacsFiles(TemporaryFolder tmp) {
		this.tmp = tmp;
	}

	protected void before() throws Throwable {
		saved = tmp.newFolder();
		for(int i = 0; i < CWD_FILES.length; i++) {
			// Relative names resolve against the working directory.
			File f = new File(CWD_FILES[i]);
			if(f.exists())
				Files.move(f.toPath(), new File(saved, CWD_FILES[i]).toPath());
		}
		// Loaded after the move, so the test starts from no .jmacs file rather than the one set
		// aside.
		JMPref.loadPreferences();
	}

	protected void after() {
		try {
			// Runs to completion on the event thread before the files are put back.
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {
				Frame[] frames = Frame.getFrames();
				for(int i = 0; i < frames.length; i++)
					frames[i].dispose();
				JMPref.setBlockInterface(null);
			} });
			for(int i = 0; i < CWD_FILES.length; i++) {
				// Files.move does not replace an existing target, so the file the test wrote is
				// deleted first.
				new File(CWD_FILES[i]).delete();
				File f = new File(saved, CWD_FILES[i]);
				if(f.exists())
					Files.move(f.toPath(), new File(CWD_FILES[i]).toPath());
			}
		}
		catch(Exception e) {
			throw new RuntimeException(e);
		}
		JMPref.loadPreferences();
		// the defaults that loadPreferences leaves as they are
		JMPref.historysize = 4;
		JMPref.srgtype = 0;
	}

	/** Writes a sample file in the temporary folder. */
	public File sample(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		// Written in the platform's default charset.
		Files.write(f.toPath(), text.getBytes());
		return f;
	}
}
