package com.ibm.sqlassist.support;

public class DBIdentifierParser
{
	/**
	 * Splits a table ID at its first dot outside double quotes; the inverse of
	 * TableSelectorItem.getFullName().
	 *
	 * @param  tableId  A schema.table or table name.
	 *
	 * @return  {schema, table}, with "" for the schema when there is none.
	 */
	public static String[] parseTableId(String tableId)
	{
		boolean quoted = false;
		for (int i = 0; i < tableId.length(); i++)
		{
			char c = tableId.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (c == '.' && !quoted)
				return new String[]{tableId.substring(0, i), tableId.substring(i + 1)};
		}
		return new String[]{"", tableId};
	}
}
