package ralsavo;

/**
 * A generic indexed item class. The items can be compared using the equals method.*/
public class Indexed {
	private int d_index;
	public Indexed(int index)
	{
		d_index=index;
	}

	//implement the equals method based on index
	public boolean equals(Object other)
    {
		if (other==null || !(other instanceof Indexed)) return false;
		Indexed thing=(Indexed)other;
		if (d_index!=thing.d_index) return false;
		return true;
	}

	/**
	 * Get the index.*/
	public int getIndex()
	{
		return d_index;
	}
}
