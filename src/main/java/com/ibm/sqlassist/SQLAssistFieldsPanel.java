package com.ibm.sqlassist;

import com.ibm.sqlassist.common.ColumnObject;
import com.ibm.sqlassist.common.NotebookTabPanelComponent;
import com.ibm.sqlassist.common.QueryObject;
import com.ibm.sqlassist.common.SQLAssistStrings;
import com.ibm.sqlassist.common.TableObject;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The Columns tab: the columns of the selected tables, of which the user chooses those that the
 * Select returns.
 */
public class SQLAssistFieldsPanel extends NotebookTabPanelComponent
{
	JList<String> columnList = new JList<>();
	// The column of each entry, by which a choice is kept when its table is renamed.
	private Vector<ColumnObject> columns = new Vector<>();
	// Set while the list is reloaded, since the refresh that a user's choice starts reloads it.
	private boolean loading = false;

	/**
	 * @param  newResource  The object which stores all the common application data.
	 */
	public SQLAssistFieldsPanel(SQLAssistPanel newResource)
	{
		super(newResource, SQLAssistStrings.getText(SQLAssistStrings.NotebookColumnsTab));
		getInsertAfterTab()[0] = SQLAssistTablesPanel.TITLE;
		getInsertAfterTab()[1] = SQLAssistTablesPanel.TITLE;
	}

	public void build()
	{
		setLayout(new BorderLayout(5, 5));
		// A drag is one choice, so only its end refreshes.
		columnList.addListSelectionListener(e ->
		{
			if (!loading && !e.getValueIsAdjusting())
				getResource().refresh();
		});
		add(new JLabel(SQLAssistStrings.getText(SQLAssistStrings.FieldsInstructions)),
				BorderLayout.NORTH);
		add(new JScrollPane(columnList), BorderLayout.CENTER);
		add(buildStatusbarPanel(), BorderLayout.SOUTH);
		getProperties();
		setIsBuilt(true);
	}

	/**
	 * Lists the columns of the selected tables again; those chosen stay chosen while listed.
	 */
	public void getProperties()
	{
		QueryObject query = getResource().getQuery();
		Vector<String> entries = new Vector<>();
		Vector<ColumnObject> newColumns = new Vector<>();
		for (TableObject table : SQLAssistJoinPanel.getSelectedTables(getResource()))
		{
			if (table != null)
			{
				for (ColumnObject column : table.getColumns())
				{
					entries.addElement(query.getName(table) + "." + query.getName(column));
					newColumns.addElement(column);
				}
			}
		}

		Vector<ColumnObject> chosen = new Vector<>();
		for (int index : columnList.getSelectedIndices())
			chosen.addElement(columns.elementAt(index));
		columns = newColumns;
		loading = true;
		columnList.setListData(entries);
		for (ColumnObject column : chosen)
		{
			int index = newColumns.indexOf(column);
			if (index >= 0)
				columnList.addSelectionInterval(index, index);
		}
		loading = false;
	}

	/**
	 * Returns the column list of the Select: the chosen columns, or * when none is chosen.
	 */
	public String getFieldsSQL()
	{
		if (!isBuilt() || columnList.isSelectionEmpty())
			return "   *";
		return "   " + String.join(",\n   ", columnList.getSelectedValuesList());
	}
}
