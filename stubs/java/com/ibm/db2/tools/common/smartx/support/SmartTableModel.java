/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common.smartx.support;

import com.ibm.db2.tools.common.support.AssistTableModel;

/**
 * The model of a SmartTable.
 */
public class SmartTableModel extends AssistTableModel
{
	/**
	 * @param  titles  The column titles.
	 */
	public SmartTableModel(String[] titles)
	{
		super(titles);
	}
}
