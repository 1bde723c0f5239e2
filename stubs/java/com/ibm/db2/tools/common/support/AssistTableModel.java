/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common.support;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A table model of titled columns whose rows are Object[].
 */
public class AssistTableModel extends AbstractTableModel
{
	private final String[] titles;
	private final Class[] columnClasses;
	private Vector rows = new Vector();

	/**
	 * @param  newTitles  The column titles.
	 */
	public AssistTableModel(String[] newTitles)
	{
		titles = newTitles;
		columnClasses = new Class[titles.length];
		Arrays.fill(columnClasses, Object.class);
	}

	/**
	 * @param  columnClass  The class that the column's editor and renderer are chosen by.
	 * @param  column  The column.
	 */
	public void setColumnClass(Class columnClass, int column)
	{
		columnClasses[column] = columnClass;
	}

	public Class getColumnClass(int column)
	{
		return columnClasses[column];
	}

	public String getColumnName(int column)
	{
		return titles[column];
	}

	public int getColumnCount()
	{
		return titles.length;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public Object getValueAt(int row, int column)
	{
		return ((Object[])rows.elementAt(row))[column];
	}

	public void setValueAt(Object value, int row, int column)
	{
		((Object[])rows.elementAt(row))[column] = value;
		fireTableCellUpdated(row, column);
	}

	/**
	 * Returns a copy of the rows.
	 */
	public Vector getRows()
	{
		return new Vector(rows);
	}

	public void setRows(Vector newRows)
	{
		rows = new Vector(newRows);
		fireTableDataChanged();
	}

	public void addRow(Object[] row)
	{
		rows.addElement(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void removeRow(int row)
	{
		rows.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}
}
