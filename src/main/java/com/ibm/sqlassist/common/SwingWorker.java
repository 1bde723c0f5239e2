package com.ibm.sqlassist.common;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a new thread as soon as it is created, then finished() on the event
 * thread.
 */
public abstract class SwingWorker
{
	private volatile Object value;

	public SwingWorker()
	{
		new Thread(() ->
		{
			value = construct();
			SwingUtilities.invokeLater(this::finished);
		}).start();
	}

	/**
	 * Does the work off the event thread.
	 *
	 * @return  The value that getValue returns afterwards.
	 */
	public abstract Object construct();

	/**
	 * Runs on the event thread once construct has returned.
	 */
	public void finished()
	{
	}

	public Object getValue()
	{
		return value;
	}
}
