/*
 * Moves a Location along the A–C segment, checking that travel returns the distance left over
 * after reaching the far junction. Forward, 1 then 5 covers 6 of 4, leaving 2 at C. Back from C, 3
 * then 2 covers 5, leaving 1 at A. Placing a Location on a segment that does not touch its
 * junction throws.
 */
package ralsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LocationTest {

	@Test
	public void travelLandsOnTheFarJunctionAndHandsBackTheExcess() {
		Board board = Board.loadBoard(getClass().getResource("/testboard.txt").toString());
		Segment west = board.getRoute(4).getSegment(0); // A to C, length 4
		Junction a = west.getAjunc(), c = west.getBjunc();
		Location loc = new Location(a);
		loc.setSegment(west);
		assertEquals(0, loc.travel(1));
		assertEquals(2, loc.travel(5));
		assertEquals(c, loc.getJunction());

		loc.setSegment(west);
		assertEquals(0, loc.travel(3));
		assertEquals(3, loc.getDistanceTraversed());
		assertEquals(1, loc.travel(2));
		assertEquals(a, loc.getJunction());

		assertThrows(FailureException.class, () -> new Location(board.getJunction(1)).setSegment(west));
	}
}
