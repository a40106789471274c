/*
 * Runs RuntimeClassesExtractor on the small program that SmartJarFixture compiles, then checks
 * which class files and resources end up in the output. Most tests go through main, via
 * runExtractor, with the app classes and lib.jar as the class path. One test calls the extractor's
 * methods directly, and one starts it in a separate JVM. Each output is checked by running
 * app.Main from it in a new JVM and comparing what it prints.
 */
package com.adventnet.builder.runtimejar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuntimeClassesExtractorTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SmartJarFixture app;
	private String cp;

	@Before
	public void setUp() throws Exception
	{
		app = new SmartJarFixture(tmp.newFolder("app"));
		// The app classes folder and lib.jar are joined with the platform path separator.
		// runExtractor sets this as java.class.path only while main runs.
		cp = app.appDir.getPath() + File.pathSeparator + app.libJar.getPath();
	}

	@Test
	public void extractsTheClassesAndMappedResourcesIntoAJarThatRuns() throws Exception
	{
		File res = tmp.newFile("res.list");
		FileOutputStream fos = new FileOutputStream(res);
		// The line maps class app/Main to the resource app/data.txt, which the -r option is given.
		fos.write("app/Main=app/data.txt\n".getBytes());
		fos.close();
		File jar = new File(tmp.getRoot(), "out.jar");

		// -jar with -d writes a jar at that path instead of a folder, and app.Main is the class to
		// start from.
		String out = SmartJarFixture.runExtractor(cp, new String[] { "-jar", "-d", jar.getPath(), "-r", res.getPath(), "app.Main" });

		List entries = SmartJarFixture.entries(jar);
		assertTrue(entries.contains("app/Main.class"));
		assertTrue(entries.contains("app/Helper.class"));
		assertTrue(entries.contains("lib/Util.class"));
		assertTrue(entries.contains("app/data.txt"));
		// JDK classes are not copied, yet the printed output still mentions java/lang/Object.
		assertFalse(entries.contains("java/lang/String.class"));
		assertTrue(out, out.contains("java/lang/Object"));
		// "data found" is printed only when app/data.txt can be found inside the jar, so this line
		// also checks the mapped resource.
		assertEquals("Hello from Helper 42\ndata found\n", SmartJarFixture.runMain(jar.getPath()));
	}

	@Test
	public void aRelativeExcludedPathIsFollowedButNotCopied() throws Exception
	{
		File dest = tmp.newFolder("dest");
		// The path is made relative to the working folder, so the exclusion has to match the
		// absolute lib.jar entry on the class path.
		String relLib = Paths.get(System.getProperty("user.dir")).relativize(app.libJar.toPath()).toString();

		String out = SmartJarFixture.runExtractor(cp, new String[] { "-d", dest.getPath(), "-e", relLib, "app.Main" });

		assertTrue(new File(dest, "app/Helper.class").exists());
		assertFalse(new File(dest, "lib/Util.class").exists());
		// This takes the output between the two headings, so lib/Util is looked for only in the
		// excluded section.
		String excluded = out.substring(out.indexOf("Classes From Excluded Paths"), out.indexOf("Classes Added"));
		assertTrue(out, excluded.contains("lib/Util"));
		// Util was not copied, so lib.jar must be added back to run Main.
		assertEquals("Hello from Helper 42\n", SmartJarFixture.runMain(dest.getPath() + File.pathSeparator + app.libJar.getPath()));
	}

	@Test
	public void generatingTwiceWritesTheUsedClassesAgain() throws Exception
	{
		File jar = new File(tmp.getRoot(), "twice.jar");
		// The extractor is built directly so that the same instance can run two passes. The loop
		// refreshes, then closes the jar and the path zips, twice, and the entries are read after
		// the second pass.
		RuntimeClassesExtractor rce = new RuntimeClassesExtractor(true, jar.getPath());
		rce.addPaths(new String[] { app.appDir.getPath(), app.libJar.getPath() });
		rce.setPathsExcludedFromCopying(new String[0]);
		rce.setClassesToRefresh(new String[] { "app.Main" });
		for (int i = 0; i < 2; i++) {
			rce.refreshUsedClasses(false);
			rce.closeRuntimeJar();
			rce.closePathZips();
		}
		List entries = SmartJarFixture.entries(jar);
		assertTrue(entries.contains("app/Helper.class"));
		assertTrue(entries.contains("lib/Util.class"));
	}

	@Test
	public void withoutADestinationTheUsageIsPrinted() throws Exception
	{
		// This is the folder or jar that RuntimeClassesExtractor was loaded from. It is used as
		// the whole class path of a separate JVM, so the exit status can be checked.
		String classes = new File(RuntimeClassesExtractor.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
			RuntimeClassesExtractor.class.getName(), "-jar", "app.Main");
		pb.redirectErrorStream(true);
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes());
		assertNotEquals(0, p.waitFor());
		assertTrue(out, out.contains("Usage : RuntimeClassesExtractor"));
	}
}
