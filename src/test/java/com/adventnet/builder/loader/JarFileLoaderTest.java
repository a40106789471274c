/*
 * Tests JarFileLoader by packing this build's compiled ClassInfo class into a temporary jar. run
 * captures what main prints by swapping System.out and restoring it in finally. main is given jar
 * paths followed by a class name, or nothing, which gives the usage line. The last test adds the
 * jar as a ZipFile and checks which loader defines each class.
 */
package com.adventnet.builder.loader;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JarFileLoader loads a class from the jars named before it, else from the class path.
 */
public class JarFileLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String run(String[] args) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			JarFileLoader.main(args);
		}
		finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	/** A jar holding this build's class ClassInfo. */
	private File jarOfClassInfo() throws Exception {
		File jar = tmp.newFile("info.jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("com/adventnet/builder/loader/ClassInfo.class"));
		// The entry path must match the package, so that the loader finds ClassInfo under its
		// dotted name.
		out.write(Files.readAllBytes(new File(ClassInfo.class.getResource("ClassInfo.class").toURI()).toPath()));
		out.close();
		return jar;
	}

	@Test
	public void mainLoadsTheClassAndSaysSo() throws Throwable {
		String out = run(new String[] {jarOfClassInfo().getPath(), "com.adventnet.builder.loader.ClassInfo"});
		assertEquals("Successfully Loaded com.adventnet.builder.loader.ClassInfo", out.trim());
	}

	@Test
	public void mainWithoutArgumentsPrintsTheUsage() throws Throwable {
		assertEquals("Usage : JarFileLoader [<jarfiles>]* <className>", run(new String[0]).trim());
	}

	@Test
	public void classComesFromTheJarBeforeTheClassPath() throws Exception {
		JarFileLoader loader = new JarFileLoader();
		loader.addZipFile(new ZipFile(jarOfClassInfo()));
		// ClassInfo is defined by this loader even though the same class is on the class path,
		// while String comes back as the class path's own. A name found in neither gives
		// ClassNotFoundException.
		assertSame(loader, loader.loadClass("com.adventnet.builder.loader.ClassInfo").getClassLoader());
		assertSame(String.class, loader.loadClass("java.lang.String"));
		try {
			loader.loadClass("demo.Missing");
			fail("a class missing from the jars and the class path was loaded");
		}
		catch (ClassNotFoundException e) {
		}
	}
}
