package ralsavo;

/**
 * The junction class which defines a junction on the game board.
 * A junction may have direct connection with other junctions via the
 * use of segments.  Objects of this class are immutable.*/
public class Junction extends Item{
	private int d_popul;
	private int d_px, d_py; //location on the screen
	private Segment[] d_segments; //segments it is connected to

	/**
	 * Construct a new Junction from a mutable junction.
	 * Also, information about the segments this junction is connected to
	 * is extracted from the BoardBuilder context.*/
	public Junction(MutableJunction mutjunc, BoardBuilder context) 
	{
		super(mutjunc.getName(), mutjunc.getIndex());
		// already created this junction; need to do this first because
		// the constructor of Segment may extract data from the array !
		context.junctions[mutjunc.getIndex()]=this; 

		d_popul=mutjunc.popul;
		d_px=mutjunc.px;
		d_py=mutjunc.py;

		int num=mutjunc.segments.size();
		d_segments=new Segment[num];
		Segment seg;
		MutableSegment mutseg;
		for (int index=0;index<num;index++) {
			mutseg=(MutableSegment)mutjunc.segments.elementAt(index);
			seg=context.segments[mutseg.index];
			// A slot already filled, for example from the segment's other junction, is reused
			// rather than rebuilt.
			if (seg==null) {
				//a segment that has not been created yet
				seg=new Segment(mutseg, context);
			}
			d_segments[index]=seg;
		}
	}

	/**
	 * Implementation of the equals method.*/
	public boolean equals(Object other) 
	{
		// Only another Junction can be equal, which keeps a Junction from equalling a Route with
		// the same index and name.
		if (other==null || other instanceof Junction==false) return false;
		return super.equals(other);
	}

	/**
	 * Determines whether this junction is a terminus.*/
	public boolean isTerminus() {
		if (d_popul<=0) return false;
		else return true;
	}

	/**
	 * Gets the number of segments this junction is connected to*/
	public int getSegmentQuan() 
	{
		return d_segments.length;
	}

	/**
	 * Gets the segment object given its index.*/
	public Segment getSegment(int index) 
	{
		return d_segments[index];
	}

	/**
	 * Obtains the popularity of the junction.*/
	public int getPopularity() 
	{
		return d_popul;
	}

	/**
	 * X-coordinate of junction when displayed on screen.*/
	public int getPX() 
	{
		return d_px;
	}

	/**
	 * Y-coordinate of junction when displayed on screen.*/
	public int getPY() 
	{
		return d_py;
	}
}
