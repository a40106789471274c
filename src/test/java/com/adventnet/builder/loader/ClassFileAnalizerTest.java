/*
 * Runs ClassFileAnalizer on class files of this build, once through main with its printed output
 * captured and once through getClassesUsed. classFile turns a class's resource URL into a file
 * path, so the classes must lie in a folder and not in a jar. run swaps System.out for a buffer
 * and restores it in finally, even when main throws.
 */
package com.adventnet.builder.loader;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * ClassFileAnalizer on the classes of this build, which javac 17 compiles with string concatenation by invokedynamic.
 */
public class ClassFileAnalizerTest {
	private static String classFile(Class cls) throws Exception {
		return new File(cls.getResource(cls.getSimpleName() + ".class").toURI()).getPath();
	}

	private static String run(String[] args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			ClassFileAnalizer.main(args);
		}
		finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void mainPrintsTheClassAndTheClassesItUses() throws Exception {
		String out = run(new String[] {classFile(JarInfo.class)});
		assertTrue(out, out.indexOf(" Class(File) : com.adventnet.builder.loader.JarInfo") >= 0);
		// The analysed class appears both as a file and as an array type, and the classes it
		// refers to are printed with slashes.
		assertTrue(out, out.indexOf(" Class(Array) : com.adventnet.builder.loader.JarInfo") >= 0);
		assertTrue(out, out.indexOf("com/adventnet/builder/utils/errorhandling/InternalBuilderError") > 0);
	}

	@Test
	public void classesUsedComeAsDottedNames() throws Exception {
		String[] used = ClassFileAnalizer.getClassesUsed(classFile(JarReader.class), true);
		assertTrue(Arrays.asList(used).contains("com.adventnet.builder.loader.SimpleClassLoader"));
		assertTrue(Arrays.asList(used).contains("java.lang.String"));
	}
}
