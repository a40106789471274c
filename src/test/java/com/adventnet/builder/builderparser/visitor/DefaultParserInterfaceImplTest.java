/*
 * Runs DefaultParserInterfaceImpl's main on a file holding MergeEngineTest.USER and checks that it
 * exits with status 0 and prints just the package line.
 */
package com.adventnet.builder.builderparser.visitor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultParserInterfaceImplTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** main ends in System.exit, so it runs in a JVM of its own. */
	@Test
	public void mainPrintsThePackage() throws Exception
	{
		File file = tmp.newFile("MyScreen.java");
		Files.write(file.toPath(), MergeEngineTest.USER.getBytes());
		// The child uses the same java binary and class path as the test; stderr joins stdout, so
		// any error text would break the exact match.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"),
			DefaultParserInterfaceImpl.class.getName(), file.getPath()).redirectErrorStream(true).start();
		// Reading to the end before waitFor keeps the child from blocking on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertEquals("==== package is com.example", out.trim());
	}
}
