package ralsavo;

/**
 * Captures the information about the player's location.
 */
public class Location {

	// Physical location.
	// This is a union, so it is always exactly one of:
	// (1) a junction itself
	// (2) a segment
	// The representation is as follows:
	// (1) d_junc is non-null
	// (2) d_junc is null
	//     d_seg is the segment.
	//     d_distFromA is how far from d_seg.d_ajunc you are.
	//     d_towardB is TRUE if player is heading toward d_seg.d_bjunc.
	private Junction d_junc;
	private Segment d_seg;
	private int d_distFromA;
	private boolean d_towardB;

	/**
	 * d_distFromA and d_towardB keep their defaults here; they are only read while d_seg is set,
	 * and setSegment assigns both.
	 */
	public Location(Junction junc) {
		// I must be on the junction. Not enough segment info.
		d_junc = junc;
		d_seg = null;
	}

	/**
	 * Copies field by field, so moving the copy never moves the original, but both refer to the
	 * same Junction and Segment objects.
	 */
	public Location(Location loc) {
		d_junc = loc.d_junc;
		d_seg = loc.d_seg;
		d_distFromA = loc.d_distFromA;
		d_towardB = loc.d_towardB;
	}

	public Junction getJunction() {
		// My junction; or else null.
		return d_junc;
	}

	public Segment getSegment() {
		// My segment; or else null.
		return d_seg;
	}

	public Junction getPrevJunction() {
		// The junction before getSegment().
		// Null if I'm already on a junction.
		if (d_junc != null)
			return null;
		if (d_towardB)
			return d_seg.getAjunc();
		else
			return d_seg.getBjunc();
	}

	public Junction getNextJunction() {
		// The junction after getSegment().
		// Null if I'm already on a junction.
		if (d_junc != null)
			return null;
		if (d_towardB)
			return d_seg.getBjunc();
		else
			return d_seg.getAjunc();
	}

	public int getDistanceTraversed() {
		// How far have I traversed getSegment()?
		// -1 if I'm already on a junction.
		if (d_junc != null)
			return -1;
		// d_distFromA is always measured from the A end, so heading toward A the distance covered
		// is the length minus it: length 10, d_distFromA 3, toward A gives 7.
		if (d_towardB)
			return d_distFromA;
		else
			return d_seg.getLength() - d_distFromA;
	}

	public String toString() {
		if (d_junc != null)
			return d_junc.getName();
		else {
			StringBuffer sb = new StringBuffer();
			sb.append(d_seg.toString()).append("[").append(d_distFromA)
					.append("]");
			return sb.toString();
		}
	}

	// This is for module Player
	public void setSegment(Segment seg) {
		// throws FailureException if not traveling from current junction
		if (d_junc == null)
			throw new FailureException("already on segment");

		// Entering from B starts at the full length rather than 0, keeping d_distFromA measured
		// from A whichever way the player heads.
		if (seg.getAjunc().equals(d_junc)) {
			d_towardB = true;
			d_distFromA = 0;
		} else if (seg.getBjunc().equals(d_junc)) {
			d_towardB = false;
			d_distFromA = seg.getLength();
		} else {
			throw new FailureException("not at segment end");
		}
		d_seg = seg;
		d_junc = null;
	}

	// This is for module Player
	public int travel(int dist) {
		// Go toward your Segment's d_ajunc or d_bjunc, as appropriate.
		// Return the distance remaining.
		if (d_junc != null)
			return dist;
		else {
			// On a junction nothing moves and the whole distance comes back, so setSegment must be
			// called first.
			if (d_towardB) {
				int remain = d_seg.getLength() - d_distFromA;
				// Reaching or passing the end lands on the far junction and returns the excess:
				// length 10, at 7 toward B, travel 5 leaves 3 to go, so 2 comes back.
				if (remain <= dist) {
					d_junc = d_seg.getBjunc();
					d_seg = null;
					return dist - remain;
				} else {
					d_distFromA += dist;
					return 0;
				}
			} else {
				// Heading toward A, the distance still to go is d_distFromA itself.
				if (d_distFromA <= dist) {
					d_junc = d_seg.getAjunc();
					d_seg = null;
					return dist - d_distFromA;
				} else {
					d_distFromA -= dist;
					return 0;
				}
			}
		}
	}
}
