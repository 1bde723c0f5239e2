package com.ibm.sqlassist.common;

/**
 * A column of a table.
 */
public class ColumnObject
{
	private final TableObject table;
	private final String name;

	/**
	 * @param  newTable  The table that holds the column.
	 * @param  newName  The column name.
	 */
	public ColumnObject(TableObject newTable, String newName)
	{
		table = newTable;
		name = newName;
	}

	public TableObject getTable()
	{
		return table;
	}

	public String getName()
	{
		return name;
	}
}
