package com.ibm.sqlassist.common;

/**
 * The statement being built: its type, the database it reads and the filters on the table list.
 * Types: 0 Select, 1 Select table list only, 2 Insert, 3 Update, 4 Delete.
 */
public class QueryObject
{
	private int type = 0;
	private DatabaseObject database;
	private boolean selectDistinct = false;
	private String tableNamePattern = "%";
	private String schema;

	public int getType()
	{
		return type;
	}

	public void setType(int newType)
	{
		type = newType;
	}

	public DatabaseObject getDatabase()
	{
		return database;
	}

	public void setDatabase(DatabaseObject newDatabase)
	{
		database = newDatabase;
	}

	public boolean getSelectDistinct()
	{
		return selectDistinct;
	}

	public void setSelectDistinct(boolean newSelectDistinct)
	{
		selectDistinct = newSelectDistinct;
	}

	/**
	 * Returns the SQL LIKE pattern that the table names are fetched with; never null.
	 */
	public String getTableNamePattern()
	{
		return tableNamePattern;
	}

	public void setTableNamePattern(String newTableNamePattern)
	{
		tableNamePattern = newTableNamePattern;
	}

	/**
	 * Returns the schema pattern that the tables are fetched with, or null for all schemas.
	 */
	public String getSchema()
	{
		return schema;
	}

	public void setSchema(String newSchema)
	{
		schema = newSchema;
	}

	/**
	 * Returns the name that the statement calls the table by: its correlation ID if it has one,
	 * else its qualified name.
	 *
	 * @param  table  The table.
	 */
	public String getName(TableObject table)
	{
		if (table.getHasCorrelationID())
			return table.getCorrelationID();
		return table.getName(false);
	}

	/**
	 * Returns the name that the statement calls the column by.
	 *
	 * @param  column  The column.
	 */
	public String getName(ColumnObject column)
	{
		return column.getName();
	}
}
