/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common;

import com.ibm.db2.tools.common.support.AssistTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The chosen side of a slosh bucket: a table whose rows are the items.
 */
public abstract class SloshBucketAbstractTable extends SloshBucketItemsVectorPanel
{
	private final JTable table;

	/**
	 * @param  title  The title of the side.
	 * @param  scrollPane  The scroll pane around the table.
	 */
	public SloshBucketAbstractTable(String title, JScrollPane scrollPane)
	{
		super(title);
		table = (JTable)scrollPane.getViewport().getView();
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Returns the table.
	 */
	public JTable getContainer()
	{
		return table;
	}

	private AssistTableModel getModel()
	{
		return (AssistTableModel)table.getModel();
	}

	/**
	 * Returns every row, each an Object[].
	 */
	public Vector getAllItems()
	{
		return getModel().getRows();
	}

	/**
	 * @param  rows  The rows that replace those shown, each an Object[].
	 */
	public void setItems(Vector rows)
	{
		getModel().setRows(rows);
	}

	/**
	 * @param  row  The row to add at the end.
	 */
	public void addItem(Object[] row)
	{
		getModel().addRow(row);
	}

	/**
	 * Removes the chosen rows, or all, one at a time from the last.
	 *
	 * @param  all  True to remove every row.
	 */
	public void removeItems(boolean all)
	{
		for (int row = table.getRowCount() - 1; row >= 0; row--)
		{
			if (all || table.isRowSelected(row))
				getModel().removeRow(row);
		}
	}
}
