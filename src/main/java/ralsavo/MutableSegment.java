package ralsavo;

import java.util.StringTokenizer;

/**
 * A bus segment on the board. A piece of LineSeg with one Route value for
 * purchasing.
 * 
 * @directed true
 */
public class MutableSegment {

	MutableJunction fromJunction;
	MutableJunction toJunction;
	int length; // how long does it take to travel this Segment?
	MutableRoute route;
	int index;

	/**
	 * An unknown name starting with '_' becomes a new junction at index getQuan() with zero
	 * popularity and coordinates. Appending it lets later segments naming it reuse this object.
	 * Any other unknown name throws.
	 */
	private static MutableJunction m_convertSite(String s, ItemCollection jc) {
		// convert from token to a reference
		MutableJunction sref = (MutableJunction) jc.findName(s);
		if (sref != null)
			return sref;
		else if (s.charAt(0) == '_') {
			// synthetic junction
			sref = new MutableJunction(s, jc.getQuan(), 0, 0, 0);
			jc.append(sref);
			return sref;
		} else
			throw new FailureException("invalid junc " + s);
	}

	public static MutableSegment parse(StringTokenizer lt, ItemCollection jc) {
		// convert from line-text to a Segment
		String slen, sfj, stj;
		int len;
		MutableJunction fj, tj;

		if (!lt.hasMoreTokens())
			throw new FailureException("no data");
		slen = lt.nextToken();
		try {
			len = Integer.parseInt(slen);
		} catch (NumberFormatException ng) {
			throw new FailureException("invalid length: " + slen);
		}

		if (!lt.hasMoreTokens())
			throw new FailureException("no from-junc");
		fj = m_convertSite(lt.nextToken(), jc);

		if (!lt.hasMoreTokens())
			throw new FailureException("no to-junc");
		tj = m_convertSite(lt.nextToken(), jc);

		// A segment from a junction back to itself is rejected.
		if (fj.equals(tj))
			throw new FailureException("junctions equal");
		// Parsing leaves route null and index 0; Segment's constructor reads mseg.route, so it
		// must be set first.
		return new MutableSegment(fj, tj, len, null);
	}

	public MutableSegment(MutableJunction fj, MutableJunction tj, int len,
			MutableRoute route) {
		fromJunction = fj;
		toJunction = tj;
		length = len;
		this.route = route;
		index = 0;
	}

}
