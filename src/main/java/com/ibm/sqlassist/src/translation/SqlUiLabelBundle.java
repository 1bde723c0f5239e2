package com.ibm.sqlassist.src.translation;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The texts of the view classes, read from the bundle SqlUiLabels.properties beside this class.
 */
public class SqlUiLabelBundle
{
	private static final ResourceBundle bundle =
			ResourceBundle.getBundle("com.ibm.sqlassist.src.translation.SqlUiLabels");

	/**
	 * @param  key  The key of the text.
	 * @param  args  The values for its {0}, {1} and so on, or null.
	 */
	public static String getString(String key, Object[] args)
	{
		return MessageFormat.format(bundle.getString(key), args);
	}
}
