/*
 * Tests for XMLToSourceGenerator that run it over a small screen config written to a temporary
 * folder. The config declares the class Hello and two variables: count, an int with value 0, and
 * title, a String with no value. One test sets a plug-in list file and input and output paths,
 * then checks the declarations written to the output file. Another passes the plug-in class names
 * and a class loader straight to generateSource and reads the result back from the generator
 * instead of a file. The third checks that the config directory keeps its default once a list file
 * is set.
 */
package com.adventnet.builder.source.sourceengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLToSourceGeneratorTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The title variable has no Value property, so its expected declaration has no initializer
	 * ("String title;"), unlike count's "int count = 0;".
	 */
	static final String INPUT =
		"<?xml version=\"1.0\"?>\n<screen>\n"
		+ "  <property name=\"ClassName\" value=\"Hello\"/>\n"
		+ "  <variable>\n"
		+ "    <property name=\"Name\" value=\"count\"/>\n"
		+ "    <property name=\"Type\" value=\"int\"/>\n"
		+ "    <property name=\"Value\" value=\"0\"/>\n"
		+ "  </variable>\n"
		+ "  <variable>\n"
		+ "    <property name=\"Name\" value=\"title\"/>\n"
		+ "    <property name=\"Type\" value=\"String\"/>\n"
		+ "  </variable>\n"
		+ "</screen>\n";

	File input() throws Exception
	{
		// TemporaryFolder.newFile throws if the name already exists, so each test may call input()
		// only once; the folder is deleted after every test.
		File input = tmp.newFile("Input.config");
		Files.write(input.toPath(), INPUT.getBytes());
		return input;
	}

	/** As main does it, with the example plug-in and its list file. */
	@Test
	public void examplePluginWritesTheOutputFile() throws Exception
	{
		File output = new File(tmp.getRoot(), "Output.java");
		XMLToSourceGenerator xsg = new XMLToSourceGenerator(new String[] { "screen", "class", "variable" }, null);
		xsg.setSourceGeneratorListFile("src/test/java/examples/SourceGenerators.config");
		xsg.setConfigAndSourceFile(input().getPath(), output.getPath());
		xsg.generateSource();
		// One tab-indented, newline-terminated line per variable, in config order; only count
		// carries an initializer because only it has a Value.
		assertEquals("\tint count = 0;\n\tString title;\n", new String(Files.readAllBytes(output.toPath())));
	}

	@Test
	public void pluginsGivenDirectlyComeFromTheLoaderAndAreFound() throws Exception
	{
		// Child-first for classes under examples.: they are defined by this loader from
		// target/test-classes, and everything else goes to the parent. With plain parent-first
		// delegation the test class path would supply VariablePlugin and the assertSame below
		// would fail.
		ClassLoader loader = new URLClassLoader(new URL[] { new File("target/test-classes").toURI().toURL() }, getClass().getClassLoader())
		{
			protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				if (!name.startsWith("examples."))
					return super.loadClass(name, resolve);
				// Reuses a class this loader already defined, because calling findClass again for
				// the same name would make defineClass throw a LinkageError.
				Class c = findLoadedClass(name);
				return (c != null) ? c : findClass(name);
			}
		};
		XMLToSourceGenerator xsg = new XMLToSourceGenerator(new String[] { "screen" }, loader);
		// No output path is given; the test reads the text through getGeneratedSource instead of
		// from a file.
		xsg.setConfigAndSourceFile(input().getPath(), null);
		// These three properties produce the two extra declarations expected below (the locale
		// file name HelloResources and the resourceBundle field) and the prefix checked at the
		// end.
		xsg.setProperty("i18nBoolean", "true");
		xsg.setProperty("variableName", "resourceBundle");
		xsg.setProperty("resourceFileName", "HelloResources");
		xsg.generateSource(false, new String[] { "examples.VariablePlugin" });

		// The plug-in is looked up by its simple class name, although it was named as
		// examples.VariablePlugin above.
		SourceGeneratorPluginInterface plugin = xsg.getPlugin("VariablePlugin");
		assertSame(loader, plugin.getClass().getClassLoader());
		assertEquals("\tprivate String localePropertiesFileName = \"HelloResources\";\n"
			+ "\tstatic com.adventnet.apiutils.BuilderResourceBundle resourceBundle = null;\n"
			+ "\tint count = 0;\n\tString title;\n", xsg.getGeneratedSource());
		assertEquals("resourceBundle.getString(\"", xsg.getI18nPrefix());
	}

	@Test
	public void configDirectoryDoesNotReplaceTheListFile() throws Exception
	{
		File output = new File(tmp.getRoot(), "Output.java");
		XMLToSourceGenerator xsg = new XMLToSourceGenerator(new String[] { "screen" }, null);
		xsg.setSourceGeneratorListFile("src/test/java/examples/SourceGenerators.config");
		// The default directory stays "./conf" after an explicit list file is set, and generation
		// still uses the list file, since the output file is written.
		assertEquals("./conf", xsg.getConfigFileDir());
		xsg.setConfigAndSourceFile(input().getPath(), output.getPath());
		xsg.generateSource();
		assertTrue(output.exists());
	}
}
