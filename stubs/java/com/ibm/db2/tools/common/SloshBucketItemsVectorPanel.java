/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A titled side of a slosh bucket.
 */
public abstract class SloshBucketItemsVectorPanel extends JPanel
{
	/** The bucket that holds this side, set by the bucket. */
	SloshBucket bucket;

	public SloshBucketItemsVectorPanel(String title)
	{
		super(new BorderLayout(5, 5));
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/**
	 * Returns every item of this side.
	 */
	public abstract Vector getAllItems();

	/**
	 * Lets the bucket enable the buttons that act on what is chosen.
	 */
	protected void selectionChanged()
	{
		if (bucket != null)
			bucket.updateButtons();
	}
}
