/*
 * Shows a modal list of the connected database's schemas under a first entry that stands for all
 * schemas. On OK the chosen schema is stored in the query, or null for that first entry, and the
 * Tables tab reloads its list. Names typed into the dialog join only this dialog's list, and
 * Cancel closes without touching the query.
 */
package com.ibm.sqlassist;

import com.ibm.sqlassist.common.SQLAssistStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Lets the user choose the schema whose tables the Tables tab lists, or all schemas.
 */
public class SQLAssistSchemaDialog extends JDialog
{
	private final SQLAssistPanel resource;
	/**
	 * Index 0 holds the all-schemas entry, which ok() turns into null; after it come the
	 * database's schemas, then any names the user added.
	 */
	private final DefaultListModel<String> schemaModel = new DefaultListModel<>();
	JList<String> schemaList = new JList<>(schemaModel);
	JTextField schemaField = new JTextField(15);
	JButton addButton = new JButton(SQLAssistStrings.getText(SQLAssistStrings.SchemaAddButton));
	JButton okButton = new JButton(SQLAssistStrings.getText(SQLAssistStrings.OKButton));
	JButton cancelButton = new JButton(SQLAssistStrings.getText(SQLAssistStrings.CancelButton));

	/**
	 * @param  newResource  The object which stores all the common application data.
	 */
	public SQLAssistSchemaDialog(SQLAssistPanel newResource)
	{
		// The owner is the window that holds the panel, and the dialog blocks the whole
		// application until closed. The query must already hold a database, because its schemas
		// are read below.
		super(SwingUtilities.getWindowAncestor(newResource),
				SQLAssistStrings.getText(SQLAssistStrings.SchemaDialogTitle),
				ModalityType.APPLICATION_MODAL);
		resource = newResource;
		SQLAssistTablesPanel tables = resource.getNotebook().getTables();

		// The first entry stands for all schemas.
		schemaModel.addElement(SQLAssistStrings.getText(SQLAssistStrings.SchemaAll));
		for (String schema : resource.getQuery().getDatabase().getSchemas())
			schemaModel.addElement(schema);
		schemaList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// indexOf gives -1 when the query has no schema or one not in the list, and Math.max turns
		// that into 0, selecting all schemas; a schema found at index 3 stays selected at 3.
		schemaList.setSelectedIndex(Math.max(schemaModel.indexOf(resource.getQuery().getSchema()), 0));

		// Both follow the Tables tab's display properties; with the field hidden, addSchema asks
		// for the name in a prompt instead.
		schemaField.setVisible(tables.getDisplaySchemaTextField());
		addButton.setVisible(tables.getDisplaySchemaAddButton());
		addButton.addActionListener(e -> addSchema());
		okButton.addActionListener(e -> ok());
		cancelButton.addActionListener(e -> dispose());

		JPanel addRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addRow.add(schemaField);
		addRow.add(addButton);
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonRow.add(okButton);
		buttonRow.add(cancelButton);
		JPanel bottom = new JPanel(new GridLayout(2, 1));
		bottom.add(addRow);
		bottom.add(buttonRow);
		add(new JScrollPane(schemaList), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		pack();
	}

	private void addSchema()
	{
		// Without the text field the name is asked for.
		String name = schemaField.isVisible() ? schemaField.getText() : JOptionPane.showInputDialog(
				this, SQLAssistStrings.getText(SQLAssistStrings.SchemaAddPrompt));
		// A cancelled prompt gives null and blank text is ignored; otherwise the trimmed name is
		// appended and selected, so pressing OK next uses it. Duplicate names are not checked.
		if (name != null && !name.trim().equals(""))
		{
			schemaModel.addElement(name.trim());
			schemaList.setSelectedIndex(schemaModel.size() - 1);
		}
	}

	private void ok()
	{
		// Index 0 and no selection (-1) both give null, which stands for every schema.
		resource.getQuery().setSchema(
				schemaList.getSelectedIndex() > 0 ? schemaList.getSelectedValue() : null);
		resource.getNotebook().getTables().refreshTableList();
		dispose();
	}
}
