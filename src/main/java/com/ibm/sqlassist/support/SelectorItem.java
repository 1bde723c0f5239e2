package com.ibm.sqlassist.support;

import java.util.Vector;

/**
 * Base of the selector items. A selector's model keeps its selected list in one.
 */
public class SelectorItem
{
	private static int availableModelItemsCount = 0;
	private Vector selectedList;

	public Vector getSelectedList()
	{
		return selectedList;
	}

	public void setSelectedList(Vector newSelectedList)
	{
		selectedList = newSelectedList;
	}

	/**
	 * Returns the size of the available list that a selector was last given.
	 */
	public static int getAvailableModelItemsCount()
	{
		return availableModelItemsCount;
	}

	public static void setAvailableModelItemsCount(int count)
	{
		availableModelItemsCount = count;
	}
}
