/*
 * Builds real bean jars while the test runs and loads them through SimpleClassLoader,
 * BuilderLoader and ClassFileLoader. The tests check how JarInfo reads bean names, separators,
 * icons and install copies, and how BeanWrapper makes instances and reports errors. compileBeans
 * writes three small sources and compiles them with the system Java compiler. makeJar packs the
 * classes with a manifest that marks chosen entries as beans, adds the icon resource and an
 * optional list file named after the jar. Each loader gets a fresh cookie, since SimpleClassLoader
 * refuses a cookie already taken, and other tests write .list and .bxml files directly.
 */
package com.adventnet.builder.loader;

import static org.junit.Assert.*;

import com.adventnet.builder.utils.errorhandling.InternalBuilderError;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Beans loaded from a bean jar, a '.list' and a '.bxml' file through the builder's loaders.
 */
public class BeanJarTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The counter is static and shared by every test in the JVM, so cookie never hands out the
	 * same value twice within a run.
	 */
	private static int cookies = 0;

	private static byte[] icon() throws Exception {
		// bean.png must sit next to this class on the class path, and the tests expect it to be 16
		// pixels wide.
		InputStream in = BeanJarTest.class.getResourceAsStream("bean.png");
		try {
			return in.readAllBytes();
		}
		finally {
			in.close();
		}
	}

	/** Compiles demo.HelloBean (using demo.Helper) and demo.NoCtorBean into a folder. */
	private File compileBeans() throws Exception {
		// newFolder refuses a name it has already made, so compileBeans, and makeJar which calls
		// it, can each run only once per test.
		File src = tmp.newFolder("src");
		File classes = tmp.newFolder("classes");
		String[][] sources = {
			{"HelloBean", "package demo; public class HelloBean extends javax.swing.JLabel { public HelloBean() { super(\"Hello \" + Helper.name()); } }"},
			{"Helper", "package demo; class Helper { static String name() { return \"jar\"; } }"},
			{"NoCtorBean", "package demo; public class NoCtorBean { public NoCtorBean(int x) { } }"}};
		// Two slots hold -d and the output folder, then there is one slot per source file: five
		// arguments for the three sources.
		String[] args = new String[sources.length + 2];
		args[0] = "-d";
		args[1] = classes.getPath();
		for (int i = 0; i < sources.length; i++) {
			File f = new File(src, sources[i][0] + ".java");
			FileWriter w = new FileWriter(f);
			w.write(sources[i][1]);
			w.close();
			args[i + 2] = f.getPath();
		}
		// run returns 0 only when every source compiled. A JDK is needed, because
		// getSystemJavaCompiler gives null on a runtime without a compiler.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
		return classes;
	}

	private File makeJar(String name, String list, String[] beans) throws Exception {
		File classes = compileBeans();
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// Each name in beans becomes a manifest section with Java-Bean: True. The names are entry
		// paths such as demo/HelloBean.class.
		for (int i = 0; i < beans.length; i++) {
			Attributes a = new Attributes();
			a.putValue("Java-Bean", "True");
			mf.getEntries().put(beans[i], a);
		}
		File jar = new File(tmp.getRoot(), name + ".jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
		// Helper is packed because HelloBean's constructor calls it. NoCtorBean is packed even
		// when the manifest does not name it.
		String[] files = {"HelloBean.class", "Helper.class", "NoCtorBean.class"};
		for (int i = 0; i < files.length; i++) {
			out.putNextEntry(new JarEntry("demo/" + files[i]));
			out.write(Files.readAllBytes(new File(classes, "demo/" + files[i]).toPath()));
		}
		out.putNextEntry(new JarEntry("demo/hello.png"));
		out.write(icon());
		if (list != null) {
			// The list file sits at the jar root as name.list, for example beans.list in the first
			// test.
			out.putNextEntry(new JarEntry(name + ".list"));
			out.write(list.getBytes("UTF-8"));
		}
		out.close();
		return jar;
	}

	private static String cookie() {
		return "test" + (cookies++);
	}

	@Test
	public void beanJarIsLoadedAndItsBeansMade() throws Exception {
		// The list gives HelloBean its icon, then a lone dash as a separator, then NoCtorBean
		// without an icon. The dash is not a bean, so the separator index is 1, the position of
		// the bean after it.
		File jar = makeJar("beans", "demo.HelloBean demo/hello.png\n-\ndemo.NoCtorBean\n",
			new String[] {"demo/HelloBean.class", "demo/NoCtorBean.class"});
		SimpleClassLoader loader = new SimpleClassLoader(cookie(), null, null);
		JarInfo ji = JarInfo.createJarInfo(jar.getPath(), loader);

		assertArrayEquals(new String[] {"demo.HelloBean", "demo.NoCtorBean"}, ji.getBeanNames());
		assertArrayEquals(new int[] {1}, ji.getSeparatorIndexArr());
		assertEquals("demo/hello.png", ji.getIcon("demo.HelloBean").getDescription());
		assertEquals(16, ji.getIcon("demo.HelloBean").getIconWidth());
		assertSame(JarInfo.defaultBeanIcon, ji.getIcon("demo.NoCtorBean"));

		// The instance's class is defined by loader itself, and the label shows the value Helper
		// returns from inside the jar.
		Object bean = new BeanWrapper("demo.HelloBean", loader).createNewInstance();
		assertSame(loader, bean.getClass().getClassLoader());
		assertEquals("Hello jar", ((javax.swing.JLabel)bean).getText());

		try {
			new BeanWrapper("demo.NoCtorBean", loader).createNewInstance();
			fail("a bean without a zero argument constructor was made");
		}
		catch (ProcessedException e) {
			// Checking indexOf above zero means the phrase must come after the start of the
			// message, not at it.
			assertTrue(e.getMessage(), e.getMessage().indexOf("did not have a zero argument constructor") > 0);
		}
	}

	@Test
	public void resourceOfAJarIsReadThroughItsLoaderUrl() throws Exception {
		File jar = makeJar("res", null, new String[] {"demo/HelloBean.class"});
		BuilderLoader loader = new BuilderLoader(cookie(), null);
		// Registering the jar with the BuilderLoader lets getResource find the icon. The URL uses
		// the loader protocol, and its stream gives back exactly the bytes that were packed.
		JarInfo.createJarInfo(jar.getPath(), loader);

		URL url = loader.getResource("demo/hello.png");
		assertEquals("loader", url.getProtocol());
		InputStream in = url.openStream();
		assertArrayEquals(icon(), in.readAllBytes());
		in.close();
		assertEquals(16, loader.getImageIcon("demo/hello.png").getIconWidth());
	}

	@Test
	public void jarIsInstalledUnderTheBaseGiven() throws Exception {
		File jar = makeJar("install", null, new String[] {"demo/HelloBean.class"});
		File base = tmp.newFolder("base");
		// With false and a base folder, the jar's entries are copied out under base, each at its
		// package path.
		JarInfo.createJarInfo(jar.getPath(), false, base.getPath(), new SimpleClassLoader(cookie(), null, null));
		assertArrayEquals(icon(), Files.readAllBytes(new File(base, "demo/hello.png").toPath()));
		assertTrue(new File(base, "demo/HelloBean.class").isFile());
	}

	@Test
	public void classMissingFromEveryJarGivesAReadableReason() throws Exception {
		File jar = makeJar("missing", null, new String[] {"demo/HelloBean.class"});
		BuilderLoader loader = new BuilderLoader(cookie(), null);
		JarInfo.createJarInfo(jar.getPath(), loader);
		try {
			new BeanWrapper("demo.Missing", loader).createNewInstance();
			fail("a missing class was made");
		}
		catch (ProcessedException e) {
			// The message starts with the name of the exception class, and the
			// ClassNotFoundException is kept as the original exception.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Error : ClassNotFoundException"));
			assertTrue(e.getOriginalException() instanceof ClassNotFoundException);
		}
	}

	@Test
	public void listNamingABeanTheManifestLacksIsRefused() throws Exception {
		// The list names demo.Other, which has no manifest section, and the error message names it
		// in quotes.
		File jar = makeJar("mismatch", "demo.HelloBean\ndemo.Other\n", new String[] {"demo/HelloBean.class", "demo/NoCtorBean.class"});
		try {
			JarInfo.createJarInfo(jar.getPath(), new SimpleClassLoader(cookie(), null, null));
			fail("a list that does not match the manifest was taken");
		}
		catch (ProcessedException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("\"demo.Other\"") > 0);
		}
	}

	@Test
	public void duplicateCookieIsRefused() {
		String cookie = cookie();
		new SimpleClassLoader(cookie, null, null);
		try {
			new SimpleClassLoader(cookie, null, null);
			fail("two loaders took the same cookie");
		}
		catch (InternalBuilderError e) {
			assertTrue(e.getMessage().indexOf(cookie) > 0);
		}
	}

	@Test
	public void fileOfAClassFileLoaderIsReadThroughItsLoaderUrl() throws Exception {
		File dir = tmp.newFolder("project");
		Files.write(new File(dir, "note.txt").toPath(), "a note".getBytes("UTF-8"));
		// ClassFileLoader takes the same name twice here without an error, and the resource is
		// read through the second loader.
		new ClassFileLoader("project", dir.getPath(), null);
		ClassFileLoader loader = new ClassFileLoader("project", dir.getPath(), null);

		URL url = loader.getResource("note.txt");
		assertEquals("loader", url.getProtocol());
		InputStream in = url.openStream();
		assertEquals("a note", new String(in.readAllBytes(), "UTF-8"));
		in.close();
	}

	@Test
	public void classOfAClassFileLoaderLoadsAgainThroughTheBuilderLoader() throws Exception {
		BuilderLoader loader = new BuilderLoader(cookie(), null);
		loader.addChildLoader(new ClassFileLoader(cookie(), compileBeans().getPath(), loader));
		// The second loadClass returns the identical Class, so the class is defined once and then
		// reused.
		Class first = loader.loadClass("demo.HelloBean");
		assertSame(first, loader.loadClass("demo.HelloBean"));
	}

	@Test
	public void listAndBxmlFilesGiveTheirBeans() throws Exception {
		File list = tmp.newFile("Swing.list");
		// The # line is not taken as a bean, and JarsNeeded lists extra paths. The bean lines use
		// the same format of name, icon and dash as a jar's list.
		Files.write(list.toPath(), ("# Swing beans\nJarsNeeded=com/adventnet/builder/loader/bean.png\n"
			+ "javax.swing.JButton com/adventnet/builder/loader/bean.png\n-\njavax.swing.JLabel\n").getBytes("UTF-8"));
		BuilderLoader loader = new BuilderLoader(cookie(), null);
		JarInfo ji = JarInfo.createJarInfo(list.getPath(), loader);
		assertArrayEquals(new String[] {"javax.swing.JButton", "javax.swing.JLabel"}, ji.getBeanNames());
		assertArrayEquals(new int[] {1}, ji.getSeparatorIndexArr());
		assertTrue(ji.getJarsNeeded()[0].endsWith("bean.png"));
		// getName(1) is JLabel, the bean after the dash. Both classes come from the platform, so
		// the BuilderLoader finds them without any jar.
		assertTrue(new BeanWrapper(ji.getName(1), loader).createNewInstance() instanceof javax.swing.JLabel);

		File bxml = tmp.newFile("Swing.bxml");
		Files.write(bxml.toPath(), ("<?xml version=\"1.0\"?>\n<Beans>\n"
			+ "<Bean><property name=\"ClassName\" value=\"javax.swing.JButton\"/><property name=\"DisplayName\" value=\"Button\"/></Bean>\n"
			+ "<Bean><property name=\"ClassName\" value=\"javax.swing.JCheckBox\"/><property name=\"SeparatorBefore\" value=\"true\"/></Bean>\n"
			+ "</Beans>\n").getBytes("UTF-8"));
		// In the .bxml file, SeparatorBefore on the second bean gives the same separator index 1
		// as a dash in a list, and DisplayName feeds getDisplayNames.
		ji = JarInfo.createJarInfo(bxml.getPath(), loader);
		assertArrayEquals(new String[] {"javax.swing.JButton", "javax.swing.JCheckBox"}, ji.getBeanNames());
		assertEquals("Button", ji.getDisplayNames()[0]);
		assertArrayEquals(new int[] {1}, ji.getSeparatorIndexArr());
		assertTrue(new BeanWrapper(ji.getName(1), loader).createNewInstance() instanceof javax.swing.JCheckBox);
	}
}
