package ralsavo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Router's cheapest path, with a route owned through a purchase in play. */
public class RouterTest {

	/** Buys the first route of the board whenever it arrives. */
	public static class BuyFirst extends StrategyAdapter {
		public Purchase youArrived() {
			return new Purchase(Purchase.ROUTE, Game.getInstance().getBoard().getRoute(0));
		}
	}

	@Test
	public void boardingCostDecidesBetweenParallelRoutes() {
		Object key = new Object();
		Game game = new Game(new String[] { getClass().getResource("/testboard.txt").toString(),
				"ralsavo.RouterTest$BuyFirst", "djr.Str1" }, key);
		game.resetGame(key, 0);
		Board board = game.getBoard();
		// Short (length 1), Mid (2) and Long (3) all join A and B.
		Route shortRoute = board.getRoute(0), mid = board.getRoute(1), longRoute = board.getRoute(2);
		for (int i = 0; i < 1000 && game.getOwner(shortRoute) != 0; i++)
			game.playStep(key);
		Junction a = board.getJunction(0), b = board.getJunction(1);

		assertEquals(mid, Router.pickSegment(1, a, b, null).getRoute());
		assertEquals(longRoute, Router.pickSegment(1, a, b, longRoute).getRoute());
		assertEquals(shortRoute, Router.pickSegment(0, a, b, null).getRoute());
	}
}
