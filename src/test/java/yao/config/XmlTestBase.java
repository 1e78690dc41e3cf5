package yao.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Writes small config files into a temporary folder and loads them without validation.
 */
public abstract class XmlTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes body inside a config element and returns the file's absolute path. */
	protected String write(String name, String body) throws IOException {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config>" + body + "</config>")
				.getBytes(StandardCharsets.UTF_8));
		return f.getAbsolutePath();
	}

	protected String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	protected Setting setting() {
		Setting setting = new Setting();
		setting.setValidating(false);
		return setting;
	}

	protected Config load(String body) throws Exception {
		return new Config(write("main.xml", body), setting());
	}
}
