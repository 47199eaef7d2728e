package ralsavo;

/**
 * A bus route: a sequence of Segments.
 */
public class Route extends Item {

	private int d_price;
	private Segment[] d_segments;

	// Construct from a MutableRoute. Keep Segments in their given order.
	public Route(MutableRoute route, BoardBuilder bb) {
		super(route.getName(), route.getIndex());
		// Registered before building Segments, because Segment's constructor looks up bb.routes
		// and would otherwise construct this Route again.
		bb.routes[route.getIndex()] = this;

		Segment seg;

		d_price = route.price;

		int nseg = route.segments.size();
		d_segments = new Segment[nseg];
		for (int i = 0; i < nseg; i++) {
			MutableSegment mseg = (MutableSegment) route.segments.elementAt(i);
			// Segments already built are reused by index, so each is constructed once.
			seg = bb.segments[mseg.index];
			if (seg == null)
				seg = new Segment(mseg, bb);
			d_segments[i] = seg;
		}
	}

	// This is for Game
	public boolean equals(Object r) {
		if (r == null)
			return false;
		if (!(r instanceof Route))
			return false;
		return super.equals(r);
	}

	public int getPrice() {
		// Retrieve the price of this Route.
		return d_price;
	}

	public int getSegmentQuan() {
		return d_segments.length;
	}

	public Segment getSegment(int n) {
		return d_segments[n];
	}

}
