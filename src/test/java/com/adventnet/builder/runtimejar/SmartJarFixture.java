/*
 * Builds a small program for the runtime jar tests under a given root. It writes three Java
 * sources and compiles lib.Util on its own into lib.jar. It then compiles app.Main and app.Helper
 * against that jar into appDir and puts a data.txt resource beside them. The static helpers list a
 * jar's entries, run app.Main in a new JVM, and run the extractor's main in this JVM with its
 * class path and output redirected.
 */
package com.adventnet.builder.runtimejar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * A small program compiled by the tests: app.Main (string concatenation, a lambda) uses app.Helper and lib.Util,
 * which lives in lib.jar.
 */
class SmartJarFixture
{
	/**
	 * appDir holds the compiled app classes and data.txt, but not Util.
	 */
	final File appDir;
	/**
	 * lib.jar is written with a single entry, lib/Util.class, and no manifest.
	 */
	final File libJar;

	SmartJarFixture(File root) throws Exception
	{
		File src = new File(root, "src");
		File libSrc = write(src, "lib/Util.java", "package lib; public class Util { public static int twice(int x) { return 2 * x; } }");
		write(src, "app/Helper.java", "package app; class Helper { String name() { Runnable r = () -> {}; r.run(); return \"from \" + getClass().getSimpleName(); } }");
		File main = write(src, "app/Main.java", "package app; public class Main { public static void main(String[] a) throws Exception {"
			+ " System.out.println(\"Hello \" + new Helper().name() + \" \" + lib.Util.twice(21));"
			+ " if (Main.class.getResource(\"/app/data.txt\") != null) System.out.println(\"data found\"); } }");
		File libDir = new File(root, "libclasses");
		appDir = new File(root, "appclasses");
		libDir.mkdirs();
		appDir.mkdirs();
		// lib must be compiled and packed first, because the app sources are compiled against
		// lib.jar.
		compile(libDir, null, libSrc);
		libJar = new File(root, "lib.jar");
		JarOutputStream jos = new JarOutputStream(new FileOutputStream(libJar));
		jos.putNextEntry(new JarEntry("lib/Util.class"));
		jos.write(Files.readAllBytes(new File(libDir, "lib/Util.class").toPath()));
		jos.close();
		compile(appDir, libJar.getPath(), main, new File(src, "app/Helper.java"));
		// data.txt is written only into appDir, so it reaches a generated jar only if a resource
		// list names it.
		Files.write(new File(appDir, "app/data.txt").toPath(), "data".getBytes());
	}

	/**
	 * Creates any missing parent folders and writes the text as UTF-8.
	 */
	private static File write(File dir, String name, String text) throws Exception
	{
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private static void compile(File out, String cp, File... files)
	{
		// The system compiler is available only when the tests run on a JDK.
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		List args = new ArrayList();
		args.add("-d");
		args.add(out.getPath());
		if (cp != null) {
			args.add("-cp");
			args.add(cp);
		}
		for (int i = 0; i < files.length; i++)
			args.add(files[i].getPath());
		// The null streams send javac's messages to the standard streams. A non-zero result stops
		// the fixture with an IllegalStateException.
		if (javac.run(null, null, null, (String[])args.toArray(new String[0])) != 0)
			throw new IllegalStateException("compile failed");
	}

	/** The entry names of a jar. */
	static List entries(File jar) throws Exception
	{
		// Names are returned in the order the jar lists them, with "/" as the separator.
		List names = new ArrayList();
		JarFile jf = new JarFile(jar);
		for (Enumeration e = jf.entries(); e.hasMoreElements(); )
			names.add(((JarEntry)e.nextElement()).getName());
		jf.close();
		return names;
	}

	/** Runs app.Main in a new JVM on the given class path and returns what it printed. */
	static String runMain(String classPath) throws Exception
	{
		// stderr is merged into the output, so an exception trace becomes part of the returned
		// text. The exit status is not checked.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", classPath, "app.Main");
		pb.redirectErrorStream(true);
		Process p = pb.start();
		InputStream in = p.getInputStream();
		// All the output is read before waitFor, so the child never blocks on a full pipe.
		String out = new String(in.readAllBytes());
		p.waitFor();
		return out;
	}

	/** Runs RuntimeClassesExtractor.main with the given JVM class path and returns what it printed. */
	static String runExtractor(String classPath, String[] args) throws Exception
	{
		// main runs in this JVM. java.class.path and System.out are swapped for the call and
		// restored in finally, even when main throws.
		String oldCp = System.getProperty("java.class.path");
		PrintStream oldOut = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setProperty("java.class.path", classPath);
		System.setOut(new PrintStream(buf, true));
		try {
			RuntimeClassesExtractor.main(args);
		}
		finally {
			System.setOut(oldOut);
			System.setProperty("java.class.path", oldCp);
		}
		return buf.toString();
	}
}
