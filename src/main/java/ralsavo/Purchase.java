package ralsavo;

/**
 * An item purchased.
 */
public class Purchase {

	public static final int ROUTE = 0; // buy a Route
	public static final int RIGHT_OF_WAY = 1; // get Right-of-Way

	private int d_kind; // what kind of Purchase am I?

	// what I bought, based on what I am
	private Route d_route = null; // if d_kind == ROUTE

	public Purchase(int kind, Route route) {
		// build the purchase
		d_kind = kind;
		// The route is stored only for ROUTE; RIGHT_OF_WAY and any other kind leave d_route null
		// whatever is passed.
		switch (d_kind) {
		case ROUTE:
			d_route = route;
			break;
		}
	}

	public int getKind() {
		return d_kind;
	}

	public Route getRoute() {
		// Which Route am I buying?
		// null if I'm not buying a Route.
		return d_route;
	}

}
