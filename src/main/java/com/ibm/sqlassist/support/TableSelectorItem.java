package com.ibm.sqlassist.support;

import java.util.Objects;

import javax.swing.ImageIcon;

/**
 * A table in a table selector: schema, name and the alias (correlation name) given to it.
 */
public class TableSelectorItem extends SelectorItem
{
	/** The row height that shows the schema icon whole. */
	public static final int SCHEMA_ICON_VISIBLE_HEIGHT = 18;

	private static ImageIcon schemaIcon;
	private static ImageIcon tableIcon;

	private final String schemaName;
	private final String name;
	private String aliasName;

	/**
	 * @param  newSchemaName  The schema name, "" for none.
	 * @param  newName  The unqualified table name.
	 */
	public TableSelectorItem(String newSchemaName, String newName)
	{
		this(newSchemaName, newName, "");
	}

	/**
	 * @param  newSchemaName  The schema name, "" for none.
	 * @param  newName  The unqualified table name.
	 * @param  newAliasName  The alias, "" for none.
	 */
	public TableSelectorItem(String newSchemaName, String newName, String newAliasName)
	{
		schemaName = newSchemaName;
		name = newName;
		aliasName = newAliasName;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Returns the alias, or "" when there is none.
	 */
	public String getAliasName()
	{
		return aliasName;
	}

	public void setAliasName(String newAliasName)
	{
		aliasName = newAliasName;
	}

	/**
	 * Returns schema.name, or name when there is no schema.
	 */
	public String getFullName()
	{
		return schemaName.equals("") ? name : schemaName + "." + name;
	}

	public TableSelectorItem copy()
	{
		return new TableSelectorItem(schemaName, name, aliasName);
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof TableSelectorItem))
			return false;
		TableSelectorItem item = (TableSelectorItem)other;
		return schemaName.equals(item.schemaName) && name.equals(item.name)
				&& aliasName.equals(item.aliasName);
	}

	public int hashCode()
	{
		return Objects.hash(schemaName, name, aliasName);
	}

	public String toString()
	{
		return getFullName();
	}

	public static ImageIcon getSchemaIcon()
	{
		return schemaIcon;
	}

	public static void setSchemaIcon(ImageIcon newSchemaIcon)
	{
		schemaIcon = newSchemaIcon;
	}

	public static ImageIcon getTableIcon()
	{
		return tableIcon;
	}

	public static void setTableIcon(ImageIcon newTableIcon)
	{
		tableIcon = newTableIcon;
	}
}
