/*
 * Tests configs read over HTTP from an embedded server that serves the temporary folder. A URL
 * source loads but cannot be saved, so commit throws SaveConfigException and memory keeps the old
 * value. A failed commit that spans a local file and an imported URL undoes the local write too,
 * unless ignoreErrorInCommit is set.
 */
package yao.config;

import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import yao.config.exception.SaveConfigException;

/**
 * Serves the files of the temporary folder on 127.0.0.1, read-only.
 */
public class UrlTest extends XmlTestBase {

	private HttpServer server;
	private String url;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// base url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under the temporary folder, so a request for
			// /remote.xml serves the file written below.
			byte[] body = Files.readAllBytes(new File(tmp.getRoot(), exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		write("remote.xml", "<node name='r' value='1' writeable='true'/>");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void loadsFromUrlReadOnly() throws Exception {
		Config cf = new Config(url + "remote.xml", setting());
		assertEquals("1", cf.getString("r"));
		cf.setValue("r", 2);
		try {
			cf.commit();
			fail();
		} catch (SaveConfigException e) {
		}
		// After the failed commit, r still reads 1 in memory.
		assertEquals("1", cf.getString("r"));
	}

	@Test
	public void failedCommitRollsBackUnlessIgnored() throws Exception {
		String body = "<node name='a' value='1' writeable='true'/><import-file path='" + url + "remote.xml'/>";
		Config cf = load(body);
		cf.setValue("a", 2);
		cf.setValue("r", 2);
		try {
			cf.commit();
			fail();
		} catch (SaveConfigException e) {
		}
		// The write to a is undone as well: both memory and a fresh load from the file still show
		// 1.
		assertEquals("1", cf.getString("a"));
		assertEquals("1", new Config(cf.getPath(), setting()).getString("a"));

		Setting setting = setting();
		// With ignoreErrorInCommit the error from the URL is not thrown. Memory takes both new
		// values, even r, and the local file stores a=2.
		setting.setIgnoreErrorInCommit(true);
		cf = new Config(cf.getPath(), setting);
		cf.setValue("a", 2);
		cf.setValue("r", 2);
		cf.commit();
		assertEquals("2", cf.getString("r"));
		assertEquals("2", new Config(cf.getPath(), setting()).getString("a"));
	}
}
