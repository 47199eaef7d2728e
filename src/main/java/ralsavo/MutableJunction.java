/*
 * Reads one junction from a tokenized line and builds a MutableJunction with the caller's index.
 * The popularity token comes first and is read only when anyPopul is set, followed by x, y and
 * name. A missing or non-integer token raises a FailureException that names the field. The
 * segments vector always starts empty.
 */
package ralsavo;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A junction (i.e. point) on the board. Has a name for printing.
 * 
 * @directed true
 */
public class MutableJunction extends Item {

	int popul;
	int px, py;

	public static MutableJunction parse(StringTokenizer lt, boolean anyPopul,
			int index) {
		// convert from line-text to a Junction
		int popul = 0;
		// Without anyPopul, popul stays 0 and the first token is taken as the x-coordinate.
		if (anyPopul) {
			String spopul;
			if (!lt.hasMoreTokens())
				throw new FailureException("no popularity");
			spopul = lt.nextToken();
			try {
				popul = Integer.parseInt(spopul);
			} catch (NumberFormatException ng) {
				throw new FailureException("invalid popularity: " + spopul);
			}
		}

		String spx, spy;
		int px, py;

		if (!lt.hasMoreTokens())
			throw new FailureException("no x-coordinate");
		spx = lt.nextToken();
		try {
			px = Integer.parseInt(spx);
		} catch (NumberFormatException ng) {
			throw new FailureException("invalid x-coordinate: " + spx);
		}

		if (!lt.hasMoreTokens())
			throw new FailureException("no y-coordinate");
		spy = lt.nextToken();
		try {
			py = Integer.parseInt(spy);
		} catch (NumberFormatException ng) {
			throw new FailureException("invalid y-coordinate: " + spy);
		}

		String name;
		if (!lt.hasMoreTokens())
			throw new FailureException("no name");
		name = lt.nextToken();

		// Any tokens after the name are left unread in lt.
		return new MutableJunction(name, index, popul, px, py);
	}

	public MutableJunction(String name, int index, int popul, int px, int py) {
		super(name, index);
		this.popul = popul;
		this.px = px;
		this.py = py;
	}

	Vector segments = new Vector();
}
