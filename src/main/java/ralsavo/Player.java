package ralsavo;

/**
 * Each Player competes with other Players to make money.
 * 
 * @associates <{Strategy}>
 * @associates <{Location}>
 */
public class Player extends Item {

	// Strategic information about this Player: how to make decisions.
	private Strategy d_stra;

	// The amount of cash this Player has.
	private int d_cash;

	// Can this player move fast?
	private boolean d_isFast;

	// The place that this Player last stopped at.
	private Junction d_origin;

	// The destination of this Player.
	// null means we're ready to pick up a new destination.
	private Junction d_dest;

	// The exact location of this Player.
	private Location d_loc;

	// The current Route that we're traveling over.
	// This is given for completeness, even though it can be derived
	// from ancillary dynamic structures.
	private Route d_curRoute;

	// Constructor.
	public Player(String name, int index, Strategy stra, Junction start) {
		// initialize runs after Item's constructor and sets cash, speed, destination, route and
		// location.
		super(name, index);
		d_stra = stra;
		initialize(start);
	}

	// This is for module Game
	public boolean equals(Object p) {
		if (p == null)
			return false;
		if (!(p instanceof Player))
			return false;
		return super.equals(p);
	}

	// This is for module Game
	public Strategy getStrategy() {
		return d_stra;
	}

	// This is for module Bank
	public int getCash() {
		// Return amount of cash I own.
		return d_cash;
	}

	// This is for module Bank
	public boolean isFast() {
		// Am I fast?
		return d_isFast;
	}

	// This is for module PlayerView
	public Junction getOrigin() {
		return d_origin;
	}

	// This is for module PlayerView
	public Junction getDestination() {
		return d_dest;
	}

	// This is for module PlayerView
	public Route getCurrentRoute() {
		return d_curRoute;
	}

	// This is for my own debugging purposes.
	public String toString() {
		// Return a textual description.
		StringBuffer sb = new StringBuffer();
		sb.append("player ").append(getName()).append(" $").append(d_cash);
		if (d_dest != null)
			sb.append(" ->").append(d_dest.getName());
		sb.append(" @").append(d_loc.toString());
		return sb.toString();
	}

	// This is for module Game
	public void initialize(Junction start) {
		// Do original initializtion.
		// Used for start-of-game and start-of-trip.
		d_cash = Game.INITIAL_CASH;
		// Cash was just reset; speed, destination and route are cleared too, so this also
		// serves for a new trip. A null start leaves d_loc null.
		d_isFast = false;
		d_origin = start;
		d_dest = null;
		d_loc = null;
		if (d_origin != null)
			d_loc = new Location(d_origin);
		d_curRoute = null;
	}

	// This is for module Game
	public Location getLocation() {
		// Where am I?
		return d_loc;
	}

	// This is for module Bank
	public void incrementCash(int n) {
		// Adjust my bankroll.
		d_cash += n;
	}

	// This is for module Game
	public void setSpeed(boolean fast) {
		// Change my speed. Considered immediate.
		d_isFast = fast;
	}

	// This is for module Bank
	public void setDestination(Junction dest) {
		// My bank prepaid me; now I can move to the destination.
		d_dest = dest;
	}

	// This is for module Game
	public void noteArrival(Board b) {
		// I arrived at my destination; do bookkeeping.
		incrementCash(b.getPayoff(d_origin, d_dest));
		// The payoff is computed before d_origin is overwritten; swapping these lines would pay
		// destination to destination.
		d_origin = d_dest;
		d_dest = null;
		d_curRoute = null;
	}

	// This is for module Game
	public int move(int n, Route[] ncr) {
		// Expend the specified distance.
		// Highly monothread.

		// If already at destination, then do nothing.
		if (d_dest == d_loc.getJunction())
			return -1;

		// Returns -1 when the location's junction equals the destination, including both null, so
		// a missing destination on a segment also gives -1. Returns n when a new Route is boarded,
		// with ncr[0] set, and 0 once the distance is used up.
		while (n > 0) {
			if (d_loc.getSegment() == null) {
				Junction j = d_loc.getJunction();

				// The strategy's segment is used only if it touches the current junction;
				// otherwise Router picks one.
				Segment s = d_stra.chooseSegment(n);
				if (s == null || s.getOther(j) == null)
					s = Router.pickSegment(getIndex(), j, d_dest, d_curRoute);

				// Throws FailureException if s does not end at j.
				d_loc.setSegment(s);

				// Boarding a different Route stops the move here.
				Route r = s.getRoute();
				// Boarding stops the move before any travel; on the next call the player is
				// already on the segment, so the route matches and travel resumes.
				if (r != d_curRoute) {
					d_curRoute = r;
					ncr[0] = r;
					return n;
				}
			}
			n = d_loc.travel(n);
			if (d_dest == d_loc.getJunction())
				return -1;
		}
		return 0;
	}

}
