/*
 * Tests ${...} expressions in values: absolute names, a leading dot resolved from the node's
 * parent, two dots from the grandparent, nested and repeated references, turning expressions off,
 * and failures for missing targets and cycles.
 */
package yao.config;

import static org.junit.Assert.*;

import org.junit.Test;

import yao.config.exception.ELException;

public class ExpressionTest extends XmlTestBase {

	/**
	 * url references srv.base twice, and base itself references its siblings, so resolving url
	 * needs nested substitution.
	 */
	private static final String NODES = "<node name='url' value='${srv.base}/${srv.path}?back=${srv.base}'/>"
			+ "<node name='srv'><node name='base' value='http://${.host}:${.port}'/><node name='host' value='h'/>"
			+ "<node name='port' value='80'/><node name='path' value='p'/>"
			+ "<node name='sub'><node name='up' value='${..host}'/></node></node>";

	@Test
	public void resolvesAbsoluteRelativeAndNestedExpressions() throws Exception {
		Config cf = load(NODES);
		assertEquals("http://h:80", cf.getString("srv.base"));
		// ..host climbs from sub up to srv, so it finds srv.host rather than a child of sub.
		assertEquals("h", cf.getString("srv.sub.up"));
		assertEquals("http://h:80/p?back=http://h:80", cf.getString("url"));
	}

	@Test
	public void expressionsCanBeTurnedOff() throws Exception {
		Setting setting = setting();
		setting.setUseElExpression(false);
		Config cf = new Config(write("main.xml", NODES), setting);
		assertEquals("${srv.base}/${srv.path}?back=${srv.base}", cf.getString("url"));
	}

	@Test
	public void missingTargetAndCycleFail() throws Exception {
		try {
			load("<node name='a' value='${b}'/>");
			fail();
		} catch (ELException e) {
		}
		try {
			// a and b point at each other. The ELException carries the loop error as its cause,
			// and that cause's message mentions an endless loop.
			load("<node name='a' value='${b}'/><node name='b' value='${a}'/>");
			fail();
		} catch (ELException e) {
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("endless loop"));
		}
	}
}
