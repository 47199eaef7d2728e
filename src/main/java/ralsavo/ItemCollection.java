package ralsavo;

import java.util.Vector;

/**
 * A dynamic collection of items.*/
public class ItemCollection {
	private Vector d_items;

	public ItemCollection()
	{
		d_items=new Vector();
	}

	/**
	 * Get the quantity of items.*/
	public int getQuan()
	{
		return d_items.size();
	}

	/**
	 * Get a certain item by its index.*/
	public Item getItem(int index)
	{
		return (Item)(d_items.elementAt(index));
	}

	/**
	 * Find an item by its name.*/
	public Item findName(String name)
	{
		int num=d_items.size();
		Item i;
		for (int index=0;index<num;index++) {
			i=(Item)(d_items.elementAt(index));
			if (i.getName().equals(name)) return i;
		}
		return null;
	}

	/**
	 * Add an item to the collection.*/
	public boolean append(Item i)
	{
		if (findName(i.getName())!=null) return false; //dup name
		d_items.addElement(i);
		return true;
	}

}
