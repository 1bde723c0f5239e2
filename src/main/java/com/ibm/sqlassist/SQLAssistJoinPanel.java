package com.ibm.sqlassist;

import com.ibm.sqlassist.common.ColumnObject;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.JoinObject;
import com.ibm.sqlassist.common.NotebookTabPanelComponent;
import com.ibm.sqlassist.common.QueryObject;
import com.ibm.sqlassist.common.SQLAssistStrings;
import com.ibm.sqlassist.common.TableObject;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Join tab: joins of a column of one selected table to a column of another.
 */
public class SQLAssistJoinPanel extends NotebookTabPanelComponent
{
	static final String[] OPERATORS = {"=", "<>", "<", ">", "<=", ">="};

	private final Vector<JoinObject> joins = new Vector<>();
	JComboBox<String> table1Combo = new JComboBox<>();
	JComboBox<String> column1Combo = new JComboBox<>();
	JComboBox<String> operatorCombo = new JComboBox<>(OPERATORS);
	JComboBox<String> table2Combo = new JComboBox<>();
	JComboBox<String> column2Combo = new JComboBox<>();
	// The index of an entry is its join type.
	JComboBox<String> joinTypeCombo = new JComboBox<>(new String[]{
			SQLAssistStrings.getText(SQLAssistStrings.JoinTypeInner),
			SQLAssistStrings.getText(SQLAssistStrings.JoinTypeLeft),
			SQLAssistStrings.getText(SQLAssistStrings.JoinTypeRight),
			SQLAssistStrings.getText(SQLAssistStrings.JoinTypeFull)});
	JButton joinButton = new JButton(SQLAssistStrings.getText(SQLAssistStrings.JoinButton));
	JList<String> joinList = new JList<>();

	/**
	 * @param  newResource  The object which stores all the common application data.
	 */
	public SQLAssistJoinPanel(SQLAssistPanel newResource)
	{
		super(newResource, SQLAssistStrings.getText(SQLAssistStrings.NotebookJoinTab));
		String columnsTab = SQLAssistStrings.getText(SQLAssistStrings.NotebookColumnsTab);
		getInsertAfterTab()[0] = columnsTab;
		getInsertAfterTab()[1] = columnsTab;
	}

	public Vector<JoinObject> getJoins()
	{
		return joins;
	}

	public void build()
	{
		setLayout(new BorderLayout(5, 5));
		table1Combo.addActionListener(e -> fillColumns(getResource().getQuery().getDatabase(),
				table1Combo, column1Combo));
		table2Combo.addActionListener(e -> fillColumns(getResource().getQuery().getDatabase(),
				table2Combo, column2Combo));
		joinButton.addActionListener(e -> addJoin());

		JPanel columnsRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		columnsRow.add(table1Combo);
		columnsRow.add(column1Combo);
		columnsRow.add(operatorCombo);
		columnsRow.add(table2Combo);
		columnsRow.add(column2Combo);
		JPanel typeRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		typeRow.add(joinTypeCombo);
		typeRow.add(joinButton);
		JPanel choices = new JPanel(new GridLayout(2, 1));
		choices.add(columnsRow);
		choices.add(typeRow);
		add(choices, BorderLayout.NORTH);
		add(new JScrollPane(joinList), BorderLayout.CENTER);
		add(buildStatusbarPanel(), BorderLayout.SOUTH);
		// Marked built first, so that the refresh fills the boxes.
		setIsBuilt(true);
		refreshJoinTables();
	}

	/**
	 * Drops the joins of tables no longer selected, fills the boxes with the selected tables
	 * when built, and brings the SQL text up to date.
	 */
	public void refreshJoinTables()
	{
		SQLAssistTablesPanel tables = getResource().getNotebook().getTables();
		Vector<TableObject> selected = getSelectedTables(getResource());
		joins.removeIf(join -> !selected.contains(join.getJoinTable1().getTable())
				|| !selected.contains(join.getJoinTable2().getTable()));
		if (isBuilt())
		{
			// The table boxes' listeners fill the column boxes.
			tables.populateSelectedDatabaseTables(table1Combo, false);
			tables.populateSelectedDatabaseTables(table2Combo, false);
			listJoins();
		}
		getResource().refresh();
	}

	/**
	 * Returns the selected tables. A table and its clone are different tables, so callers
	 * compare them by identity.
	 *
	 * @param  resource  The object which stores all the common application data.
	 */
	static Vector<TableObject> getSelectedTables(SQLAssistPanel resource)
	{
		Vector<TableObject> selected = new Vector<>();
		String[] names = resource.getNotebook().getTables().getSelectedDatabaseTables();
		if (names != null)
		{
			for (String name : names)
				selected.addElement(resource.getQuery().getDatabase().getTable(name));
		}
		return selected;
	}

	/**
	 * Fills a column box with the columns of the table chosen in a table box.
	 *
	 * @param  database  The database of the tables.
	 * @param  tableCombo  The table box.
	 * @param  columnCombo  The column box.
	 */
	static void fillColumns(DatabaseObject database, JComboBox<String> tableCombo,
			JComboBox<String> columnCombo)
	{
		columnCombo.removeAllItems();
		if (tableCombo.getSelectedItem() != null)
		{
			for (ColumnObject column : database.getTable((String)tableCombo.getSelectedItem())
					.getColumns())
				columnCombo.addItem(column.getName());
		}
	}

	private TableObject getTable(JComboBox<String> tableCombo)
	{
		return getResource().getQuery().getDatabase().getTable((String)tableCombo.getSelectedItem());
	}

	private void addJoin()
	{
		// The column boxes list the tables' columns in order.
		joins.addElement(new JoinObject(
				getTable(table1Combo).getColumns().elementAt(column1Combo.getSelectedIndex()),
				(String)operatorCombo.getSelectedItem(),
				getTable(table2Combo).getColumns().elementAt(column2Combo.getSelectedIndex()),
				joinTypeCombo.getSelectedIndex()));
		listJoins();
		getResource().refresh();
	}

	/**
	 * Returns the join's comparison as the WHERE clause writes it: name1.col1 op name2.col2.
	 *
	 * @param  query  The query, which names the tables and columns.
	 * @param  join  The join.
	 */
	static String getPredicate(QueryObject query, JoinObject join)
	{
		return query.getName(join.getJoinTable1().getTable()) + "."
				+ query.getName(join.getJoinCol1()) + " " + join.getJoinOperator() + " "
				+ query.getName(join.getJoinTable2().getTable()) + "."
				+ query.getName(join.getJoinCol2());
	}

	private void listJoins()
	{
		QueryObject query = getResource().getQuery();
		Vector<String> lines = new Vector<>();
		for (JoinObject join : joins)
		{
			lines.addElement(getPredicate(query, join) + " ("
					+ joinTypeCombo.getItemAt(join.getJoinType()) + ")");
		}
		joinList.setListData(lines);
	}
}
