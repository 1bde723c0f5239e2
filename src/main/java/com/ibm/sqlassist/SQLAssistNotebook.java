package com.ibm.sqlassist;

import com.ibm.sqlassist.common.NotebookTabPanelComponent;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The tabs of the query builder. The Logon tab is always first; every other tab follows the tab
 * that its getInsertAfterTab() names for the statement type. A tab is built the first time it is
 * shown.
 */
public class SQLAssistNotebook extends JTabbedPane implements ChangeListener
{
	private final SQLAssistPanel resource;
	private final SQLAssistLogonPanel logon;
	private final SQLAssistTablesPanel tables;
	private final SQLAssistFieldsPanel fields;
	private final SQLAssistJoinPanel join;
	private final SQLAssistConditionPanel condition;
	private final NotebookTabPanelComponent[] tabs;
	private NotebookTabPanelComponent shownTab;
	private boolean placingTabs = false;

	/**
	 * @param  newResource  The object which stores all the common application data.
	 */
	public SQLAssistNotebook(SQLAssistPanel newResource)
	{
		resource = newResource;
		logon = new SQLAssistLogonPanel(resource);
		tables = new SQLAssistTablesPanel(resource);
		fields = new SQLAssistFieldsPanel(resource);
		join = new SQLAssistJoinPanel(resource);
		condition = new SQLAssistConditionPanel(resource);
		tabs = new NotebookTabPanelComponent[]{logon, tables, fields, join, condition};
		addChangeListener(this);
		placeTabs();
	}

	/**
	 * Places the tabs for the statement type, keeping the shown tab where it stays. Until there
	 * is a database only the Logon tab can be chosen.
	 */
	private void placeTabs()
	{
		int type = resource.getQuery().getType();
		placingTabs = true;
		removeAll();
		addTab(logon.getTitle(), logon);
		Vector<NotebookTabPanelComponent> waiting = new Vector<>();
		for (int i = 1; i < tabs.length; i++)
		{
			if (tabs[i].getInsertAfterTab()[type] != null)
				waiting.addElement(tabs[i]);
		}
		// A tab can follow a tab that is placed later, so passes repeat while one is placed.
		boolean placed = true;
		while (placed)
		{
			placed = false;
			for (NotebookTabPanelComponent tab : new Vector<>(waiting))
			{
				int after = indexOfTab(tab.getInsertAfterTab()[type]);
				if (after >= 0)
				{
					insertTab(tab.getTitle(), null, tab, null, after + 1);
					setEnabledAt(after + 1, resource.getQuery().getDatabase() != null);
					waiting.removeElement(tab);
					placed = true;
				}
			}
		}
		placingTabs = false;
		if (shownTab != null && indexOfComponent(shownTab) >= 0)
			setSelectedComponent(shownTab);
		else
			setSelectedIndex(0);
		stateChanged(null);
	}

	/**
	 * Builds the shown tab the first time, and tells the tab that was left.
	 */
	public void stateChanged(ChangeEvent event)
	{
		if (placingTabs)
			return;
		NotebookTabPanelComponent tab = (NotebookTabPanelComponent)getSelectedComponent();
		if (shownTab != null && shownTab != tab)
			shownTab.lostFocus();
		shownTab = tab;
		if (!tab.isBuilt())
			tab.build();
	}

	/**
	 * The statement type has changed: places the tabs again and resets those built.
	 */
	public void reset()
	{
		placeTabs();
		for (NotebookTabPanelComponent tab : tabs)
		{
			if (tab.isBuilt())
				tab.reset();
		}
		resource.refresh();
		revalidate();
		repaint();
	}

	public SQLAssistLogonPanel getLogon()
	{
		return logon;
	}

	public SQLAssistTablesPanel getTables()
	{
		return tables;
	}

	public SQLAssistFieldsPanel getFields()
	{
		return fields;
	}

	public SQLAssistJoinPanel getJoin()
	{
		return join;
	}

	public SQLAssistConditionPanel getCondition()
	{
		return condition;
	}
}
