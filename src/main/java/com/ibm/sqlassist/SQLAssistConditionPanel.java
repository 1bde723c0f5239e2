package com.ibm.sqlassist;

import com.ibm.sqlassist.common.NotebookTabPanelComponent;
import com.ibm.sqlassist.common.SQLAssistStrings;
import com.ibm.sqlassist.common.TableObject;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The Conditions tab: comparisons of a column with a value, which the WHERE clause joins with
 * AND.
 */
public class SQLAssistConditionPanel extends NotebookTabPanelComponent
{
	// Each condition is its table and the text after the table's name, which is written when
	// the statement is made, so that a renamed table is written with its new name.
	private final Vector<Object[]> conditions = new Vector<>();
	JComboBox<String> tableCombo = new JComboBox<>();
	JComboBox<String> columnCombo = new JComboBox<>();
	JComboBox<String> operatorCombo = new JComboBox<>(SQLAssistJoinPanel.OPERATORS);
	JTextField valueField = new JTextField(15);
	JButton addButton = new JButton(SQLAssistStrings.getText(SQLAssistStrings.ConditionAddButton));
	JList<String> conditionList = new JList<>();

	/**
	 * @param  newResource  The object which stores all the common application data.
	 */
	public SQLAssistConditionPanel(SQLAssistPanel newResource)
	{
		super(newResource, SQLAssistStrings.getText(SQLAssistStrings.NotebookConditionsTab));
		String joinTab = SQLAssistStrings.getText(SQLAssistStrings.NotebookJoinTab);
		getInsertAfterTab()[0] = joinTab;
		getInsertAfterTab()[1] = joinTab;
		getInsertAfterTab()[3] = SQLAssistTablesPanel.TITLE;
		getInsertAfterTab()[4] = SQLAssistTablesPanel.TITLE;
	}

	public Vector<String> getConditions()
	{
		Vector<String> lines = new Vector<>();
		for (Object[] condition : conditions)
		{
			lines.addElement(getResource().getQuery().getName((TableObject)condition[0])
					+ condition[1]);
		}
		return lines;
	}

	public void build()
	{
		setLayout(new BorderLayout(5, 5));
		tableCombo.addActionListener(e -> SQLAssistJoinPanel.fillColumns(
				getResource().getQuery().getDatabase(), tableCombo, columnCombo));
		addButton.addActionListener(e -> addCondition());

		JPanel choices = new JPanel(new FlowLayout(FlowLayout.LEFT));
		choices.add(tableCombo);
		choices.add(columnCombo);
		choices.add(operatorCombo);
		choices.add(new JLabel(SQLAssistStrings.getText(SQLAssistStrings.ConditionValue)));
		choices.add(valueField);
		choices.add(addButton);
		add(choices, BorderLayout.NORTH);
		add(new JScrollPane(conditionList), BorderLayout.CENTER);
		add(buildStatusbarPanel(), BorderLayout.SOUTH);
		getProperties();
		setIsBuilt(true);
	}

	/**
	 * Drops the conditions of tables no longer selected, and fills the table box with the
	 * selected tables again.
	 */
	public void getProperties()
	{
		Vector<TableObject> selected = SQLAssistJoinPanel.getSelectedTables(getResource());
		conditions.removeIf(condition -> !selected.contains(condition[0]));
		conditionList.setListData(getConditions());

		// Every refresh comes here, so the user's column is kept while its table stays.
		Object column = columnCombo.getSelectedItem();
		getResource().getNotebook().getTables().populateSelectedDatabaseTables(tableCombo, false);
		if (column != null)
			columnCombo.setSelectedItem(column);
	}

	private void addCondition()
	{
		String value = valueField.getText().trim();
		if (value.equals(""))
		{
			getResource().displayExceptionDialog(SQLAssistStrings.getText(
					SQLAssistStrings.ConditionEmptyValueMessage));
			return;
		}
		conditions.addElement(new Object[]{getResource().getQuery().getDatabase().getTable(
				(String)tableCombo.getSelectedItem()), "." + columnCombo.getSelectedItem() + " "
				+ operatorCombo.getSelectedItem() + " " + value});
		getResource().refresh();
	}
}
