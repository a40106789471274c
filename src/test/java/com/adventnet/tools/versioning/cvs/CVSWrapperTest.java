package com.adventnet.tools.versioning.cvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.tools.versioning.common.VersioningFrameWorkInterface;
import com.adventnet.tools.versioning.common.VersioningInfoInterface;
import com.ice.cvsc.CVSEntry;
import com.ice.cvsc.CVSEntryVector;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CVS jobs of CVSWrapper, run as the plug-in runs them, against a cvs pserver on loopback.
 */
public class CVSWrapperTest
{
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static CVSServerFixture server;

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = new CVSServerFixture(folder.newFolder());
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.stop();
	}

	/** What the back end shows through the plug-in. */
	static class Recorder implements VersioningFrameWorkInterface
	{
		StringBuffer errors = new StringBuffer();
		StringBuffer progress = new StringBuffer();
		StringBuffer output = new StringBuffer();
		boolean result;

		public void displayProgramError(String msg) { errors.append(msg); }
		public void displayProgressMsg(String str) { progress.append(str).append('\n'); }
		public void displayResponseError(String msg) { output.append(msg); }
		public void displayResponseMsg(String msg) { output.append(msg); }
		public void closeAllInstance() { }
		public void executeCommand(String command, String argument) { }
		public void executeCommand(String command, String argument, VersioningInfoInterface vii) { }
		public JFrame getParentFrame() { return null; }
		public Properties getResourceDetails() { return null; }
		public String getSelectedCommand() { return null; }
		public boolean login() { return false; }
		public boolean updateUserProfile() { return false; }
	}

	/** Runs one command as CVSBuilderPlugin.executeCommand hands it to the back end. */
	static Recorder run(String command, File projects, String argument, String files)
	{
		Properties p = server.profile(projects);
		if (argument != null)
		{
			p.setProperty("argument", argument);
		}
		if (files != null)
		{
			p.setProperty("files", files);
		}
		p.setProperty("repository", ".");
		CVSWrapper wrapper = new CVSWrapper();
		Recorder r = new Recorder();
		wrapper.registerPlugin(r);
		r.result = wrapper.executeCommand(command, p);
		return r;
	}

	static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
	}

	static void write(File f, String text) throws Exception
	{
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
	}

	/** A projects root holding project "name" (two sources, a picture, the .proj file), imported and checked out. */
	static File importProject(String name) throws Exception
	{
		File projects = folder.newFolder();
		write(new File(projects, name + "/A.java"), "class A\n{\n}\n");
		write(new File(projects, name + "/src/B.java"), "class B\n{\n}\n");
		write(new File(projects, name + "/logo.png"), "\u0089PNG\r\n\u001a\n\u0000\u0001");
		write(new File(projects, name + ".proj"), "<PROJECT/>\n");
		Recorder r = run("Import", projects, "[-m, first\\, import, adventnet, start, checkout]", "[" + name + ", " + name + ".proj]");
		assertTrue(r.output.toString() + r.errors, r.result);
		return projects;
	}

	@Test
	public void loginTakesTheRightPasswordAndRefusesAWrongOne() throws Exception
	{
		File projects = folder.newFolder();
		CVSWrapper wrapper = new CVSWrapper();
		Recorder r = new Recorder();
		wrapper.registerPlugin(r);
		assertTrue(wrapper.login(server.profile(projects)));
		Properties wrong = server.profile(projects);
		wrong.setProperty("Password", Encryptor.encryptPassword("guess"));
		assertFalse(wrapper.login(wrong));
		assertTrue(r.output.toString(), r.output.toString().indexOf("Authentication of 'tester' failed.") != -1);
	}

	@Test
	public void aProfileWithoutPortUsesThePserverPort2401() throws Exception
	{
		Properties p = server.profile(folder.newFolder());
		p.remove("Port");
		CVSWrapper wrapper = new CVSWrapper();
		Recorder r = new Recorder();
		wrapper.registerPlugin(r);
		wrapper.login(p);
		assertTrue(r.progress.toString(), r.progress.toString().startsWith("cvs -f -d :pserver:tester@127.0.0.1:2401" + server.root.getPath() + " version"));
	}

	@Test
	public void importsTextAndBinaryFilesThenChecksThemOut() throws Exception
	{
		File projects = importProject("Imp");
		String entries = read(new File(projects, "Imp/CVS/Entries"));
		assertTrue(entries, entries.indexOf("/A.java/1.1.1.1/") != -1);
		assertTrue(entries, entries.matches("(?s).*/logo.png/1.1.1.1/[^/]*/-kb/.*"));
		assertTrue(read(new File(projects, "Imp/src/CVS/Entries")).indexOf("/B.java/1.1.1.1/") != -1);
		assertTrue(read(new File(projects, "CVS/Entries")).indexOf("/Imp.proj/1.1.1.1/") != -1);
		assertTrue(read(new File(server.root, "Imp/A.java,v")).indexOf("first, import") != -1);
		assertTrue(read(new File(server.root, "Imp/logo.png,v")).matches("(?s).*expand\\s+@b@.*"));
	}

	@Test
	public void addsABinaryFileWithKbAndChecksItIn() throws Exception
	{
		File projects = importProject("Add");
		write(new File(projects, "Add/new.gif"), "GIF89a\u0000\u0001");
		Recorder r = run("Add File", projects, "[-m, a picture]", "[Add/new.gif]");
		assertTrue(r.output.toString(), r.result);
		assertTrue(read(new File(projects, "Add/CVS/Entries")).matches("(?s).*/new.gif/1.1/[^/]*/-kb/.*"));
		assertTrue(read(new File(server.root, "Add/new.gif,v")).matches("(?s).*expand\\s+@b@.*"));
	}

	@Test
	public void addsAFileWithTwoDotsInItsNameAsBinary() throws Exception
	{
		File projects = importProject("Ad2");
		write(new File(projects, "Ad2/new.v2.gif"), "GIF89a\u0000\u0001");
		assertTrue(run("Add File", projects, "[-m, a picture]", "[Ad2/new.v2.gif]").result);
		assertTrue(read(new File(projects, "Ad2/CVS/Entries")).matches("(?s).*/new.v2.gif/1.1/[^/]*/-kb/.*"));
	}

	@Test
	public void checksInAChangedFileAndAFileNotYetInCVS() throws Exception
	{
		File projects = importProject("Ci");
		write(new File(projects, "Ci/A.java"), "class A\n{\n\tint a;\n}\n");
		write(new File(projects, "Ci/C.java"), "class C\n{\n}\n");
		Recorder r = run("Check in", projects, "[-m, second\\, with comma]", "[Ci/A.java, Ci/C.java]");
		assertTrue(r.output.toString(), r.result);
		String entries = read(new File(projects, "Ci/CVS/Entries"));
		assertTrue(entries, entries.indexOf("/A.java/1.2/") != -1);
		assertTrue(entries, entries.indexOf("/C.java/1.1/") != -1);
		assertTrue(read(new File(server.root, "Ci/A.java,v")).indexOf("second, with comma") != -1);
	}

	@Test
	public void updateBringsInAChangeFromASecondCopyThenSaysUpToDate() throws Exception
	{
		File first = importProject("Up");
		File second = folder.newFolder();
		assertTrue(run("Check out", second, "[Up]", null).result);
		write(new File(second, "Up/A.java"), "class A\n{\n\tint changed;\n}\n");
		assertTrue(run("Check in", second, "[-m, change]", "[Up/A.java]").result);

		Recorder r = run("Update", first, null, "[Up/A.java]");
		assertTrue(r.output.toString(), r.result);
		assertTrue(read(new File(first, "Up/A.java")).indexOf("int changed;") != -1);
		r = run("Update", first, null, "[Up/A.java]");
		assertTrue(r.errors.toString(), r.errors.toString().indexOf("The following file(s) are up-to-date") != -1);
	}

	@Test
	public void diffShowsTheChangeAsUnifiedTextAndColourHtml() throws Exception
	{
		File projects = importProject("Df");
		write(new File(projects, "Df/A.java"), "class A\n{\n\tint added;\n}\n");
		Recorder r = run("Diff", projects, "[-u]", "[Df/A.java]");
		assertTrue(r.result);
		String diff = r.output.toString();
		assertTrue(diff, diff.indexOf("+\tint added;") != -1);
		String html = new HTMLConvertor().getColorCodedDiff(diff);
		assertTrue(html, html.indexOf("int added;") != -1 && html.indexOf("<HTML>") != -1);
		assertTrue(html, html.indexOf("1.1.1.1 and Local file") != -1);
	}

	@Test
	public void colourHtmlOfAPlainDiffOfAFileWithADashInItsName() throws Exception
	{
		File projects = importProject("Dd");
		write(new File(projects, "Dd/re-use.txt"), "a\nb\n");
		assertTrue(run("Add File", projects, "[-m, new]", "[Dd/re-use.txt]").result);
		write(new File(projects, "Dd/re-use.txt"), "a\n");
		String html = new HTMLConvertor().getColorCodedDiff(run("Diff", projects, null, "[Dd/re-use.txt]").output.toString());
		assertTrue(html, html.indexOf("<b>Line 2</b>") != -1);
	}

	@Test
	public void logListsTheRevisionsAndMessages() throws Exception
	{
		File projects = importProject("Lg");
		Recorder r = run("Log", projects, null, "[Lg/A.java]");
		assertTrue(r.result);
		assertTrue(r.output.toString(), r.output.toString().indexOf("revision 1.1.1.1") != -1);
		assertTrue(r.output.toString().indexOf("first, import") != -1);
	}

	@Test
	public void statusReportsKnownFilesAndAnUnknownBlock() throws Exception
	{
		File projects = importProject("St");
		write(new File(projects, "St/D.java"), "class D\n{\n}\n");
		Recorder r = run("Status", projects, null, "[St/A.java, St/D.java]");
		assertTrue(r.output.toString(), r.output.toString().indexOf("Status: Up-to-date") != -1);
		assertTrue(r.errors.toString(), r.errors.toString().indexOf("File: St/D.java\tStatus: Unknown") != -1);
	}

	@Test
	public void xmlProfileWritesAndReadsTheUserProfileAndTheClassesConf() throws Exception
	{
		File file = new File(folder.newFolder(), "userProfile.xml");
		Properties p = server.profile(file.getParentFile());
		assertTrue(new XmlProfile(file.getPath()).updateUserProfile(p));
		p.setProperty("UserName", "other");
		assertTrue(new XmlProfile(file.getPath()).updateUserProfile(p));
		assertEquals(p, new XmlProfile(file.getPath()).getProperties());
		Properties classes = new XmlProfile("conf/versioningClasses.conf").getClassDetails();
		assertEquals("com.adventnet.tools.versioning.cvs.CVSWrapper", classes.getProperty("backEnd"));
		assertEquals("com.adventnet.tools.versioning.cvs.IndExecute", classes.getProperty("indUI"));
	}

	@Test
	public void encryptorScramblesAsThePserverExpects()
	{
		assertEquals("AZdh d,", Encryptor.encryptPassword("secret"));
		assertEquals("secret", Encryptor.decryptPassword("AZdh d,"));
	}

	@Test
	public void readsACVSEntriesTreeWithASubFolder() throws Exception
	{
		File dir = folder.newFolder();
		write(new File(dir, "CVS/Entries"), "/A.java/1.2/Thu Dec 10 20:53:52 2026//\nD/sub////\n");
		write(new File(dir, "sub/CVS/Entries"), "/b.png/1.1/Thu Dec 10 20:53:52 2026/-kb/\n");
		ExtendedCVSProject project = new ExtendedCVSProject();
		project.setLocalRootDirectory(dir.getPath());
		project.establishRootEntry("/cvsroot");
		assertTrue(project.readEntries());
		CVSEntryVector entries = project.getRootEntry().getEntryList();
		assertEquals("./A.java", entries.locateEntry("A.java").getFullName());
		CVSEntry sub = entries.locateEntry("sub");
		assertNotNull(sub.getEntryList());
		assertEquals("./sub/b.png", sub.getEntryList().entryAt(0).getFullName());
		assertNotNull(project.getDirEntryForLocalDir("././sub/"));
	}
}
