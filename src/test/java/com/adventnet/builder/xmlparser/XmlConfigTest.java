/*
 * Tests of the screen config formats: each test writes a file into a temporary folder, runs a
 * converter, parser or dumper on it and checks what comes back. One covers TestConverter's rewrite
 * of attribute newlines, one an XmlParseConfig, XmlDumpConfig, XmlParseConfig round trip over
 * every entry kind, and two DumpConfig followed by ParseConfig for values with line breaks, quotes
 * and backslashes.
 */
package com.adventnet.builder.xmlparser;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import com.adventnet.builder.utils.string.UserCodeObject;

public class XmlConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		// newFile fails if the name already exists, so each call in a test needs its own name.
		File f = tmp.newFile(name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void testConverterEscapesNewlinesInsideAttributes() throws Exception {
		File f = write("a.xml", "<?xml version=\"1.0\"?>\n<screen>\n<property name=\"t\" value=\"one\ntwo\"/>\n</screen>\n");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured to check what main prints, and the finally restores it even
		// if main throws.
		System.setOut(new PrintStream(printed));
		try {
			TestConverter.main(new String[] { f.getPath() });
		}
		finally {
			System.setOut(out);
		}
		// The newline inside the value attribute gets &#10; before it while the newline itself
		// stays; the file is rewritten in place and the same text is printed.
		String expected = "<?xml version=\"1.0\"?>\n<screen>\n<property name=\"t\" value=\"one&#10;\ntwo\"/>\n</screen>\n";
		assertEquals(expected, new String(Files.readAllBytes(f.toPath())));
		assertTrue(printed.toString().contains(expected));
	}

	@Test
	public void xmlParseDumpParseRoundTripKeepsEveryEntryKind() throws Exception {
		File in = write("in.xml", "<?xml version=\"1.0\"?>\n<screen>\n"
				+ "<property name=\"Screen Width\" value=\"400\"/>\n"
				+ "<property name=\"UserCode_init\" value=\"Screen_init\"/>\n"
				+ "<bean><property name=\"InstanceName\" value=\"JButton1\"/></bean>\n"
				+ "<bean><property name=\"InstanceName\" value=\"JButton2\"/></bean>\n"
				+ "<layout conversionType=\"Hash\"><property name=\"type\" value=\"Flow\"/></layout>\n"
				+ "<extra conversionType=\"XmlElement\"><any a=\"b\"/></extra>\n"
				+ "</screen>\n");
		XmlParseConfig first = new XmlParseConfig(in.getPath());
		assertTrue(first.isInited());
		assertEquals("screen", first.getRootNode());

		File out = new File(tmp.getRoot(), "out.xml");
		// The map from the first parse is dumped as it is, so the second parse checks the dumper
		// against the parser.
		HashMap map = first.getKeyWordHashMap();
		new XmlDumpConfig(out.getPath(), map, "screen", false, "Saved", null);

		XmlParseConfig second = new XmlParseConfig(out.getPath());
		assertTrue(second.isInited());
		// Element 0 of the screen vector holds the screen's own properties and also its nested
		// layout and extra entries.
		Hashtable props = (Hashtable) second.getKeyWordVector("screen").elementAt(0);
		assertEquals("400", ((ParseHolder) props.get("Screen Width")).propertyValue);
		// A UserCode_ property comes back as a UserCodeObject carrying the id given in the value.
		UserCodeObject uco = ((ParseHolder) props.get("UserCode_init")).userCodeObject;
		assertEquals("Screen_init", uco.getUserCodeId());
		Vector beans = second.getKeyWordVector("bean");
		assertEquals(2, beans.size());
		Vector names = new Vector();
		names.add(((ParseHolder) ((Hashtable) beans.elementAt(0)).get("InstanceName")).propertyValue);
		names.add(((ParseHolder) ((Hashtable) beans.elementAt(1)).get("InstanceName")).propertyValue);
		// The check ignores the order of the two beans.
		assertTrue(names.contains("JButton1") && names.contains("JButton2"));
		// conversionType "Hash" gives a Hashtable of ParseHolders.
		Hashtable layout = (Hashtable) props.get("layout");
		assertEquals("Flow", ((ParseHolder) layout.get("type")).propertyValue);
		// conversionType "XmlElement" gives a DOM Element whose children keep their attributes.
		Element extra = (Element) props.get("extra");
		assertEquals("b", ((Element) extra.getElementsByTagName("any").item(0)).getAttribute("a"));
	}

	@Test
	public void dumpConfigThenParseConfigKeepsMultiLineValues() throws Exception {
		Hashtable screen = new Hashtable();
		screen.put("Screen Width", new ParseHolder("Screen Width", "400"));
		Hashtable bean = new Hashtable();
		bean.put("Code", new ParseHolder("Code", "line a\nline b"));
		Vector beans = new Vector();
		beans.add(bean);
		File f = new File(tmp.getRoot(), "old.config");
		// The keyword list is screen, bean, connection, and null stands for the connections.
		new DumpConfig(screen, beans, null, f.getPath(), new String[] { "screen", "bean", "connection" }, false, null);

		// The same keyword list is given to the parser as to the dumper.
		ParseConfig parsed = new ParseConfig(f.getPath(), new String[] { "screen", "bean", "connection" });
		assertTrue(parsed.isInited());
		Hashtable readScreen = (Hashtable) parsed.getKeyWordVector("screen").elementAt(0);
		assertEquals("400", ((ParseHolder) readScreen.get("Screen Width")).propertyValue);
		Hashtable readBean = (Hashtable) parsed.getKeyWordVector("bean").elementAt(0);
		assertEquals("line a\nline b", ((ParseHolder) readBean.get("Code")).propertyValue);
	}

	@Test
	public void dumpConfigThenParseConfigKeepsQuotesAndBackslashes() throws Exception {
		Hashtable screen = new Hashtable();
		screen.put("Title", new ParseHolder("Title", "say \"hi\" from C:\\new"));
		Hashtable bean = new Hashtable();
		// Holds quotes, a backslash followed by t as two characters, and a line break.
		bean.put("Code", new ParseHolder("Code", "s = \"a\\tb\";\nt = s;"));
		Vector beans = new Vector();
		beans.add(bean);
		File f = new File(tmp.getRoot(), "quotes.config");
		new DumpConfig(screen, beans, null, f.getPath(), new String[] { "screen", "bean", "connection" }, false, null);

		ParseConfig parsed = new ParseConfig(f.getPath(), new String[] { "screen", "bean", "connection" });
		Hashtable readScreen = (Hashtable) parsed.getKeyWordVector("screen").elementAt(0);
		assertEquals("say \"hi\" from C:\\new", ((ParseHolder) readScreen.get("Title")).propertyValue);
		Hashtable readBean = (Hashtable) parsed.getKeyWordVector("bean").elementAt(0);
		// Both values come back unchanged, quotes, backslashes and line breaks included.
		assertEquals("s = \"a\\tb\";\nt = s;", ((ParseHolder) readBean.get("Code")).propertyValue);
	}
}
