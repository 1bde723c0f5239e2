package com.ibm.sqlassist.common;

import java.text.MessageFormat;
import java.util.Arrays;

public class Utilities
{
	/**
	 * Returns a text of SQLAssistStrings formatted with the arguments.
	 *
	 * @param  key  The key of the text.
	 * @param  args  The values for its {0}, {1} and so on.
	 */
	public static String getText(String key, Object[] args)
	{
		return MessageFormat.format(SQLAssistStrings.getText(key), args);
	}

	/**
	 * Returns the elements as one string, or "null" for a null array.
	 *
	 * @param  array  The array.
	 */
	public static String arrayToString(String[] array)
	{
		return Arrays.toString(array);
	}
}
