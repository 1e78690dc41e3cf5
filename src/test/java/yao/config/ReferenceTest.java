/*
 * Tests the refrence attribute, which makes one node stand for another. A chain of references
 * resolves to the final node itself, while a broken, circular or contradictory reference makes
 * loading fail with a ConfigException.
 */
package yao.config;

import static org.junit.Assert.*;

import org.junit.Test;

import yao.config.exception.ConfigException;

public class ReferenceTest extends XmlTestBase {

	@Test
	public void referencesStandForOtherNodes() throws Exception {
		// alias points to link, which points to db. So alias.host reads db's child, and link gives
		// back the very same Node object as db.
		Config cf = load("<node name='alias' refrence='link'/><node name='link' refrence='db'/>"
				+ "<node name='db'><node name='host' value='h'/></node>");
		assertEquals("h", cf.getString("alias.host"));
		assertSame(cf.getNode("db"), cf.getNode("link"));
	}

	@Test(timeout = 10000)
	public void badReferencesFail() throws Exception {
		// The cases are: a missing target; a loop between a and b reached through x; a reference
		// that also has a value; a name declared both with a value and as a reference; and a
		// reference with children. The timeout stops the loop case from hanging the run.
		String[] bodies = { "<node name='a' refrence='missing'/>",
				"<node name='x' refrence='a'/><node name='a' refrence='b'/><node name='b' refrence='a'/>",
				"<node name='x' value='1'/><node name='a' refrence='x' value='1'/>",
				"<node name='x' value='1'/><node name='a' value='1'/><node name='a' refrence='x'/>",
				"<node name='x' value='1'/><node name='a' refrence='x'><node name='c'/></node>" };
		for (String body : bodies) {
			try {
				load(body);
				fail(body);
			} catch (ConfigException e) {
			}
		}
	}
}
