/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common;

import javax.swing.JLabel;

/**
 * A label whose text wraps at a forced width.
 */
public class MultiLineLabel extends JLabel
{
	private final String plainText;

	public MultiLineLabel(String text)
	{
		super(text);
		plainText = text;
	}

	/**
	 * @param  width  The width in pixels at which the text wraps.
	 */
	public void setForcedWidth(int width)
	{
		setText("<html><body style='width: " + width + "px'>" + plainText + "</body></html>");
	}
}
