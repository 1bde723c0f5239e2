package com.ibm.sqlassist;

import com.ibm.sqlassist.common.JoinObject;
import com.ibm.sqlassist.common.QueryObject;
import com.ibm.sqlassist.common.SQLAssistProperties;
import com.ibm.sqlassist.common.SQLAssistStrings;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The query builder: the statement type buttons, the notebook of tabs and the SQL text.
 */
public class SQLAssistPanel extends JPanel
{
	private final Applet applet;
	private final QueryObject query = new QueryObject();
	private final SQLAssistProperties properties = new SQLAssistProperties();
	final JTextArea sqlText = new JTextArea(8, 60);
	private final SQLAssistNotebook notebook;
	private JPanel typePanel;

	/**
	 * @param  newApplet  The applet that shows the panel, or null in an application.
	 */
	public SQLAssistPanel(Applet newApplet)
	{
		super(new BorderLayout(5, 5));
		applet = newApplet;
		notebook = new SQLAssistNotebook(this);
		sqlText.setEditable(false);
		add(notebook, BorderLayout.CENTER);
		add(new JScrollPane(sqlText), BorderLayout.SOUTH);
	}

	/**
	 * The statement type row is built when the panel is first shown, so that it follows the
	 * Tables tab's display and enable properties set after construction.
	 */
	public void addNotify()
	{
		super.addNotify();
		if (typePanel == null && notebook.getTables().getDisplayStatementType())
		{
			SQLAssistTablesPanel tables = notebook.getTables();
			typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			ButtonGroup group = new ButtonGroup();
			addTypeButton(group, SQLAssistStrings.TypeSelect, 0, false,
					tables.getDisplaySelect(), tables.getEnableSelect());
			addTypeButton(group, SQLAssistStrings.TypeSelectUnique, 0, true,
					tables.getDisplaySelectUnique(), tables.getEnableSelectUnique());
			addTypeButton(group, SQLAssistStrings.TypeInsert, 2, false,
					tables.getDisplayInsert(), tables.getEnableInsert());
			addTypeButton(group, SQLAssistStrings.TypeUpdate, 3, false,
					tables.getDisplayUpdate(), tables.getEnableUpdate());
			addTypeButton(group, SQLAssistStrings.TypeDelete, 4, false,
					tables.getDisplayDelete(), tables.getEnableDelete());
			add(typePanel, BorderLayout.NORTH);
		}
	}

	private void addTypeButton(ButtonGroup group, String key, int type, boolean distinct,
			boolean display, boolean enable)
	{
		JRadioButton button = new JRadioButton(SQLAssistStrings.getText(key),
				query.getType() == type && query.getSelectDistinct() == distinct);
		button.setVisible(display);
		button.setEnabled(enable);
		button.addActionListener(e ->
		{
			query.setType(type);
			query.setSelectDistinct(distinct);
			notebook.reset();
		});
		group.add(button);
		typePanel.add(button);
	}

	public Applet getApplet()
	{
		return applet;
	}

	public QueryObject getQuery()
	{
		return query;
	}

	public SQLAssistNotebook getNotebook()
	{
		return notebook;
	}

	public SQLAssistProperties getProperties()
	{
		return properties;
	}

	/**
	 * Brings the tabs that show columns, and the SQL text, up to date.
	 */
	public void refresh()
	{
		if (notebook.getFields().isBuilt())
			notebook.getFields().getProperties();
		if (notebook.getCondition().isBuilt())
			notebook.getCondition().getProperties();
		sqlText.setText(getSQL());
	}

	/**
	 * Returns the statement: the Tables tab's text, then a WHERE clause with the joins that the
	 * table list does not write as JOIN syntax and the conditions.
	 */
	public String getSQL()
	{
		Vector<String> predicates = new Vector<>();
		int type = query.getType();
		Vector<JoinObject> joins = notebook.getJoin().getJoins();
		if (type == 0 || type == 1)
		{
			// The Tables tab writes JOIN syntax only when some join is outer and it is not Oracle.
			boolean outer = false;
			for (JoinObject join : joins)
				outer |= join.isOuterJoin();
			if (!outer || query.getDatabase().isOracle())
			{
				for (JoinObject join : joins)
					predicates.addElement(SQLAssistJoinPanel.getPredicate(query, join));
			}
		}
		if (type != 2)
			predicates.addAll(notebook.getCondition().getConditions());

		String sql = notebook.getTables().getSQL();
		if (predicates.size() > 0)
			sql = sql + "\nWHERE\n   " + String.join("\n   AND ", predicates);
		return sql;
	}

	public void handleException(Exception exception)
	{
		displayExceptionDialog(exception.getMessage());
	}

	/**
	 * Shows an error message in a dialog that the user closes.
	 *
	 * @param  message  The message.
	 */
	public void displayExceptionDialog(String message)
	{
		JOptionPane.showMessageDialog(this, message, SQLAssistStrings.getText(
				SQLAssistStrings.ErrorTitle), JOptionPane.ERROR_MESSAGE);
	}
}
