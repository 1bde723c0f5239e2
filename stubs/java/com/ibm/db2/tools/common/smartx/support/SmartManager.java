/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common.smartx.support;

/**
 * Policies that every SmartField applies while the user types.
 */
public class SmartManager
{
	private static boolean upperPolicy = false;

	/**
	 * @param  upper  True to upper-case typed names outside double quotes.
	 */
	public static void setUpperPolicy(boolean upper)
	{
		upperPolicy = upper;
	}

	public static boolean getUpperPolicy()
	{
		return upperPolicy;
	}
}
