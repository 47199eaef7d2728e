package ralsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Game's rules, checked by a strategy that watches its own cash at each callback Game makes, over
 * whole games on the test board. The dice are random, so each check holds whatever they roll.
 */
public class RulesTest {

	static final TreeSet<String> SEEN = new TreeSet<String>();
	static boolean s_won; // a turn ended at WINNING_CASH, so no turn may follow

	static void seen(String what) {
		SEEN.add(what);
	}

	public static class Checker extends StrategyAdapter {
		private Game d_game;
		private Board d_board;
		private PlayerView d_me;
		private boolean d_broke;
		private int d_seen; // cash at the end of my last turn, plus fares paid to me since
		private int d_arrivals;
		private Integer d_cash; // cash at the last junction of this turn
		private Route d_route; // route at the last junction of this turn
		private Purchase d_asked; // purchase not yet checked
		private int d_askedOwner;
		private boolean d_wasFast;
		private Route d_sold; // sale not yet checked

		public void startGame(Game g, PlayerView you) {
			d_game = g;
			d_board = g.getBoard();
			d_me = you;
			d_broke = false;
			d_seen = you.getCash();
			s_won = false;
		}

		private int m_index() {
			return d_me.getIndex();
		}

		public void beginTurn() {
			assertFalse("a dropped player plays", d_broke);
			assertFalse("a turn after the winning one", s_won);
			assertEquals(d_seen, d_me.getCash());
			d_cash = null;
		}

		// Between two junctions at most one route was boarded, and its fare was paid.
		public Segment chooseSegment(int restdist) {
			Route route = d_me.getCurrentRoute();
			int cash = d_me.getCash();
			if (d_cash != null) {
				int fare = 0;
				if (route != d_route) {
					int owner = d_game.getOwner(route);
					fare = owner < 0 ? Game.SMALL_FARE : owner == m_index() ? 0 : Game.LARGE_FARE;
					seen("fare " + fare);
				}
				assertEquals(d_cash - fare, cash);
			}
			d_cash = cash;
			d_route = route;
			return null;
		}

		public void receiveFare(int fare, int passIndex) {
			assertEquals(d_seen + Game.LARGE_FARE, d_me.getCash());
			d_seen = d_me.getCash();
		}

		// In turn: the first route not mine, right of way, a route nobody can afford.
		public Purchase youArrived() {
			d_cash = d_me.getCash();
			switch (d_arrivals++ % 3) {
			case 0:
				for (int i = 0; i < d_board.getRouteQuan(); i++) {
					if (d_game.getOwner(d_board.getRoute(i)) != m_index()) {
						d_asked = new Purchase(Purchase.ROUTE, d_board.getRoute(i));
						break;
					}
				}
				break;
			case 1:
				d_asked = new Purchase(Purchase.RIGHT_OF_WAY, null);
				d_wasFast = d_me.isFast();
				return d_asked;
			default:
				d_asked = new Purchase(Purchase.ROUTE, d_board.getRoute(d_board.getRouteQuan() - 1));
			}
			if (d_asked != null)
				d_askedOwner = d_game.getOwner(d_asked.getRoute());
			return d_asked;
		}

		public Route youMustSell() {
			m_check();
			assertTrue(d_me.getCash() < 0);
			d_cash = d_me.getCash();
			for (int i = 0; i < d_board.getRouteQuan() && d_sold == null; i++) {
				if (d_game.getOwner(d_board.getRoute(i)) == m_index())
					d_sold = d_board.getRoute(i);
			}
			return null;
		}

		public void youAreBroke() {
			m_check();
			assertTrue(d_me.getCash() < 0);
			for (int i = 0; i < d_board.getRouteQuan(); i++)
				assertTrue(d_game.getOwner(d_board.getRoute(i)) != m_index());
			d_broke = true;
			seen("broke");
		}

		public void endTurn() {
			m_check();
			if (!d_broke)
				assertTrue(d_me.getCash() >= 0);
			d_seen = d_me.getCash();
			s_won = d_seen >= Game.WINNING_CASH;
		}

		public void endGame(int winner) {
			assertTrue(d_game.gameIsOver());
			assertEquals(winner, d_game.getWinnerIndex());
			if (winner == m_index()) {
				assertTrue(d_me.getCash() >= Game.WINNING_CASH);
				seen("won");
			}
		}

		// Checks the purchase or sale asked for at the last callback.
		private void m_check() {
			int cash = d_me.getCash();
			if (d_sold != null) {
				assertEquals(d_cash + d_sold.getPrice(), cash);
				assertEquals(Game.BANK_OWNER, d_game.getOwner(d_sold));
				d_sold = null;
				seen("sold");
			}
			if (d_asked == null)
				return;
			if (d_asked.getKind() == Purchase.RIGHT_OF_WAY) {
				boolean buys = !d_wasFast && d_cash >= Game.RIGHT_OF_WAY_COST;
				assertEquals(buys || d_wasFast, d_me.isFast());
				assertEquals(d_cash - (buys ? Game.RIGHT_OF_WAY_COST : 0), cash);
				seen(buys ? "right of way" : "right of way refused");
			} else {
				Route route = d_asked.getRoute();
				boolean buys = d_askedOwner == Game.BANK_OWNER && d_cash >= route.getPrice();
				assertEquals(buys ? m_index() : d_askedOwner, d_game.getOwner(route));
				assertEquals(d_cash - (buys ? route.getPrice() : 0), cash);
				seen(buys ? "bought" : d_askedOwner < 0 ? "too dear" : "owned");
			}
			d_asked = null;
		}
	}

	@Test(timeout = 60000)
	public void gamesKeepTheRules() {
		String[] args = { getClass().getResource("/testboard.txt").toString(),
				"ralsavo.RulesTest$Checker", "ralsavo.RulesTest$Checker", "ralsavo.RulesTest$Checker" };
		PrintStream out = System.out;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try {
			for (int i = 0; i < 20000 && SEEN.size() < 11; i++)
				Game.main(args);
		} finally {
			System.setOut(out);
		}
		assertEquals("[bought, broke, fare 0, fare 2, fare 20, owned, right of way, "
				+ "right of way refused, sold, too dear, won]", SEEN.toString());
	}
}
