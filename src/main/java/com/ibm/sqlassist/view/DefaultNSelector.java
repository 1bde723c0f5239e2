package com.ibm.sqlassist.view;

import com.ibm.db2.tools.common.SloshBucket;
import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketDefaultTree;
import com.ibm.db2.tools.common.SloshBucketItemsVectorPanel;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.support.SelectorItem;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A selector that moves model items from an available tree to a selected list in a slosh bucket.
 * Each change of the selected list by the user fires one selection property change, with the
 * old and the new list; getLastChangeType() and getLastChangedItem() tell what changed.
 */
public abstract class DefaultNSelector extends JPanel
{
	/** The name of the selection property; a subclass may replace it. */
	protected static String mySelectedListPropertyName = "selectedList";

	/** The key of the description shown when more items are available than getMaxSelected(). */
	protected static final String DescriptionMessage = "DESCRIPTION_TABLE_NUMBER_MORE_THAN_MAX";

	private final DatabaseObject database;
	private final ModelHandler modelHandler = new ModelHandler();
	private Vector availableList = new Vector();

	protected boolean isUIInitialized = false;
	protected SloshBucket mySlosh;
	/** Set while the selected list is loaded, so that the rows shown fire no change. */
	protected boolean myAmLoadingSelectedListFlag = false;

	/** Change found by determineListChange: 0 none, 1 added, 2 removed. */
	protected int myChangeType = 0;
	protected int myChangeIndex = -1;
	protected SelectorItem myChangedItem;
	protected int myLastChangeIndex = -1;
	protected int myLastChangeType = 0;
	protected SelectorItem myLastChangedItem;

	/**
	 * Keeps the selector's model; its selected list lives in a SelectorItem.
	 */
	public static class ModelHandler
	{
		private final SelectorItem selectorItem = new SelectorItem();

		ModelHandler()
		{
			selectorItem.setSelectedList(new Vector());
		}

		public SelectorItem getSelectorItem()
		{
			return selectorItem;
		}
	}

	public DefaultNSelector()
	{
		this(null);
	}

	/**
	 * @param  databaseObject  The database of the items, or null.
	 */
	public DefaultNSelector(DatabaseObject databaseObject)
	{
		database = databaseObject;
		initUI();
	}

	public DatabaseObject getDatabase()
	{
		return database;
	}

	public static String getSelectionPropertyName()
	{
		return mySelectedListPropertyName;
	}

	public ModelHandler getModelHandler()
	{
		return modelHandler;
	}

	/**
	 * Returns the number of available items above which the available tree warns.
	 */
	public int getMaxSelected()
	{
		// The one selector of this program keeps its maximum in a class field of its own.
		return TableNSelector.classMaxSelectedTables;
	}

	/**
	 * Builds the slosh bucket from newSloshLeft() and newSloshRight().
	 */
	public void initUI()
	{
		mySlosh = new SloshBucket((SloshBucketDefaultTree)newSloshLeft(),
				(SloshBucketAbstractTable)newSloshRight())
		{
			protected Object[] leftToRight(Object[] leftItem)
			{
				return getSloshRightItemFromModel(getModelItemFromSloshLeft(leftItem));
			}
		};
		setLayout(new BorderLayout());
		add(mySlosh, BorderLayout.CENTER);
		isUIInitialized = true;
	}

	public SloshBucketItemsVectorPanel getSloshRight()
	{
		return mySlosh.getRight();
	}

	public Vector getAvailableList()
	{
		return availableList;
	}

	/**
	 * Shows the items in the available tree, each once.
	 *
	 * @param  list  The model items.
	 */
	public void setAvailableList(Vector list)
	{
		availableList = list;
		SelectorItem.setAvailableModelItemsCount(list.size());
		Vector paths = new Vector();
		for (Object item : list)
			paths.addElement(getSloshLeftItemFromModel((SelectorItem)item));
		mySlosh.getLeft().setItems(paths);
	}

	public Vector getSelectedList()
	{
		return modelHandler.getSelectorItem().getSelectedList();
	}

	/**
	 * Shows the items as the selected list; fires no selection change.
	 *
	 * @param  list  The model items.
	 */
	public void setSelectedList(Vector list)
	{
		verifyList(list);
		Vector rows = new Vector();
		for (Object item : list)
			rows.addElement(getSloshRightItemFromModel((SelectorItem)item));
		boolean loading = myAmLoadingSelectedListFlag;
		myAmLoadingSelectedListFlag = true;
		mySlosh.getRight().setItems(rows);
		myAmLoadingSelectedListFlag = loading;
		setSelectedListNoRefresh(list);
	}

	/**
	 * Takes the items as the selected list without showing them again.
	 *
	 * @param  list  The model items.
	 */
	public void setSelectedListNoRefresh(Vector list)
	{
		modelHandler.getSelectorItem().setSelectedList(list);
		mySlosh.getLeft().setSloshAvailTablesDescription(mySlosh.getLeft().getTreeModel());
	}

	/**
	 * Called by the selected side when a row was added or removed.
	 */
	public void sloshRightRowsChanged()
	{
		selectedListChanged();
	}

	/**
	 * Sets myChangeType, myChangeIndex and myChangedItem to the first difference of two lists.
	 *
	 * @param  oldList  The selected list before the change.
	 * @param  newList  The selected list after it.
	 */
	protected void determineListChange(Vector oldList, Vector newList)
	{
		myChangeType = 0;
		myChangeIndex = -1;
		myChangedItem = null;
		if (oldList.size() == newList.size())
			return;

		Vector longer = (newList.size() > oldList.size()) ? newList : oldList;
		Vector shorter = (longer == newList) ? oldList : newList;
		int index = 0;
		while (index < shorter.size() && shorter.elementAt(index).equals(longer.elementAt(index)))
			index++;
		myChangeType = (longer == newList) ? 1 : 2;
		myChangeIndex = index;
		myChangedItem = (SelectorItem)longer.elementAt(index);
	}

	public int getLastChangeIndex()
	{
		return myLastChangeIndex;
	}

	public int getLastChangeType()
	{
		return myLastChangeType;
	}

	public SelectorItem getLastChangedItem()
	{
		return myLastChangedItem;
	}

	public abstract SelectorItem getModelItemFromSloshLeft(Object[] sloshLeftItem);

	public abstract SelectorItem getModelItemFromSloshRight(Object[] sloshRightItem);

	public abstract Object[] getSloshLeftItemFromModel(SelectorItem modelItem);

	public abstract Object[] getSloshRightItemFromModel(SelectorItem modelItem);

	protected abstract SloshBucketItemsVectorPanel newSloshLeft();

	protected abstract SloshBucketItemsVectorPanel newSloshRight();

	/**
	 * Works out how the selected side has changed and fires the selection property change.
	 */
	protected abstract void selectedListChanged();

	/**
	 * @param  list  A list to be shown as selected; an unfit list throws
	 *               IllegalArgumentException.
	 */
	protected abstract void verifyList(Vector list);
}
