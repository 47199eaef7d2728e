/*
 * Plays whole games through Game.main with System.out captured by play. It uses the sample
 * strategies and nested strategies that Game loads by binary names such as
 * "ralsavo.GameTest$Owner". The nested strategies note what Game passes them in static fields,
 * which the tests read once the game returns. Those statics keep their values across every game
 * played in the JVM.
 */
package ralsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Whole games started as the command line starts them, with the sample strategies and with
 * strategies written here.
 */
public class GameTest {

	static final String BOARD = GameTest.class.getResource("/board.txt").toString();

	/** Plays one game through Game.main and gives back what it printed. */
	static String play(String... strategies) {
		// The board URL goes first, followed by one strategy class name per player.
		String[] args = new String[strategies.length + 1];
		args[0] = BOARD;
		System.arraycopy(strategies, 0, args, 1, strategies.length);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			Game.main(args);
		} finally {
			// Restored in finally, so later output is not swallowed if Game.main throws.
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void commandLineGameNamesItsWinnerAndSkipsUnknownStrategies() {
		String out = play("djr.Str1", "no.Such", "djr.Str2", "djr.Str3");
		assertTrue(out, out.startsWith("Strategy no.Such not found.\n"));
		// (?s) lets ".*" run across lines, so only the last printed line must name a winner or
		// report that all players are broke.
		assertTrue(out, out.matches("(?s).*(The winner is djr\\.Str[123]|All players are broke)\n"));
	}

	/** Buys as Str2 does; checks each fare it is paid against the player whose turn it is. */
	public static class Owner extends djr.Str2 {
		/**
		 * Shared by all three Owner players. beginTurn stores the index of the player whose turn
		 * starts, so receiveFare can check the payer against it.
		 */
		static int s_turn, s_fares;
		private int d_index;

		public void startGame(Game game, PlayerView me) {
			super.startGame(game, me);
			d_index = me.getIndex();
		}

		public void beginTurn() {
			s_turn = d_index;
		}

		public void receiveFare(int fare, int passIndex) {
			assertEquals(Game.LARGE_FARE, fare);
			assertEquals(s_turn, passIndex);
			s_fares++;
		}
	}

	@Test
	public void ownerReceivesTheFareAndThePayersIndex() {
		// Up to 50 games, since random dice can end a game before any fare is paid to an owner.
		for (int i = 0; i < 50 && Owner.s_fares == 0; i++)
			play("ralsavo.GameTest$Owner", "ralsavo.GameTest$Owner", "ralsavo.GameTest$Owner");
		assertTrue(Owner.s_fares > 0);
	}

	/** Throws from every callback. */
	public static class Thrower implements Strategy {
		/**
		 * Every callback throws, so the game must go on past a strategy that fails at each call.
		 */
		public void startGame(Game g, PlayerView you) { throw new IllegalStateException(); }
		public void endGame(int winnerindex) { throw new IllegalStateException(); }
		public void playerIsFast(int playerindex) { throw new IllegalStateException(); }
		public void transferRoute(int newOwner) { throw new IllegalStateException(); }
		public void receiveFare(int fare, int passIndex) { throw new IllegalStateException(); }
		public void beginTurn() { throw new IllegalStateException(); }
		public void endTurn() { throw new IllegalStateException(); }
		public Junction chooseDestination(Junction o, Junction d) { throw new IllegalStateException(); }
		public Purchase youArrived() { throw new IllegalStateException(); }
		public Segment chooseSegment(int restdist) { throw new IllegalStateException(); }
		public Route youMustSell() { throw new IllegalStateException(); }
		public void youAreBroke() { throw new IllegalStateException(); }
	}

	@Test
	public void aThrowingStrategyDoesNotStopTheGame() {
		String out = play("ralsavo.GameTest$Thrower", "djr.Str2");
		assertTrue(out, out.contains("The winner is") || out.contains("All players are broke"));
	}

	/** Notes each terminus it starts at or is offered. */
	public static class Traveller extends StrategyAdapter {
		/**
		 * A sorted set, so its text is the same whatever order the names are noted in, and repeats
		 * count once.
		 */
		static TreeSet<String> s_termini = new TreeSet<String>();

		public void startGame(Game g, PlayerView you) {
			s_termini.add(you.getLocation().getJunction().getName());
		}

		public Junction chooseDestination(Junction o, Junction d) {
			s_termini.add(o.getName());
			s_termini.add(d.getName());
			// Takes the first offer, whatever it is.
			return o;
		}
	}

	@Test
	public void terminiAreDrawnByTheirPopularity() throws IOException {
		// A has popularity 0 and B, C and D have 1 each. The expected set leaves A out, so a
		// terminus of popularity 0 is never a start or an offer.
		String board = BoardTest.write("term 0 0 0 A\nterm 1 9 0 B\nterm 1 5 5 C\nterm 1 5 9 D\npayoff 9 9 9\npayoff 90 90\n"
				+ "payoff 90\nroute 10 R\nseg 2 A B\nseg 2 B C\nseg 2 C D\n");
		Game.main(new String[] { board, "ralsavo.GameTest$Traveller", "ralsavo.GameTest$Traveller" });
		assertEquals("[B, C, D]", Traveller.s_termini.toString());
	}

	/** Always answers a segment that does not touch the junction the player stands on. */
	public static class Wanderer extends StrategyAdapter {
		/**
		 * Counts the segments handed back that do not touch the player's junction.
		 */
		static int s_asked;
		private Board d_board;
		private PlayerView d_me;

		public void startGame(Game g, PlayerView you) {
			d_board = g.getBoard();
			d_me = you;
		}

		public Segment chooseSegment(int restdist) {
			Junction here = d_me.getLocation().getJunction();
			for (int i = 0; i < d_board.getSegmentQuan(); i++) {
				Segment seg = d_board.getSegment(i);
				// getOther giving null is read as the segment not having here as an end.
				if (seg.getOther(here) == null) {
					s_asked++;
					return seg;
				}
			}
			// Null when every segment touches the current junction.
			return null;
		}
	}

	@Test
	public void aSegmentAwayFromThePlayerFallsBackToTheRouter() {
		String out = play("ralsavo.GameTest$Wanderer", "djr.Str2");
		assertTrue(out, out.contains("The winner is") || out.contains("All players are broke"));
		// At least one stray segment was answered, and the game above still reached its end.
		assertTrue(Wanderer.s_asked > 0);
	}
}
