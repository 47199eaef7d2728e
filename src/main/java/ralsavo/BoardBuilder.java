package ralsavo;

import java.util.Vector;

/**
 * Helper class to help temporary data gathering while building an immutable Board.
 */
public class BoardBuilder {
	public ItemCollection mutjuncs=new ItemCollection();
	public ItemCollection mutroutes=new ItemCollection();
	public Vector mutsegs=new Vector(); //mutable segments
	public Junction[] junctions;
	public Route[] routes;
	public Segment[] segments;

	/**
	 * Convert temporary mutable objects into actual data in junctions, routes, segments.*/
	public void convert()
	{
		// Indices must be set before any Segment is built, because Junction looks up
		// context.segments by them.
		int segQuan=mutsegs.size();
		int index;

		for (index=0;index<segQuan;index++)
			((MutableSegment)mutsegs.elementAt(index)).index=index;

		// The arrays start empty; the constructors fill their own slots.
		junctions=new Junction[mutjuncs.getQuan()];

		routes=new Route[mutroutes.getQuan()];

		segments=new Segment[segQuan];

		new Segment((MutableSegment)mutsegs.elementAt(0), this);
	}
}
