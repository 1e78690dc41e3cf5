/*
 * Tests staged writes. setValue on a writeable node changes nothing readable until commit, which
 * writes the XML file and then the in-memory values, so expressions that depend on those nodes
 * resolve to the new text. It also checks that a new value may itself be an expression, and that
 * read-only or absent nodes are refused.
 */
package yao.config;

import static org.junit.Assert.*;

import org.junit.Test;

import yao.config.exception.ConfigException;
import yao.config.exception.NodeNotFoundException;

public class CommitTest extends XmlTestBase {

	@Test
	public void commitWritesFileThenMemory() throws Exception {
		Config cf = load("<node name='port' value='80' writeable='true'/>"
				+ "<node name='home' writeable='true'><value>/srv</value></node>"
				+ "<node name='url' value='http://h:${port}${home}'/>");
		cf.setValue("port", 8080);
		cf.setValue("home", "/opt");
		// Before commit the old values still show, including inside the url expression built from
		// them.
		assertEquals("80", cf.getString("port"));
		assertEquals("http://h:80/srv", cf.getString("url"));
		cf.commit();
		assertEquals("8080", cf.getString("port"));
		assertEquals("http://h:8080/opt", cf.getString("url"));
		// Each value is written back in the form it was declared: as an attribute for port and as
		// a child value element for home.
		String xml = read(cf.getPath());
		assertTrue(xml, xml.contains("value=\"8080\""));
		assertTrue(xml, xml.contains("<value>/opt</value>"));
		// A fresh load from the same file proves that the write reached disk.
		Config again = new Config(cf.getPath(), setting());
		assertEquals("http://h:8080/opt", again.getString("url"));
	}

	@Test
	public void newValueReplacesExpression() throws Exception {
		Config cf = load("<node name='a' value='1'/><node name='b' value='2'/>"
				+ "<node name='e' value='${a}' writeable='true'/><node name='p' value='${b}' writeable='true'/>");
		// The new text replaces the old ${a} expression outright and is resolved at commit, so e
		// reads 2!.
		cf.setValue("e", "${b}!");
		cf.setValue("p", "plain");
		cf.commit();
		assertEquals("2!", cf.getString("e"));
		assertEquals("plain", cf.getString("p"));
	}

	@Test
	public void refusesReadOnlyAndMissingNodes() throws Exception {
		Config cf = load("<node name='a' value='1'/>");
		try {
			// Node a has no writeable='true', so setValue throws a ConfigException. An unknown
			// name throws NodeNotFoundException.
			cf.setValue("a", 2);
			fail();
		} catch (ConfigException e) {
		}
		try {
			cf.setValue("b", 2);
			fail();
		} catch (NodeNotFoundException e) {
		}
	}
}
