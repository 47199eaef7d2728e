/*
 * Passes every Strategy call on to the wrapped strategy and catches any Exception it throws. Void
 * calls ignore the exception, and calls that return a value return null instead. Segments and
 * Routes that come back are swapped for the board's own object with the same index. As a result,
 * the game works only with board instances. A null object or an index outside the board throws
 * inside the try, so the call returns null.
 */
package ralsavo;

/**
 * A wrapper class for all calls out to the Strategy objects. This code catches
 * low-level exceptions and resource violations made by the strategy.
 */
public class StrategyWrapper implements Strategy {

	private Strategy d_stra; // my actual strategy

	public StrategyWrapper(Strategy stra) {
		d_stra = stra;
	}

	/**
	 * Returns the board's segment at drop's index; a null drop throws NullPointerException, which
	 * chooseSegment turns into null.
	 */
	private Segment m_legalizeSegment(Segment drop)
			throws NullPointerException, ArrayIndexOutOfBoundsException {
		// translates a disassembled Segment to a legal one
		Board board = Game.getInstance().getBoard();
		return board.getSegment(drop.getIndex());
	}

	private Route m_legalizeRoute(Route drop) throws NullPointerException,
			ArrayIndexOutOfBoundsException {
		// translates a disassembled Route to a legal one
		Board board = Game.getInstance().getBoard();
		return board.getRoute(drop.getIndex());
	}

	public void startGame(Game g, PlayerView you) {
		try {
			d_stra.startGame(g, you);
		} catch (Exception e) {
		}
	}

	public void endGame(int winnerinx) {
		try {
			d_stra.endGame(winnerinx);
		} catch (Exception e) {
		}
	}

	public void playerIsFast(int who) {
		try {
			d_stra.playerIsFast(who);
		} catch (Exception e) {
		}
	}

	public void transferRoute(int who) {
		try {
			d_stra.transferRoute(who);
		} catch (Exception e) {
		}
	}

	public void beginTurn() {
		try {
			d_stra.beginTurn();
		} catch (Exception e) {
		}
	}

	public void endTurn() {
		try {
			d_stra.endTurn();
		} catch (Exception e) {
		}
	}

	public Junction chooseDestination(Junction o, Junction d) {
		try {
			return d_stra.chooseDestination(o, d);
		} catch (Exception e) {
			return null;
		}
	}

	public Purchase youArrived() {
		try {
			Purchase drop = d_stra.youArrived();
			// Only ROUTE purchases carry a Route to translate; other kinds are returned unchanged.
			if (drop != null && drop.getKind() == Purchase.ROUTE)
				return new Purchase(drop.getKind(), m_legalizeRoute(drop
						.getRoute()));
			return drop;
		} catch (Exception e) {
			return null;
		}
	}

	public Segment chooseSegment(int dist) {
		try {
			// When the strategy returns null, the lookup throws and this returns null, which makes
			// Player fall back to Router.pickSegment.
			return m_legalizeSegment(d_stra.chooseSegment(dist));
		} catch (Exception e) {
			return null;
		}
	}

	public Route youMustSell() {
		try {
			return m_legalizeRoute(d_stra.youMustSell());
		} catch (Exception e) {
			return null;
		}
	}

	public void youAreBroke() {
		try {
			d_stra.youAreBroke();
		} catch (Exception e) {
		}
	}

	public void receiveFare(int fare, int passinx) {
		try {
			d_stra.receiveFare(fare, passinx);
		} catch (Exception e) {
		}
	}
}
