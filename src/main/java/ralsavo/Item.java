package ralsavo;

/**
 * A generic item class which has a name and also an index.
 * In order to use an Item with an ItemCollection, one must extend this class.
 */
public class Item extends Indexed {
	private String d_name;
	public Item(String name, int index)
	{
		super(index);
		d_name=name;
	}

	/**
	 * Implement the equals method based on index and name.*/
	public boolean equals(Object other) 
	{
		if (other==null || !(other instanceof Item)) return false;
		Item item=(Item)other;
		if (getIndex()==item.getIndex()&&d_name.equals(item.d_name)) return true;
		else return false;
	}

	/**
	 * Get the name of the item.*/
	public String getName()
	{
		return d_name;
	}

}
