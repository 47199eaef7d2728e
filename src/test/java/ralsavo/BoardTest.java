/*
 * Writes board text to temporary files and loads it through Board.loadBoard. The tests check
 * counts, symmetric payoffs, comments, continued lines and junctions that only segments name. They
 * also check that a bad line is reported on stderr with its line number and leaves the board
 * empty. The two-argument load swaps System.err for a buffer, so those reports can be matched as
 * text.
 */
package ralsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

public class BoardTest {

	/** Writes a board file and gives back its URL. */
	static String write(String text) throws IOException {
		// Each call makes a new file, removed when the JVM exits.
		File file = File.createTempFile("board", ".txt");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		// Given as a URI string because loadBoard takes the board's location as a URL string.
		return file.toURI().toString();
	}

	static Board load(String text) throws IOException {
		return Board.loadBoard(write(text));
	}

	/** Loads a board, adding what it reports on stderr to err. */
	static Board load(String text, ByteArrayOutputStream err) throws IOException {
		// Restored in finally, so stderr comes back even when loading throws.
		PrintStream was = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			return load(text);
		} finally {
			System.setErr(was);
		}
	}

	@Test
	public void shippedBoardLoads() {
		Board board = Board.loadBoard(getClass().getResource("/board.txt").toString());
		assertEquals(7, board.getJunctionQuan());
		assertEquals(4, board.getRouteQuan());
		assertEquals(10, board.getSegmentQuan());
		assertEquals(12, board.getTotalPopularity());
		// For the first five junctions, the payoff to itself is zero and each pair's payoff is the
		// same in both directions.
		for (int i = 0; i < 5; i++) {
			Junction from = board.getJunction(i);
			assertEquals(0, board.getPayoff(from, from));
			for (int j = 0; j < i; j++)
				assertEquals(board.getPayoff(from, board.getJunction(j)), board.getPayoff(board.getJunction(j), from));
		}
	}

	@Test
	public void commentsContinuedLinesAndPlainJunctionsLoad() throws IOException {
		// A "#" comments out the rest of a line, and a trailing "+" joins the next line. So C has
		// popularity 4 and y 7, and the total is 2+3+4=9. The payoff rows are triangular: "7 8"
		// gives A–B and A–C, and "9" gives B–C. The unnamed _mid is made by the seg lines as the
		// fourth junction, and it is not a terminus.
		Board board = load("# three termini\nterm 2 0 0 A\nterm 3 9 0 B # west\nterm 4 +\n 5 7 C\n"
				+ "payoff 7 8\npayoff 9\nroute 5 R\nseg 2 A _mid\nseg 2 _mid B\nseg 3 B C\n");
		assertEquals(4, board.getJunctionQuan());
		assertEquals(9, board.getTotalPopularity());
		Junction b = board.getJunction(1), c = board.getJunction(2);
		assertEquals(7, c.getPY());
		assertEquals(9, board.getPayoff(c, b));
		assertEquals("_mid", board.getJunction(3).getName());
		assertFalse(board.getJunction(3).isTerminus());
		assertEquals(3, board.getSegmentQuan());
	}

	@Test
	public void badLineIsReportedWithItsNumberAndClearsTheBoard() throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// The fourth line has "x" where a number belongs. The board left behind has popularity 0
		// and no junction list, hence the NullPointerException.
		Board board = load("term 2 0 0 A\nterm 2 9 0 B\nterm 2 5 5 C\nterm x 1 1 D\n"
				+ "payoff 1 2\npayoff 3\nroute 5 R\nseg 2 A B\nseg 2 B C\n", buf);
		assertTrue(buf.toString(), buf.toString().startsWith("at line 4: "));
		assertEquals(0, board.getTotalPopularity());
		assertThrows(NullPointerException.class, () -> board.getJunctionQuan());
	}

	@Test
	public void payoffsPastTheLastTerminusAreReported() throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		Board values = load("term 2 0 0 A\nterm 2 9 0 B\nterm 2 5 5 C\npayoff 1 2 3\npayoff 3\nroute 5 R\nseg 2 A B\n", buf);
		Board lines = load("term 2 0 0 A\nterm 2 9 0 B\npayoff 1\npayoff\npayoff 4\nroute 5 R\nseg 2 A B\n", buf);
		assertTrue(buf.toString(), buf.toString().matches("at line 4: .*\nat line 5: .*\n"));
		assertEquals(0, values.getTotalPopularity() + lines.getTotalPopularity());
	}
}
