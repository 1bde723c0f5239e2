package com.ibm.sqlassist.common;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A table or view of the database, with the columns read so far and the correlation ID that the
 * statement gives it.
 */
public class TableObject
{
	private final DatabaseObject database;
	private final String schema;
	private final String name;
	private String correlationID = "";
	private Vector<ColumnObject> columns = new Vector<>();

	/**
	 * @param  newDatabase  The database that holds the table.
	 * @param  newSchema  The schema name, or null where the database has none.
	 * @param  newName  The unqualified table name.
	 */
	public TableObject(DatabaseObject newDatabase, String newSchema, String newName)
	{
		database = newDatabase;
		schema = (newSchema == null) ? "" : newSchema;
		name = newName;
	}

	/**
	 * Returns the schema name, or "" where the database has none.
	 */
	public String getSchema()
	{
		return schema;
	}

	/**
	 * Returns the unqualified name.
	 *
	 * @param  delimited  True to put the name in the database's identifier quotes.
	 */
	public String getSimpleName(boolean delimited)
	{
		return delimited ? quote(name) : name;
	}

	/**
	 * Returns the qualified name, schema.table, as the SQL text writes it.
	 *
	 * @param  delimited  True to put each part in the database's identifier quotes.
	 */
	public String getName(boolean delimited)
	{
		if (schema.equals(""))
			return getSimpleName(delimited);
		return (delimited ? quote(schema) : schema) + "." + getSimpleName(delimited);
	}

	public String getName()
	{
		return getName(false);
	}

	private String quote(String identifier)
	{
		String quoteString = database.getIdentifierQuoteString();
		return quoteString + identifier + quoteString;
	}

	public String getCorrelationID()
	{
		return correlationID;
	}

	public void setCorrelationID(String newCorrelationID)
	{
		correlationID = newCorrelationID;
	}

	public boolean getHasCorrelationID()
	{
		return correlationID.length() > 0;
	}

	public Vector<ColumnObject> getColumns()
	{
		return columns;
	}

	/**
	 * Reads the columns of the table from the database's metadata.
	 *
	 * @exception  SQLException  The metadata could not be read.
	 */
	public void retrieveColumns() throws SQLException
	{
		Vector<ColumnObject> newColumns = new Vector<>();
		try (ResultSet rs = database.getConnection().getMetaData().getColumns(null,
				schema.equals("") ? null : schema, name, "%"))
		{
			while (rs.next())
			{
				// The name is a LIKE pattern, so a table whose name differs only at a _ matches too.
				if (name.equals(rs.getString("TABLE_NAME")))
					newColumns.addElement(new ColumnObject(this, rs.getString("COLUMN_NAME")));
			}
		}
		columns = newColumns;
	}

	/**
	 * Returns a copy with no correlation ID whose columns belong to the copy, so that a table can
	 * be joined to its own copy.
	 */
	public Object clone()
	{
		TableObject copy = new TableObject(database, schema, name);
		for (ColumnObject column : columns)
			copy.columns.addElement(new ColumnObject(copy, column.getName()));
		return copy;
	}
}
