/*
 * Checks that SCM keeps the Config built by the first init call. Later init calls, even one with a
 * missing path, throw nothing and leave the same instance.
 */
package yao.config.tool;

import static org.junit.Assert.*;

import org.junit.Test;

import yao.config.Config;

public class SCMTest {

	@Test
	public void onlyFirstInitBuildsTheConfig() throws Exception {
		SCM.init();
		Config cf = SCM.getConfig();
		assertEquals("scm", cf.getString("app.name"));
		SCM.init("classpath:yao/config/demo/config.xml");
		SCM.init("classpath:missing.xml", null);
		assertSame(cf, SCM.getConfig());
	}
}
