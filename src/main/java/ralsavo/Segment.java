/*
 * Immutable bus segment, built once from a MutableSegment while a BoardBuilder fills its arrays.
 * The constructor reuses the junctions and route already in the builder and creates them only for
 * null slots.
 */
package ralsavo;

/**
 * A bus segment: straight-line path between Junctions.
 */
public class Segment extends Indexed {

	private Junction d_ajunc; // one end
	private Junction d_bjunc; // the other end
	private int d_length; // how long does it take to travel this Segment?
	private Route d_route;

	public Segment(MutableSegment mseg, BoardBuilder bb) {
		super(mseg.index);
		// Registering in bb.segments before the route is resolved matters: Route's constructor
		// creates a Segment only for a null slot, so it picks up this one instead of building a
		// second.
		bb.segments[mseg.index] = this;
		d_ajunc = bb.junctions[mseg.fromJunction.getIndex()];
		if (d_ajunc == null)
			d_ajunc = new Junction(mseg.fromJunction, bb);
		d_bjunc = bb.junctions[mseg.toJunction.getIndex()];
		if (d_bjunc == null)
			d_bjunc = new Junction(mseg.toJunction, bb);
		d_length = mseg.length;
		d_route = bb.routes[mseg.route.getIndex()];
		if (d_route == null)
			d_route = new Route(mseg.route, bb);
	}

	/**
	 * Ends are compared in order, so a segment whose A and B ends are swapped is not equal.
	 */
	public boolean equals(Object s) {
		// Thorough equality-testing.
		if (s == null)
			return false;
		if (!(s instanceof Segment))
			return false;
		Segment s2 = (Segment) s;
		if (getIndex() != s2.getIndex())
			return false;
		if (!d_ajunc.equals(s2.d_ajunc))
			return false;
		if (!d_bjunc.equals(s2.d_bjunc))
			return false;
		if (d_length != s2.d_length)
			return false;
		if (!d_route.equals(s2.d_route))
			return false;
		return true;
	}

	public Junction getAjunc() {
		return d_ajunc;
	}

	public Junction getBjunc() {
		return d_bjunc;
	}

	public int getLength() {
		return d_length;
	}

	public Route getRoute() {
		return d_route;
	}

	/**
	 * Returns null when j is neither end; Player uses that null to reject a segment its strategy
	 * offered.
	 */
	public Junction getOther(Junction j) {
		if (d_ajunc.equals(j))
			return d_bjunc;
		if (d_bjunc.equals(j))
			return d_ajunc;
		return null;
	}

	/**
	 * For ends A and B, route R1 and length 5, this yields "A<->B R1(5)".
	 */
	public String toString() {
		return new StringBuffer(String.valueOf(d_ajunc.getName())).append("<->").append(
				d_bjunc.getName()).append(' ').append(d_route.getName())
				.append('(').append(d_length).append(')').toString();
	}

}
