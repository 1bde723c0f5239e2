/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The buttons between the sides of a slosh bucket: add, add all, remove, remove all. The action
 * command of each is its index.
 */
public class SloshBucket4ButtonsPanel extends JPanel
{
	private static final String[] LABELS = {">", ">>", "<", "<<"};

	/**
	 * @param  listener  The listener of the four buttons.
	 */
	public SloshBucket4ButtonsPanel(ActionListener listener)
	{
		super(new GridLayout(0, 1, 5, 5));
		for (int i = 0; i < LABELS.length; i++)
		{
			JButton button = new JButton(LABELS[i]);
			button.setActionCommand("" + i);
			button.addActionListener(listener);
			add(button);
		}
	}

	/**
	 * @param  index  The button to hide: 0 add, 1 add all, 2 remove, 3 remove all.
	 */
	public void setHideComponent(int index)
	{
		getComponent(index).setVisible(false);
	}
}
