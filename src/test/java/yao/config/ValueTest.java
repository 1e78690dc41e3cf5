/*
 * Tests the typed getters, which parse a node's text into the requested type; dates in the
 * yyyy-MM-dd HH:mm:ss form are read without a given format. A getter called with a default returns
 * that default when parsing fails or the node is missing. ignoreParseError makes a parse failure
 * give null.
 */
package yao.config;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.junit.Test;

import yao.config.exception.ValueParseException;

public class ValueTest extends XmlTestBase {

	private static final String NODES = "<node name='s' value='hello'/><node name='n' value='42'/>"
			+ "<node name='d' value='1.5'/><node name='b' value='true'/><node name='t' value='2020-01-02 03:04:05'/>"
			+ "<node name='day' value='02/01/2020'/><node name='f' value='/tmp/x'/><node name='u' value='http://h/p'/>";

	@Test
	public void readsTypedValues() throws Exception {
		Config cf = load(NODES);
		assertEquals("hello", cf.getString("s"));
		// getCharacter takes the first character, so it gives h for hello.
		assertEquals(Character.valueOf('h'), cf.getCharacter("s"));
		assertEquals(Long.valueOf(42), cf.getLong("n"));
		assertEquals(Integer.valueOf(42), cf.getInteger("n"));
		assertEquals(Short.valueOf((short) 42), cf.getShort("n"));
		assertEquals(Byte.valueOf((byte) 42), cf.getByte("n"));
		assertEquals(Double.valueOf(1.5), cf.getDouble("d"));
		assertEquals(Float.valueOf(1.5f), cf.getFloat("d"));
		assertEquals(Boolean.TRUE, cf.getBoolean("b"));
		SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals(full.parse("2020-01-02 03:04:05"), cf.getDate("t"));
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		// A format passed in overrides the default pattern, so 02/01/2020 is read day first.
		assertEquals(day.parse("02/01/2020"), cf.getDate("day", day));
		assertEquals(new File("/tmp/x"), cf.getFile("f"));
		assertEquals(new URL("http://h/p"), cf.getURL("u"));
	}

	@Test
	public void badValueThrowsOrGivesDefault() throws Exception {
		Config cf = load(NODES);
		try {
			// Without a default, text that cannot be parsed throws ValueParseException.
			cf.getInteger("s");
			fail();
		} catch (ValueParseException e) {
		}
		try {
			cf.getDate("day");
			fail();
		} catch (ValueParseException e) {
		}
		// With a default, both an unparsable value and a missing node give that default. A value
		// that parses ignores it, so n still gives 42 rather than 7.
		assertEquals(Long.valueOf(7), cf.getLong("s", 7L));
		assertEquals(Integer.valueOf(7), cf.getInteger("missing", 7));
		assertEquals(new URL("http://d"), cf.getURL("s", new URL("http://d")));
		assertEquals("x", cf.getString("missing", "x"));
		assertEquals(Integer.valueOf(42), cf.getInteger("n", 7));

		Setting setting = setting();
		setting.setIgnoreParseError(true);
		cf = new Config(cf.getPath(), setting);
		assertNull(cf.getInteger("s"));
		assertNull(cf.getDate("day"));
		assertNull(cf.getURL("s"));
	}
}
