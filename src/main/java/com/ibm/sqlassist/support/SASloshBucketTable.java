package com.ibm.sqlassist.support;

import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.sqlassist.view.DefaultNSelector;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The chosen side of a selector's slosh bucket. Its items are the selector's model items, and a
 * row added or removed makes the selector work out the change of its selected list.
 */
public class SASloshBucketTable extends SloshBucketAbstractTable
		implements TableModelListener, ListSelectionListener
{
	private final DefaultNSelector selector;

	/**
	 * @param  newSelector  The selector that converts the rows.
	 * @param  singleSelection  True to let one row at a time be chosen.
	 * @param  title  The title of the side.
	 * @param  showGrid  True to draw the table's grid lines.
	 * @param  scrollPane  The scroll pane around the table.
	 */
	public SASloshBucketTable(DefaultNSelector newSelector, boolean singleSelection, String title,
			boolean showGrid, JScrollPane scrollPane)
	{
		super(title, scrollPane);
		selector = newSelector;
		if (singleSelection)
			getContainer().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContainer().setShowGrid(showGrid);
	}

	/**
	 * Returns the model item of every row.
	 */
	public Vector getAllItems()
	{
		Vector items = new Vector();
		for (Object row : super.getAllItems())
			items.addElement(selector.getModelItemFromSloshRight((Object[])row));
		return items;
	}

	public void tableChanged(TableModelEvent event)
	{
		if (event.getType() != TableModelEvent.UPDATE)
			selector.sloshRightRowsChanged();
		selectionChanged();
	}

	public void valueChanged(ListSelectionEvent event)
	{
		selectionChanged();
	}
}
