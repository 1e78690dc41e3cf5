/*
 * Tests building a Config from a path. It covers node attributes and child value elements, errors
 * from bad paths and bad files, classpath loading with validation on by default, navigating the
 * tree, reload, settings from the file versus settings from code, a custom Value subclass, and
 * PropertiesAdapter over the leaf nodes.
 */
package yao.config;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import yao.config.exception.ConfigException;
import yao.config.exception.ConfigPathException;
import yao.config.exception.NodeNotFoundException;
import yao.config.exception.ReadConfigException;
import yao.config.tool.PropertiesAdapter;

public class LoadTest extends XmlTestBase {

	@Test
	public void loadsNodesFromFilePath() throws Exception {
		Config cf = load("<node name='db' text='database'><node name='host' value='localhost'/>"
				+ "<node name='port' writeable='true'><value>5432</value></node>"
				+ "<node name='raw' value='${db.host}' el-disable='true'/></node>");
		assertEquals("localhost", cf.getString("db.host"));
		assertEquals(Integer.valueOf(5432), cf.getInteger("db.port"));
		// el-disable='true' keeps the ${db.host} text of raw unresolved.
		assertEquals("${db.host}", cf.getString("db.raw"));
		assertEquals("database", cf.getText("db"));
		assertTrue(cf.getNode("db.port").isWriteable());
		assertFalse(cf.getNode("db.host").isWriteable());
	}

	@Test
	public void rejectsBadPathsAndFiles() throws Exception {
		// A blank path, a null path, a missing file and a missing classpath resource all fail as
		// ConfigPathException.
		String[] paths = { " ", null, tmp.getRoot() + "/missing.xml", "classpath:missing.xml" };
		for (String path : paths) {
			try {
				new Config(path, setting());
				fail(path);
			} catch (ConfigPathException e) {
			}
		}
		// Unclosed XML and a node without a name are file errors instead, so they fail as
		// ReadConfigException.
		String malformed = write("bad.xml", "<node name='a'>");
		String nameless = write("nameless.xml", "<node value='1'/>");
		for (String path : new String[] { malformed, nameless }) {
			try {
				new Config(path, setting());
				fail(path);
			} catch (ReadConfigException e) {
			}
		}
	}

	@Test
	public void loadsFromClasspathValidatingByDefault() throws Exception {
		// The Config(path) constructor validates by default. The classpath config.xml passes,
		// while a written file with no DOCTYPE is rejected.
		assertEquals("scm", new Config("classpath:config.xml").getString("app.name"));
		try {
			new Config(write("plain.xml", "<node name='a' value='1'/>"));
			fail("a file without DOCTYPE must fail validation");
		} catch (ReadConfigException e) {
		}
	}

	@Test
	public void navigatesTheTree() throws Exception {
		Config cf = load("<node name='a'><node name='b' value='1'/><node name='c'><node name='d' value='2'/></node></node>"
				+ "<node name='e'/>");
		// Full names join ancestor names with the default '.' separator.
		assertEquals("a.c", cf.getNode("a.c").getFullName());
		assertEquals("1", cf.getValue("a.b").stringValue());
		// getNodes on a name gives its direct children. '*' gives every leaf: a.b, a.c.d and e,
		// leaving out a and a.c. A childless node such as e gives null rather than an empty
		// collection.
		assertEquals("a.b,a.c", names(cf.getNodes("a")));
		assertEquals("a.b,a.c.d,e", names(cf.getNodes("*")));
		assertNull(cf.getNodes("e"));
		assertTrue(cf.contains("a.c.d"));
		assertFalse(cf.contains("a.x"));
		// By default a missing node throws NodeNotFoundException. With ignoreNodeNotExistsError
		// the same lookups return null, even when the parent x is also missing.
		try {
			cf.getString("a.x");
			fail();
		} catch (NodeNotFoundException e) {
		}
		Setting setting = setting();
		setting.setIgnoreNodeNotExistsError(true);
		cf = new Config(cf.getPath(), setting);
		assertNull(cf.getString("a.x"));
		assertNull(cf.getNode("x.y"));
	}

	/**
	 * Joins the full names with commas in iteration order, so the assertions also pin the order
	 * that getNodes returns.
	 */
	private static String names(Collection<Node> nodes) {
		List<String> names = new ArrayList<String>();
		for (Node n : nodes)
			names.add(n.getFullName());
		return String.join(",", names);
	}

	@Test
	public void reloadPicksUpEditedFile() throws Exception {
		Config cf = load("<node name='a' value='1'/>");
		write("main.xml", "<node name='a' value='2'/>");
		// The loaded tree is kept in memory, so the edited file shows only after reload reads it
		// again.
		assertEquals("1", cf.getString("a"));
		cf.reload();
		assertEquals("2", cf.getString("a"));
	}

	@Test
	public void settingsInFileUnlessSetInCode() throws Exception {
		// Setting elements inside the file switch the separator to '/', make parse errors give
		// null instead of throwing, and set the date pattern, so 02.01.2020 parses as 2 January
		// 2020.
		String body = "<setting name='nodelink' value='/'/><setting name='ignoreParseError' value='true'/>"
				+ "<setting name='dateFormat' value='dd.MM.yyyy'/>"
				+ "<node name='a'><node name='b' value='x'/><node name='d' value='02.01.2020'/></node>";
		Config cf = load(body);
		assertEquals("x", cf.getString("a/b"));
		assertNull(cf.getInteger("a/b"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"), cf.getDate("a/d"));
		Setting setting = setting();
		// A nodelink set in code wins over the file's '/', so the same node is reached as a::b.
		setting.setNodelink("::");
		cf = new Config(cf.getPath(), setting);
		assertEquals("x", cf.getString("a::b"));
	}

	/**
	 * Upper-cases the raw text before passing it to Value, and keeps null as null.
	 */
	public static class UpperValue extends Value {
		public UpperValue(String value) {
			super(value == null ? null : value.toUpperCase());
		}
	}

	@Test
	public void usesCustomValueClass() throws Exception {
		String path = write("main.xml", "<node name='a' value='abc'/>");
		Setting setting = setting();
		// valueClass is given as a class name and the node's value is built as that class. A name
		// that cannot be loaded makes the constructor fail with ConfigException.
		setting.setValueClass(UpperValue.class.getName());
		Config cf = new Config(path, setting);
		assertTrue(cf.getValue("a") instanceof UpperValue);
		assertEquals("ABC", cf.getString("a"));
		setting.setValueClass("yao.config.NoSuchValue");
		try {
			new Config(path, setting);
			fail();
		} catch (ConfigException e) {
		}
	}

	@Test
	public void adaptsLeavesToProperties() throws Exception {
		Config cf = load("<node name='a'><node name='b' value='1'/><node name='c'/></node>");
		PropertiesAdapter p = new PropertiesAdapter(cf);
		// Only leaves become properties, so a itself is left out and the size is 2. The leaf a.c
		// has no value and maps to an empty string.
		assertEquals(2, p.size());
		assertEquals("1", p.getProperty("a.b"));
		assertEquals("", p.getProperty("a.c"));
	}
}
