/*
 * Reads each level's question file as GBK and checks for fifty unique lines of five bar-separated
 * fields in the shape the game reads.
 */
package app.telrilin.fkcaify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class LevelDataTest {

	@Test
	public void everyLevelFileHoldsFiftyWellFormedQuestions() throws Exception {
		for (int level = 0; level < ListActivity.name.length; level++) {
			// The path is relative, so the test must run from the module root; files are named
			// 0.txt upward, one per level name.
			List<String> lines = Files.readAllLines(Paths.get("src/main/assets", level + ".txt"), Charset.forName("GBK"));
			assertEquals(50, lines.size());
			HashSet<String> questions = new HashSet<String>();
			for (String line : lines) {
				// split drops trailing empty strings, so a line ending in an empty field fails the
				// count of five.
				String[] f = line.split("\\|");
				String where = level + ".txt: " + line;
				assertEquals(where, 5, f.length);
				assertTrue(where, questions.add(f[0]));
				assertEquals(where, 1, f[1].length());
				assertTrue(where, f[0].contains(f[1]));
				assertTrue(where, f[3].matches("[a-z]+") && f[4].matches("[1-4]"));
				assertTrue(where, !line.contains(" "));
			}
		}
	}
}
