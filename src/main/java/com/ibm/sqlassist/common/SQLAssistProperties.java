package com.ibm.sqlassist.common;

import java.text.MessageFormat;
import java.util.Properties;

/**
 * The values kept from one run to the next. A key may be a pattern, such as "103_{0}", that is
 * formatted with arguments.
 */
public class SQLAssistProperties extends Properties
{
	/**
	 * @param  pattern  The key pattern.
	 * @param  value  The value.
	 * @param  args  The arguments that the key pattern is formatted with.
	 */
	public void put(String pattern, String value, String[] args)
	{
		put(MessageFormat.format(pattern, (Object[])args), value);
	}

	/**
	 * @param  pattern  The key pattern.
	 * @param  defaultValue  The value returned when the key is not set.
	 * @param  args  The arguments that the key pattern is formatted with.
	 */
	public String getProperty(String pattern, String defaultValue, String[] args)
	{
		return getProperty(MessageFormat.format(pattern, (Object[])args), defaultValue);
	}
}
