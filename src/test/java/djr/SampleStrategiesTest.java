/*
 * Builds one Game on the shipped board with the three sample strategies and calls a player's
 * strategy youArrived directly, as Game does on arrival. Before each call, m_ask forces that
 * player's cash and speed. Each test calls resetGame first, because all tests share d_game and its
 * key.
 */
package djr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import ralsavo.Board;
import ralsavo.Game;
import ralsavo.Player;
import ralsavo.Purchase;
import ralsavo.Route;

/** The sample strategies' purchases, asked as Game asks on arrival. */
public class SampleStrategiesTest {

	// Game keeps one instance, so the tests share it.
	private static final Object d_key = new Object();
	private static final Game d_game = new Game(new String[] {
			SampleStrategiesTest.class.getResource("/board.txt").toString(), "djr.Str1", "djr.Str2", "djr.Str3" }, d_key);

	private Purchase m_ask(int player, int cash, boolean fast) {
		Player pl = d_game.getPlayers(d_key)[player];
		// Increments by the difference, so cash ends exactly at the amount asked; e.g. 100 held
		// and 90 asked gives an increment of -10.
		pl.incrementCash(cash - pl.getCash());
		pl.setSpeed(fast);
		return pl.getStrategy().youArrived();
	}

	private Route m_route(int player, int cash, boolean fast) {
		Purchase pu = m_ask(player, cash, fast);
		return pu == null ? null : pu.getRoute();
	}

	@Test
	public void purchasesKeepTheReserve() {
		d_game.resetGame(d_key, 0);
		Board board = d_game.getBoard();
		// Crosstown $40, Loop $60, Central $30, Express $50, none owned.
		Route crosstown = board.getRoute(0), central = board.getRoute(2);
		assertNull(m_ask(0, 400, false));
		assertNull(m_ask(1, 49, false));
		// For player 1, 90 buys Crosstown and leaves 50. At 89, Crosstown would leave 49 and
		// Central at $30 is taken instead. At 49, nothing is bought.
		assertSame(crosstown, m_route(1, 90, false));
		assertSame(central, m_route(1, 89, false));
		assertEquals(Purchase.RIGHT_OF_WAY, m_ask(2, 111, false).getKind());
		assertSame(crosstown, m_route(2, 110, false));
		assertSame(crosstown, m_route(2, 400, true));
	}

	@Test
	public void ownedRoutesAreNotBought() {
		d_game.resetGame(d_key, 0);
		Board board = d_game.getBoard();
		Route crosstown = board.getRoute(0), central = board.getRoute(2);
		// Plays steps for at most 10000 tries, restarting whenever a game ends, until someone owns
		// Crosstown.
		for (int i = 0; i < 10000 && d_game.getOwner(crosstown) < 0; i++) {
			if (d_game.gameIsOver())
				d_game.resetGame(d_key, 0);
			d_game.playStep(d_key);
		}
		// With Crosstown owned, 90 cash must turn to Central, or to nothing if Central is also
		// owned.
		assertSame(d_game.getOwner(central) < 0 ? central : null, m_route(1, 90, false));
	}
}
