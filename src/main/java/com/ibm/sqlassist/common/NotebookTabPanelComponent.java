package com.ibm.sqlassist.common;

import com.ibm.sqlassist.SQLAssistPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A tab of the query notebook. The notebook builds it the first time it is shown, and places it
 * after the tab titled getInsertAfterTab()[type] for each statement type, or leaves it out where
 * that entry is null.
 */
public abstract class NotebookTabPanelComponent extends JPanel
{
	private final SQLAssistPanel resource;
	private final String title;
	private final String[] insertAfterTab = new String[5];
	private boolean built = false;
	private final JLabel statusLabel = new JLabel(" ");

	/**
	 * @param  newResource  The object which stores all the common application data.
	 * @param  newTitle  The tab title.
	 */
	public NotebookTabPanelComponent(SQLAssistPanel newResource, String newTitle)
	{
		resource = newResource;
		title = newTitle;
	}

	public SQLAssistPanel getResource()
	{
		return resource;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Returns the title of the tab that this one follows, one entry per statement type.
	 */
	public String[] getInsertAfterTab()
	{
		return insertAfterTab;
	}

	/**
	 * Lays out the tab; calls setIsBuilt(true) when done.
	 */
	public abstract void build();

	/**
	 * Brings the tab up to date with the stored values and the query.
	 */
	public void getProperties()
	{
	}

	/**
	 * Stores the values that are kept for the next run.
	 */
	public void putProperties()
	{
	}

	/**
	 * The statement type has changed.
	 */
	public void reset()
	{
	}

	/**
	 * The user has left the tab.
	 */
	public void lostFocus()
	{
	}

	public boolean isBuilt()
	{
		return built;
	}

	public void setIsBuilt(boolean newBuilt)
	{
		built = newBuilt;
	}

	public JPanel buildStatusbarPanel()
	{
		JPanel statusbar = new JPanel(new BorderLayout());
		statusbar.add(statusLabel, BorderLayout.CENTER);
		return statusbar;
	}

	public void setStatus(String status)
	{
		// A blank keeps the status bar's height while there is nothing to say.
		statusLabel.setText(status.equals("") ? " " : status);
	}

	public void setStatus()
	{
		setStatus("");
	}
}
