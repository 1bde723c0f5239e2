package com.ibm.sqlassist;

import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.NotebookTabPanelComponent;
import com.ibm.sqlassist.common.QueryObject;
import com.ibm.sqlassist.common.SQLAssistStrings;
import com.ibm.sqlassist.common.Utilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The Logon tab: connects to a database over JDBC and fetches its tables.
 */
public class SQLAssistLogonPanel extends NotebookTabPanelComponent
{
	public static final String TITLE = SQLAssistStrings.getText(SQLAssistStrings.NotebookLogonTab);

	final JTextField urlField = new JTextField(40);
	final JTextField userField = new JTextField(20);
	final JPasswordField passwordField = new JPasswordField(20);
	final JButton connectButton = new JButton(SQLAssistStrings.getText(
			SQLAssistStrings.LogonConnectButton));
	private boolean supportSchema = false;

	/**
	 * @param  newResource  The object which stores all the common application data.
	 */
	public SQLAssistLogonPanel(SQLAssistPanel newResource)
	{
		// No insert-after entries: the notebook always places this tab first.
		super(newResource, TITLE);
	}

	public void build()
	{
		JPanel labels = new JPanel(new GridLayout(3, 1, 5, 5));
		JPanel fields = new JPanel(new GridLayout(3, 1, 5, 5));
		labels.add(new JLabel(SQLAssistStrings.getText(SQLAssistStrings.LogonURL)));
		labels.add(new JLabel(SQLAssistStrings.getText(SQLAssistStrings.LogonUserID)));
		labels.add(new JLabel(SQLAssistStrings.getText(SQLAssistStrings.LogonPassword)));
		fields.add(urlField);
		fields.add(userField);
		fields.add(passwordField);

		JPanel form = new JPanel(new BorderLayout(10, 10));
		form.add(labels, BorderLayout.WEST);
		form.add(fields, BorderLayout.CENTER);
		form.add(connectButton, BorderLayout.SOUTH);
		connectButton.addActionListener(e -> connect());

		setLayout(new BorderLayout(10, 10));
		add(form, BorderLayout.NORTH);
		add(buildStatusbarPanel(), BorderLayout.SOUTH);
		setIsBuilt(true);
	}

	/**
	 * Fills in the logon fields.
	 *
	 * @param  url  The JDBC URL.
	 * @param  user  The user ID.
	 * @param  password  The password.
	 */
	public void setLogon(String url, String user, String password)
	{
		urlField.setText(url);
		userField.setText(user);
		passwordField.setText(password);
	}

	/**
	 * Returns whether the connected database qualifies tables with schemas.
	 */
	public boolean getSupportSchema()
	{
		return supportSchema;
	}

	/**
	 * Connects, fetches the tables the way the Tables tab does, and refills the Tables tab.
	 */
	void connect()
	{
		QueryObject query = getResource().getQuery();
		try
		{
			Connection connection = DriverManager.getConnection(urlField.getText(),
					userField.getText(), new String(passwordField.getPassword()));
			DatabaseObject database = new DatabaseObject(connection);
			supportSchema = connection.getMetaData().supportsSchemasInTableDefinitions();
			query.setDatabase(database);
			if (supportSchema)
				database.retrieveSchemas(query.getSchema(), query.getTableNamePattern());
			else
				database.retrieveTables(query.getSchema(), query.getTableNamePattern());
		}
		catch (SQLException e)
		{
			getResource().handleException(e);
			return;
		}
		setStatus(Utilities.getText(SQLAssistStrings.LogonConnectedMessage,
				new Object[]{urlField.getText()}));

		SQLAssistNotebook notebook = getResource().getNotebook();
		for (int i = 1; i < notebook.getTabCount(); i++)
			notebook.setEnabledAt(i, true);
		SQLAssistTablesPanel tables = notebook.getTables();
		if (tables.isBuilt())
		{
			tables.clearSelectedTables();
			tables.populateTables();
		}
		// Drops the joins of the tables cleared, and brings the SQL text up to date.
		notebook.getJoin().refreshJoinTables();
	}
}
