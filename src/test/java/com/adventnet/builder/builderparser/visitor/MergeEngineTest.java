package com.adventnet.builder.builderparser.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MergeEngineTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String TOOL =
		"//<Begin_Version>\n//version$2\n//<End_Version>\n"
		+ "package com.example;\n\n"
		+ "import java.awt.*;\n\n"
		+ "public class MyScreen extends Panel implements Runnable\n{\n"
		+ "\tButton ok = null;\n"
		+ "\tLabel name = null;\n\n"
		+ "\tpublic void init()\n\t{\n"
		+ "\t\tok = new Button(\"OK\");\n"
		+ "\t\tname = new Label(\"Name\");\n"
		+ "\t}\n\n"
		+ "\tpublic void run()\n\t{\n\t}\n\n"
		+ "\tclass ok_conn implements java.awt.event.ActionListener\n\t{\n"
		+ "\t\tpublic void actionPerformed(java.awt.event.ActionEvent e)\n\t\t{\n"
		+ "\t\t\tSystem.out.println(\"pressed\");\n\t\t}\n\t}\n}\n";

	/** A file as the user edits it: code in the init tag, a field, a call and a method of his own. */
	static final String USER =
		"//<Begin_Version>\n//version$1\n//<End_Version>\n"
		+ "package com.example;\n\n"
		+ "import java.awt.*;\n"
		+ "import java.util.Vector;\n\n"
		+ "public class MyScreen extends Panel\n{\n"
		+ "\t//<Begin_Variable_Declarations>\n"
		+ "\tButton ok = null;\n"
		+ "\t//<End_Variable_Declarations>\n"
		+ "\tVector userList = new Vector();\n\n"
		+ "\tpublic void init()\n\t{\n"
		+ "\t\t//<Begin_init>\n"
		+ "\t\tok = new Button(\"Old\");\n"
		+ "\t\tchangedInsideTheTag();\n"
		+ "\t\t//<End_init>\n"
		+ "\t\tuserInit();\n"
		+ "\t}\n\n"
		+ "\tpublic void userInit()\n\t{\n\t\tuserList.addElement(\"x\");\n\t}\n}\n";

	static class Recorder implements BuilderParserInterface
	{
		StringBuffer recoverable = new StringBuffer();

		public boolean checkIfParsingNeeded()
		{
			return true;
		}

		public void parsingCompleted(int type)
		{
		}

		public void processErrorMsg(String errors)
		{
		}

		public void recoverableErrorsOccured(int type, String errors)
		{
			recoverable.append(type).append(':').append(errors);
		}

		public void unrecoverableErrorsOccured(int type, String errors, Throwable t) throws Exception
		{
			throw new Exception(errors, t);
		}
	}

	static String merge(String tool, String user, Recorder recorder) throws Exception
	{
		MergeEngine engine = new MergeEngine();
		engine.setParserInterface(recorder);
		return engine.merge(tool, user);
	}

	@Test
	public void mergeKeepsUserCodeAndReplacesTagContents() throws Exception
	{
		File userFile = tmp.newFile("MyScreen.java");
		Files.write(userFile.toPath(), USER.getBytes());
		MergeEngine engine = new MergeEngine();
		engine.setParserInterface(new Recorder());
		engine.merge(TOOL, userFile);

		String merged = new String(Files.readAllBytes(userFile.toPath()));
		// the user's code outside the tags is kept
		assertTrue(merged.contains("\tVector userList = new Vector();\n"));
		assertTrue(merged.contains("//<End_init>\n\t\tuserInit();\n\t}"));
		assertTrue(merged.contains("public void userInit()\n\t{\n\t\tuserList.addElement(\"x\");\n\t}"));
		assertTrue(merged.contains("import java.util.Vector;"));
		// the tags' contents are the tool's now
		assertFalse(merged.contains("changedInsideTheTag"));
		assertFalse(merged.contains("\"Old\""));
		assertTrue(merged.contains("//<Begin_init>\n\t\tok = new Button(\"OK\");\n\t\tname = new Label(\"Name\");"));
		assertTrue(merged.contains("\tButton ok = null;\n\tLabel name = null;\n\t//<End_Variable_Declarations>"));
		// new version, interface, method and nested class come in
		assertTrue(merged.startsWith("//<Begin_Version>\n//version$2\n//<End_Version>\npackage com.example;"));
		assertTrue(merged.contains("public class MyScreen extends Panel implements Runnable\n{"));
		assertTrue(merged.contains("public void run()"));
		assertTrue(merged.contains("//<Begin_run>"));
		assertTrue(merged.contains("//<Begin__class_ok_conn>"));
		assertTrue(merged.contains("//<End__class_ok_conn>"));
		assertTrue(merged.trim().endsWith("}"));
	}

	@Test
	public void toolCodeAloneIsTransformedIntoTaggedCode() throws Exception
	{
		String out = merge(TOOL, null, new Recorder());
		assertTrue(out.contains("{\n\t//<Begin_Variable_Declarations>\n\tButton ok = null;\n\tLabel name = null;\n\t//<End_Variable_Declarations>\n"));
		assertEquals(1, count(out, "Button ok = null;"));
		assertTrue(out.contains("\t{\n                //<Begin_init>\n\t\tok = new Button(\"OK\");"));
		assertTrue(out.contains("//<End_init>\n        }"));
		assertTrue(out.contains("//<Begin__class_ok_conn>\n        class ok_conn"));
		// the transformed code merges as a user file: nothing changes
		assertEquals(out, merge(TOOL, out, new Recorder()));
	}

	@Test
	public void sourceQueries() throws Exception
	{
		assertEquals("com.example", MergeEngine.getPackage(new StringReader(USER)));
		assertNull(MergeEngine.getPackage(new StringReader("public class A\n{\n}\n")));
		assertEquals("//<Begin_Version>\n//version$1\n//<End_Version>", MergeEngine.getVersion(new StringReader(USER)));
		assertNull(MergeEngine.getVersion(new StringReader("package a;\nclass A\n{\n}\n")));
		int[][] blocks = MergeEngine.getBlocks(new StringReader(USER));
		assertEquals(3, blocks.length);
		assertEquals(1, blocks[0][0]);
		assertEquals(3, blocks[0][1]);
		assertEquals(11, blocks[1][0]);
		assertEquals(13, blocks[1][1]);
		assertEquals(18, blocks[2][0]);
		assertEquals(21, blocks[2][1]);
	}

	@Test
	public void repeatedMergeIsStable() throws Exception
	{
		String once = merge(TOOL, USER, new Recorder());
		assertEquals(once, merge(TOOL, once, new Recorder()));
	}

	@Test
	public void userFileWithoutPackageOrImportsGetsThem() throws Exception
	{
		String bare = "public class MyScreen extends Panel\n{\n\tint userCount = 0;\n}\n";
		String merged = merge(TOOL, bare, new Recorder());
		assertTrue(merged, merged.startsWith("//<Begin_Version>\n//version$2\n//<End_Version>\n"
			+ "package com.example;\nimport java.awt.*;\npublic class MyScreen extends Panel implements Runnable\n{\n\tint userCount = 0;"));
		assertEquals(merged, merge(TOOL, merged, new Recorder()));

		String withVersion = "//<Begin_Version>\n//version$1\n//<End_Version>\n" + bare;
		merged = merge(TOOL, withVersion, new Recorder());
		assertTrue(merged, merged.startsWith("//<Begin_Version>\n//version$2\n//<End_Version>\n"
			+ "package com.example;\n\nimport java.awt.*;\npublic class MyScreen"));
	}

	@Test
	public void obsoleteImportsAndInterfacesAreRemoved() throws Exception
	{
		String user = USER.replace("import java.util.Vector;\n", "import java.util.Vector;\nimport com.adventnet.customview.panels.*;\n")
			.replace("extends Panel\n", "extends Panel implements com.adventnet.beans.panels.RowPanel, Cloneable, com.adventnet.apiutils.ParameterChangeListener\n");
		String merged = merge(TOOL, user, new Recorder());
		assertFalse(merged.contains("customview"));
		assertTrue(merged, merged.contains("public class MyScreen extends Panel implements  Cloneable,Runnable\n{"));

		user = USER.replace("extends Panel\n", "extends Panel implements com.adventnet.beans.panels.RowPanel, Cloneable\n");
		merged = merge(TOOL.replace(" implements Runnable", ""), user, new Recorder());
		assertTrue(merged, merged.contains("public class MyScreen extends Panel implements  Cloneable\n{"));
	}

	@Test
	public void parseErrorInUserMemberIsRecoveredWithTextKept() throws Exception
	{
		String member = "\t@Override\n\tpublic String toString()\n\t{\n\t\treturn \"user\";\n\t}\n";
		String user = USER.replace("\tpublic void userInit()", member + "\n\tpublic void userInit()");
		Recorder recorder = new Recorder();
		String merged = merge(TOOL, user, recorder);
		assertTrue(recorder.recoverable.toString(), recorder.recoverable.toString().startsWith("1:ParseError(User Edited Code): "));
		assertTrue(merged.contains(member));
		assertTrue(merged.contains("//<Begin_init>\n\t\tok = new Button(\"OK\");"));
		assertTrue(merged.contains("public void userInit()"));
	}

	@Test
	public void methodThatWasOnlyToolCodeGoesWhenNoLongerGenerated() throws Exception
	{
		String user = USER.replace("\tpublic void userInit()",
			"\tpublic void oldHandler()\n\t{\n\t\t//<Begin_oldHandler>\n\t\tgone();\n\t\t//<End_oldHandler>\n\t}\n\n\tpublic void userInit()");
		String merged = merge(TOOL, user, new Recorder());
		assertFalse(merged.contains("oldHandler"));
		assertFalse(merged.contains("gone()"));
		assertTrue(merged.contains("public void userInit()"));
	}

	static int count(String s, String part)
	{
		int n = 0;
		for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1))
			n++;
		return n;
	}
}
