/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common.smartx.support;

/**
 * What a SmartField accepts: at most a maximum number of characters, and double-quoted
 * (delimited) names only where delimiters are allowed.
 */
public class SmartConstraints
{
	private final boolean required;
	private final int delimiters;
	private int maxLength = Integer.MAX_VALUE;

	/**
	 * @param  newName  The name of the value, such as its column title; not used here.
	 * @param  newRequired  True if a value must be given.
	 * @param  newDelimiters  0 to refuse double quotes; any other value allows them.
	 */
	public SmartConstraints(String newName, boolean newRequired, int newDelimiters)
	{
		required = newRequired;
		delimiters = newDelimiters;
	}

	public boolean getRequired()
	{
		return required;
	}

	public boolean getDelimitersAllowed()
	{
		return delimiters != 0;
	}

	public void setMaxLengthConstraint(int newMaxLength)
	{
		maxLength = newMaxLength;
	}

	public int getMaxLengthConstraint()
	{
		return maxLength;
	}
}
