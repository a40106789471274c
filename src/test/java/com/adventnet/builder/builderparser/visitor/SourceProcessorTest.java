/*
 * Tests SourceProcessor's static queries on a source whose init tag holds a user-code section:
 * getBlocks returns the tool-owned line spans and getUserCodeHash the user sections. A missing end
 * tag yields a single empty block and a message through the parser interface.
 */
package com.adventnet.builder.builderparser.visitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.builder.utils.string.UserCodeObject;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SourceProcessorTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String SOURCE =
		"public class X\n{\n"
		+ "\tpublic void init()\n\t{\n"
		+ "\t\t//<Begin_init>\n"
		+ "\t\tok = new Button(\"OK\");\n"
		+ "//<UserCode_Begin_Bean_ok>\n"
		+ "ok.setLabel(\"Yes\");\n"
		+ "ok.setEnabled(false);\n"
		+ "//<UserCode_End_Bean_ok>\n"
		+ "\t\tadd(ok);\n"
		+ "\t\t//<End_init>\n"
		+ "\t\tuserInit();\n"
		+ "\t}\n}\n";

	/**
	 * The parser interface is static, so it is cleared after each test to keep one test's Recorder
	 * from reaching another.
	 */
	@After
	public void resetInterface()
	{
		SourceProcessor.setParserInterface(null);
	}

	@Test
	public void blocksAndUserCode() throws Exception
	{
		int[][] blocks = SourceProcessor.getBlocks(new StringReader(SOURCE));
		assertArrayEquals(new int[][] { { 5, 7 }, { 10, 12 } }, blocks);

		File file = tmp.newFile("X.java");
		Files.write(file.toPath(), SOURCE.getBytes());
		Hashtable hash = SourceProcessor.getUserCodeHash(file.getPath());
		assertEquals(1, hash.size());
		UserCodeObject code = (UserCodeObject) hash.get("Bean_ok");
		assertEquals("Bean_ok", code.getUserCodeId());
		// Keyed by the id after UserCode_Begin_; the code is the lines between the tags, with no
		// trailing newline.
		assertEquals("ok.setLabel(\"Yes\");\nok.setEnabled(false);", code.getUserCode());
	}

	@Test
	public void corruptedTagsGiveOneEmptyBlockAndAMessage() throws Exception
	{
		final StringBuffer messages = new StringBuffer();
		SourceProcessor.setParserInterface(new MergeEngineTest.Recorder()
		{
			public void processErrorMsg(String errors)
			{
				messages.append(errors);
			}
		});
		String corrupted = SOURCE.replace("\t\t//<End_init>\n", "");
		assertArrayEquals(new int[][] { { 0, 0 } }, SourceProcessor.getBlocks(new StringReader(corrupted)));
		assertTrue(messages.toString().indexOf("The tags are corrupted") >= 0);
	}
}
