/*
 * Runs ConfigDemo.main with stdout captured and checks the printed blocks. Blocks 1 and 3 must
 * both show the starting values, and block 5 must show every age one higher and the new blog text.
 * The demo changes its classpath config.xml, so the test writes the original bytes back
 * afterwards.
 */
package yao.config.demo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigDemoTest {

	@Test
	public void printsValuesBeforeAndAfterCommit() throws Exception {
		File xml = new File(getClass().getClassLoader().getResource("yao/config/demo/config.xml").toURI());
		// These bytes are saved before the run, and the finally block writes them back, so every
		// later run starts from the same data.
		byte[] original = Files.readAllBytes(xml.toPath());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			ConfigDemo.main(new String[0]);
		} finally {
			System.setOut(stdout);
			Files.write(xml.toPath(), original);
		}
		// The output is split on the ### markers, so the blocks are counted from the first marker.
		String[] blocks = new String(out.toByteArray(), "UTF-8").split("###");
		String before = "ym：男,30岁,我的爱人是tw,我有个孩子叫小ym,我的blog是http://ym.example.com\ntw：28岁\n小ym：3岁\n";
		assertTrue(blocks[1], blocks[1].contains(before));
		assertTrue(blocks[3], blocks[3].contains(before));
		assertTrue(blocks[5], blocks[5].contains("ym：男,31岁,我的爱人是tw,我有个孩子叫小ym,我的blog是http://ym.example.com, 新修改！\n"
				+ "tw：29岁\n小ym：4岁\ntw：29岁\n"));
	}
}
