package ralsavo;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A linear bus route on the board. Constists of one or more Segments.
 * 
 * @directed true
 */
public class MutableRoute extends Item {

	int price; // how much to buy this Route?
	Vector segments;

	/**
	 * Reads exactly two tokens, price then name; other tokens stay unread.
	 */
	public static MutableRoute parse(StringTokenizer lt, int index) {
		// convert from line-text to a Route
		String sprice;
		int price;
		if (!lt.hasMoreTokens())
			throw new FailureException("no data");
		sprice = lt.nextToken();
		try {
			price = Integer.parseInt(sprice);
		} catch (NumberFormatException ng) {
			throw new FailureException("bad price " + sprice);
		}

		// This is only for me to track route/segment association.
		// It is illegal to create MutableRoutes without giving a unique name.
		String name;
		if (!lt.hasMoreTokens())
			throw new FailureException("no route name");
		name = lt.nextToken();

		return new MutableRoute(name, index, price);
	}

	public MutableRoute(String name, int index, int price) {
		super(name, index);
		this.price = price;
		// Starts empty; Route later copies these segments into an array in this same order.
		segments = new Vector();
	}

}
