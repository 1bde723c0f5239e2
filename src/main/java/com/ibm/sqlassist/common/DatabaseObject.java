package com.ibm.sqlassist.common;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The database behind a connection: its schemas and the tables fetched so far, read from the
 * JDBC metadata.
 */
public class DatabaseObject
{
	private final Connection connection;
	private final String productName;
	private final int maxTableNameLength;
	private final String identifierQuoteString;
	private final String[] tableTypes;
	private String[] table_Type;
	private Vector<String> schemas = new Vector<>();
	private Vector<TableObject> tables = new Vector<>();

	/**
	 * @param  newConnection  An open connection to the database.
	 *
	 * @exception  SQLException  The metadata could not be read.
	 */
	public DatabaseObject(Connection newConnection) throws SQLException
	{
		connection = newConnection;
		DatabaseMetaData metaData = connection.getMetaData();
		productName = metaData.getDatabaseProductName();
		// 0 means the driver names no limit.
		int length = metaData.getMaxTableNameLength();
		maxTableNameLength = (length > 0) ? length : 128;
		identifierQuoteString = metaData.getIdentifierQuoteString();

		Vector<String> types = new Vector<>();
		try (ResultSet rs = metaData.getTableTypes())
		{
			while (rs.next())
				types.addElement(rs.getString(1));
		}
		tableTypes = types.toArray(new String[0]);
		table_Type = tableTypes;
	}

	public Connection getConnection()
	{
		return connection;
	}

	/**
	 * Reads every schema of the database, then the tables of the schemas that match.
	 *
	 * @param  schemaPattern  A schema LIKE pattern, or null for all schemas.
	 * @param  tablePattern  A table name LIKE pattern.
	 *
	 * @exception  SQLException  The metadata could not be read.
	 */
	public void retrieveSchemas(String schemaPattern, String tablePattern) throws SQLException
	{
		Vector<String> newSchemas = new Vector<>();
		try (ResultSet rs = connection.getMetaData().getSchemas())
		{
			while (rs.next())
				newSchemas.addElement(rs.getString("TABLE_SCHEM"));
		}
		schemas = newSchemas;
		retrieveTables(schemaPattern, tablePattern);
	}

	/**
	 * Adds the tables of the chosen table types whose schema and name match.
	 *
	 * @param  schemaPattern  A schema LIKE pattern, or null for all schemas.
	 * @param  tablePattern  A table name LIKE pattern.
	 *
	 * @exception  SQLException  The metadata could not be read.
	 */
	public void retrieveTables(String schemaPattern, String tablePattern) throws SQLException
	{
		try (ResultSet rs = connection.getMetaData().getTables(null, schemaPattern, tablePattern,
				table_Type))
		{
			while (rs.next())
				tables.addElement(new TableObject(this, rs.getString("TABLE_SCHEM"),
						rs.getString("TABLE_NAME")));
		}
	}

	public Vector<String> getSchemas()
	{
		return schemas;
	}

	public Vector<TableObject> getTables()
	{
		return tables;
	}

	public void setTables(Vector<TableObject> newTables)
	{
		tables = newTables;
	}

	public void addTable(TableObject table)
	{
		tables.addElement(table);
	}

	/**
	 * Returns the table whose correlation ID is id, else the first whose qualified name is id.
	 *
	 * @param  id  A correlation ID or a schema.table name.
	 *
	 * @return  The table, or null if there is none.
	 */
	public TableObject getTable(String id)
	{
		for (TableObject table : tables)
		{
			if (id.equals(table.getCorrelationID()))
				return table;
		}
		for (TableObject table : tables)
		{
			if (id.equals(table.getName(false)))
				return table;
		}
		return null;
	}

	/**
	 * Returns every table type that the database reports.
	 */
	public String[] getTableTypes()
	{
		return tableTypes;
	}

	/**
	 * Returns the table types that the tables are fetched with; at first every reported type.
	 */
	public String[] getTable_Type()
	{
		return table_Type;
	}

	public void setTable_Type(String[] newTable_Type)
	{
		table_Type = newTable_Type;
	}

	public boolean isOracle()
	{
		return productName.toUpperCase().contains("ORACLE");
	}

	public int getMaxTableNameLength()
	{
		return maxTableNameLength;
	}

	public String getIdentifierQuoteString()
	{
		return identifierQuoteString;
	}
}
