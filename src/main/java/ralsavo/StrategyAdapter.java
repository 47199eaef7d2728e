package ralsavo;

/**
 * This Strategy does nothing; it is a framework for a "real" Strategy.
 */
public class StrategyAdapter implements Strategy {

	/** Start the Game. */
	public void startGame(Game g, PlayerView you) {
	}

	/** Stop the Game. */
	public void endGame(int winnerindex) {
	}

	/**
	 * Another player has become fast.
	 * 
	 * @param playerindex
	 *            the index of the fast player.
	 */
	public void playerIsFast(int playerindex) {
	}

	/**
	 * "v[who] got the Route."
	 * 
	 * @param newOwner
	 *            the index of the player who traded.
	 */
	public void transferRoute(int newOwner) {
	}

	/**
	 * "Take fare=[fare] from passenger=[passindex]."
	 */
	public void receiveFare(int fare, int passindex) {
	}

	/**
	 * New turn.
	 */
	public void beginTurn() {
	}

	/**
	 * End of turn.
	 */
	public void endTurn() {
	}

	/**
	 * Choose a destination.
	 * 
	 * @param o
	 *            the origin junction.
	 * @param d
	 *            the proposed destination junction.
	 */
	public Junction chooseDestination(Junction o, Junction d) {
		// Null means no choice is made.
		return null;
	}

	/**
	 * You landed at your Destination. What do you do about all your money?
	 */
	public Purchase youArrived() {
		// Null means no purchase; StrategyWrapper returns it unchanged.
		return null;
	}

	/**
	 * Choose the next Segment to travel.
	 * 
	 * @param restdist
	 *            the remaining distance to travel.
	 */
	public Segment chooseSegment(int restdist) {
		// Null makes Player pick the segment with Router.
		return null;
	}

	/** Sell a Route to the bank. */
	public Route youMustSell() {
		return null;
	}

	/**
	 * My money is exhausted. Boo-hoo.
	 */
	public void youAreBroke() {
	}

}
