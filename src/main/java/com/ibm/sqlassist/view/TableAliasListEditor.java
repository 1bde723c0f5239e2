package com.ibm.sqlassist.view;

import com.ibm.db2.tools.common.smartx.SmartTable;
import com.ibm.db2.tools.common.smartx.support.SmartConstraints;
import com.ibm.db2.tools.common.smartx.support.SmartManager;
import com.ibm.db2.tools.common.smartx.support.SmartTableModel;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.SQLAssistStrings;
import com.ibm.sqlassist.support.TableSelectorItem;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;

/**
 * The selected tables, read-only but for their aliases. An edited alias fires the property
 * getPropertyName() with the old and the new TableSelectorItem.
 */
public class TableAliasListEditor extends JPanel
{
	private final SmartTableModel model;
	private Vector tableList = new Vector();

	/**
	 * @param  database  The database, whose table name length limits the alias, or null.
	 */
	public TableAliasListEditor(DatabaseObject database)
	{
		super(new BorderLayout());
		String[] titles = {
			SQLAssistStrings.getText(SQLAssistStrings.TablesSelectedName),
			SQLAssistStrings.getText(SQLAssistStrings.TablesSelectedSource)
		};
		model = new SmartTableModel(titles);
		SmartTable table = new SmartTable(null, model, new String[]{}, "* *", false);
		table.setColumnsEditable("0");
		if (database != null)
		{
			// As in TableNSelector: quoted names where the quote is ", names upper-cased.
			SmartConstraints constraints = new SmartConstraints(titles[0], false,
					database.getIdentifierQuoteString().equals("\"") ? 1 : 0);
			constraints.setMaxLengthConstraint(database.getMaxTableNameLength());
			table.configureCellEditor(constraints, null, 0);
		}
		SmartManager.setUpperPolicy(true);
		model.addTableModelListener(e ->
		{
			if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == 0
					&& e.getFirstRow() == e.getLastRow())
				aliasChanged(e.getFirstRow());
		});
		add(table.getScrollPane(), BorderLayout.CENTER);
	}

	public static String getPropertyName()
	{
		return "tableAlias";
	}

	/**
	 * Shows the tables, each by its alias or else its name.
	 *
	 * @param  list  The TableSelectorItems.
	 */
	public void setTableList(Vector list)
	{
		tableList = new Vector(list);
		Vector rows = new Vector();
		for (Object element : tableList)
			rows.addElement(new Object[]{displayedName((TableSelectorItem)element),
					((TableSelectorItem)element).getFullName()});
		model.setRows(rows);
	}

	private static String displayedName(TableSelectorItem item)
	{
		return item.getAliasName().equals("") ? item.getName() : item.getAliasName();
	}

	private void aliasChanged(int row)
	{
		TableSelectorItem oldItem = (TableSelectorItem)tableList.elementAt(row);
		String alias = (String)model.getValueAt(row, 0);
		// The table's own name, or nothing, means no alias.
		if (alias.equals(oldItem.getName()))
			alias = "";
		if (alias.equals(oldItem.getAliasName()))
		{
			if (!model.getValueAt(row, 0).equals(displayedName(oldItem)))
				model.setValueAt(displayedName(oldItem), row, 0);
			return;
		}
		TableSelectorItem newItem = oldItem.copy();
		newItem.setAliasName(alias);
		tableList.setElementAt(newItem, row);
		if (alias.equals(""))
			model.setValueAt(newItem.getName(), row, 0);
		firePropertyChange(getPropertyName(), oldItem, newItem);
	}
}
