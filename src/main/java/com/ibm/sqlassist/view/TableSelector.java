package com.ibm.sqlassist.view;

import com.ibm.sqlassist.support.TableSelectorItem;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list from which one table is chosen. A choice by the user fires the selected item property
 * with the old and the new item.
 */
public class TableSelector extends JPanel implements ListSelectionListener
{
	private final JList list = new JList();
	private Vector availableList = new Vector();
	private TableSelectorItem selectedItem;
	/** Set while the program changes the list, whose selection events are then not the user's. */
	private boolean loading = false;

	public TableSelector()
	{
		super(new BorderLayout());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public static String getSelectedItemPropertyName()
	{
		return "selectedItem";
	}

	public Vector getAvailableList()
	{
		return availableList;
	}

	/**
	 * @param  items  The TableSelectorItems to choose from.
	 */
	public void setAvailableList(Vector items)
	{
		availableList = items;
		loading = true;
		list.setListData(items);
		loading = false;
		setSelectedItem(selectedItem);
	}

	/**
	 * Shows the table of the item as chosen; fires nothing.
	 *
	 * @param  item  The table, or null to choose none.
	 */
	public void setSelectedItem(TableSelectorItem item)
	{
		selectedItem = item;
		loading = true;
		list.clearSelection();
		for (int i = 0; item != null && i < availableList.size(); i++)
		{
			// The item may carry an alias that the available items have not.
			if (((TableSelectorItem)availableList.elementAt(i)).getFullName().equals(
					item.getFullName()))
				list.setSelectedIndex(i);
		}
		loading = false;
	}

	public void valueChanged(ListSelectionEvent event)
	{
		if (loading || event.getValueIsAdjusting())
			return;
		TableSelectorItem oldItem = selectedItem;
		selectedItem = (TableSelectorItem)list.getSelectedValue();
		firePropertyChange(getSelectedItemPropertyName(), oldItem, selectedItem);
	}
}
