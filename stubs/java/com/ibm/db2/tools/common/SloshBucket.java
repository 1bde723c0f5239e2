/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Moves items from a tree of available items to a table of chosen ones. An added item stays
 * available, so it can be added again.
 */
public abstract class SloshBucket extends JPanel implements ActionListener
{
	private final SloshBucketDefaultTree left;
	private final SloshBucketAbstractTable right;
	private final SloshBucket4ButtonsPanel buttons = new SloshBucket4ButtonsPanel(this);

	/**
	 * @param  newLeft  The available items.
	 * @param  newRight  The chosen items.
	 */
	public SloshBucket(SloshBucketDefaultTree newLeft, SloshBucketAbstractTable newRight)
	{
		super(new GridBagLayout());
		left = newLeft;
		right = newRight;
		left.bucket = this;
		right.bucket = this;

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		add(left, constraints);
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		add(buttons, constraints);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		add(right, constraints);
		updateButtons();
	}

	/**
	 * Converts an item of the left side into a row of the right side.
	 *
	 * @param  leftItem  The path of a tree item.
	 */
	protected abstract Object[] leftToRight(Object[] leftItem);

	public void actionPerformed(ActionEvent event)
	{
		int button = Integer.parseInt(event.getActionCommand());
		if (button < 2)
		{
			for (Object item : (button == 0) ? left.getSelectedItems() : left.getAllItems())
				right.addItem(leftToRight((Object[])item));
		}
		else
			right.removeItems(button == 3);
		updateButtons();
	}

	/**
	 * @param  index  The buttons panel; there is one, index 0.
	 */
	public JPanel getButtonsPanel(int index)
	{
		return buttons;
	}

	public SloshBucketDefaultTree getLeft()
	{
		return left;
	}

	public SloshBucketAbstractTable getRight()
	{
		return right;
	}

	void updateButtons()
	{
		buttons.getComponent(0).setEnabled(left.getSelectedItems().size() > 0);
		buttons.getComponent(1).setEnabled(left.getAllItems().size() > 0);
		buttons.getComponent(2).setEnabled(right.getContainer().getSelectedRowCount() > 0);
		buttons.getComponent(3).setEnabled(right.getContainer().getRowCount() > 0);
	}
}
