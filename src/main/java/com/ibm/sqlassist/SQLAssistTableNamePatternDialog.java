/*
 * Shows a modal form holding the query's table name pattern and one check box for each table type
 * the database reports, checked when that type is already among those chosen. On OK a blank
 * pattern is refused with an error message and the dialog stays open; otherwise the pattern and
 * the checked types are written back to the query and its database. Cancel closes without changing
 * either.
 */
package com.ibm.sqlassist;

import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.SQLAssistStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Lets the user set the table name pattern and the table types that the Tables tab lists.
 */
public class SQLAssistTableNamePatternDialog extends JDialog
{
	private final SQLAssistPanel resource;
	JTextField patternField;
	JCheckBox[] typeBoxes;
	JButton okButton = new JButton(SQLAssistStrings.getText(SQLAssistStrings.OKButton));
	JButton cancelButton = new JButton(SQLAssistStrings.getText(SQLAssistStrings.CancelButton));

	/**
	 * @param  newResource  The object which stores all the common application data.
	 */
	public SQLAssistTableNamePatternDialog(SQLAssistPanel newResource)
	{
		super(SwingUtilities.getWindowAncestor(newResource),
				SQLAssistStrings.getText(SQLAssistStrings.PatternDialogTitle),
				ModalityType.APPLICATION_MODAL);
		resource = newResource;
		DatabaseObject database = resource.getQuery().getDatabase();

		// The field starts with the current pattern, so OK without edits keeps it.
		patternField = new JTextField(resource.getQuery().getTableNamePattern(), 20);
		JPanel patternRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		patternRow.add(new JLabel(SQLAssistStrings.getText(SQLAssistStrings.PatternLabel)));
		patternRow.add(patternField);

		String[] types = database.getTableTypes();
		// A type is checked only when its text equals a reported type exactly.
		List<String> chosen = Arrays.asList(database.getTable_Type());
		typeBoxes = new JCheckBox[types.length];
		JPanel typePanel = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < types.length; i++)
		{
			typeBoxes[i] = new JCheckBox(types[i], chosen.contains(types[i]));
			typePanel.add(typeBoxes[i]);
		}

		okButton.addActionListener(e -> ok());
		cancelButton.addActionListener(e -> dispose());
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonRow.add(okButton);
		buttonRow.add(cancelButton);

		add(patternRow, BorderLayout.NORTH);
		add(typePanel, BorderLayout.CENTER);
		add(buttonRow, BorderLayout.SOUTH);
		pack();
	}

	private void ok()
	{
		String pattern = patternField.getText();
		// Only the check trims: a pattern of spaces is refused, while " A%" is stored as typed,
		// leading space included.
		if (pattern.trim().equals(""))
		{
			resource.displayExceptionDialog(SQLAssistStrings.getText(
					SQLAssistStrings.PatternEmptyMessage));
			return;
		}
		resource.getQuery().setTableNamePattern(pattern);
		Vector<String> types = new Vector<>();
		// Types are gathered in box order; with TABLE and VIEW listed and only VIEW checked the
		// array is {VIEW}, and with none checked it is empty.
		for (JCheckBox box : typeBoxes)
		{
			if (box.isSelected())
				types.addElement(box.getText());
		}
		resource.getQuery().getDatabase().setTable_Type(types.toArray(new String[0]));
		dispose();
	}
}
