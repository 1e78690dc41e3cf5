/*
 * Tests import-file and import-dir. Imported nodes merge into the main tree, and a name may be
 * declared again in order to add children. A directory import keeps only the files whose names
 * match the pattern.
 */
package yao.config;

import static org.junit.Assert.*;

import org.junit.Test;

import yao.config.exception.ReadConfigException;

public class ImportTest extends XmlTestBase {

	@Test
	public void importsFilesAndDirectories() throws Exception {
		// extra.xml imports main.xml back, and main imports extra twice; loading must still
		// succeed with repeated and circular imports.
		String extra = write("extra.xml", "<node name='app'><node name='version' value='2'/></node>"
				+ "<import-file path='" + tmp.getRoot() + "/main.xml'/>");
		write("conf.d/a.xml", "<node name='a' value='1'/>");
		write("conf.d/b.txt", "<node name='b' value='2'/>");
		Config cf = load("<node name='app' value='shop'><node name='home' value='/srv/${app}'/></node>"
				+ "<import-file path='" + extra + "'/><import-file path='" + extra + "'/>"
				+ "<import-dir path='" + tmp.getRoot() + "/conf.d' filename-pattern='.*\\.xml'/>");
		assertEquals("shop", cf.getString("app"));
		assertEquals("/srv/shop", cf.getString("app.home"));
		assertEquals("2", cf.getString("app.version"));
		assertEquals("1", cf.getString("a"));
		// b.txt does not match the filename-pattern .*\.xml, so b is never loaded.
		assertFalse(cf.contains("b"));
	}

	@Test
	public void conflictingDeclarationsFail() throws Exception {
		// Each case redeclares a name that already has a value or writeable, adding a value or
		// writeable again; every such case must fail with ReadConfigException.
		String[] extras = { "<node name='a' value='2'/>", "<node name='w' writeable='true'/>",
				"<node name='a' writeable='true'/>", "<node name='w' value='2'/>" };
		for (String extra : extras) {
			try {
				load("<node name='a' value='1'/><node name='w' writeable='true'/>" + extra);
				fail(extra);
			} catch (ReadConfigException e) {
			}
		}
	}
}
