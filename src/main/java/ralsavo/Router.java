package ralsavo;

/**
 * Given a start point and a destination, figure out the cheapest sequence of
 * Segments. This is not a class; there are no instances.
 */
class Router {

	static final int BOARDING_SCALE = 8;

	static final int DISTANCE_COST = 1;

	/**
	 * One node per segment end: node 2*i is segment i at its A junction, 2*i+1 at its B junction.
	 */
	private static class SegInfo {

		public Segment seg;
		public Junction junc;
		public boolean done;
		public int cost;
		public SegInfo prev;

		public SegInfo(Segment seg, Junction junc, int pindex, Junction origin,
				Route curRoute) {
			this.seg = seg;
			this.junc = junc;
			done = false;
			cost = Integer.MAX_VALUE;
			prev = null;
			// Only nodes at the origin start with a finite cost, the boarding fee: 0 for the
			// current or an owned route, else BOARDING_SCALE times the fare the route charges.
			if (this.junc == origin) {
				Route rte = this.seg.getRoute();
				int owner = Game.getInstance().getOwner(rte);
				if (rte == curRoute || owner == pindex) {
					cost = 0;
				} else if (owner < 0)
					cost = BOARDING_SCALE * Game.SMALL_FARE;
				else
					cost = BOARDING_SCALE * Game.LARGE_FARE;
			}
		}
	}

	public static Segment pickSegment(int pindex, Junction origin,
			Junction destination, Route curRoute) {
		// Return Segment that I should take.
		// Use Dijkstra's algorithm for shortest-path.
		Game game;
		Board board;
		SegInfo info;
		Segment seg;
		int seginx;
		int segquan;
		int infoquan;
		int lowest;
		int newcost;
		int i;
		SegInfo[] si;

		if (origin == null || destination == null)
			return null;

		// Short-circuit if I have to go nowhere.
		if (origin.equals(destination))
			return null;

		// Get references to database.
		game = Game.getInstance();
		board = game.getBoard();

		// Get local array of path-info.
		segquan = board.getSegmentQuan();
		// Two nodes per segment, one for each end.
		infoquan = 2 * segquan;
		si = new SegInfo[infoquan];

		// Do the Dijkstra analysis.
		for (seginx = 0, i = 0; i < segquan; i++) {
			seg = board.getSegment(i);
			si[seginx++] = new SegInfo(seg, seg.getAjunc(), pindex, origin,
					curRoute);
			si[seginx++] = new SegInfo(seg, seg.getBjunc(), pindex, origin,
					curRoute);
		}

		while (true) {
			// Find where you are.
			info = null;
			lowest = Integer.MAX_VALUE;
			// Unreached nodes stay at MAX_VALUE and fail the < test, so only reached ones are
			// picked.
			for (i = 0; i < infoquan; i++) {
				if (!si[i].done && si[i].cost < lowest) {
					info = si[i];
					lowest = info.cost;
				}
			}
			// Nothing reachable is left unfinished, so the destination cannot be reached.
			if (info == null)
				throw new FailureException("Router pgmerror #1");

			// No need to reconsider.
			info.done = true;
			// Did you get there yet?
			if (info.junc == destination)
				break;
			// Otherwise, sally forth all of your current exits.
			segquan = info.junc.getSegmentQuan();
			for (i = 0; i < segquan; i++) {
				seg = info.junc.getSegment(i);
				seginx = 2 * seg.getIndex();
				newcost = info.cost;
				// Staying on the same segment means crossing it: the cost adds its length and the
				// target is the far end's node.
				if (info.seg == seg) {
					newcost += seg.getLength();
					if (seg.getAjunc() == info.junc)
						seginx++;
				} else {
					// Changing segment at a junction charges the boarding fee when the route
					// differs from the previous node's; start nodes have no prev and always pay.
					if (info.prev == null
							|| info.prev.seg.getRoute() != seg.getRoute()) {
						// Boarding a new Route costs extra unless I own it.
						int owner = game.getOwner(seg.getRoute());
						if (owner < 0)
							newcost += BOARDING_SCALE * Game.SMALL_FARE;
						else if (owner != pindex)
							newcost += BOARDING_SCALE * Game.LARGE_FARE;
					}
					if (seg.getBjunc() == info.junc)
						seginx++;
				}
				// An edge only lowers a node's cost and never raises it.
				if (newcost < si[seginx].cost) {
					si[seginx].cost = newcost;
					si[seginx].prev = info;
				}
			}
		}

		// Go back to determine your first step.
		for (i = infoquan; info.prev.junc != origin; info = info.prev) {
			// Caps the walk at infoquan steps in case the prev links form a cycle.
			if (--i < 0)
				throw new FailureException("Router pgmerror #2");
		}

		// info is the node reached by crossing a segment from the origin, so its segment is the
		// first step.
		return info.seg;
	}

}
