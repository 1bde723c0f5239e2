/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common.smartx;

import com.ibm.db2.tools.common.smartx.support.SmartConstraints;
import com.ibm.db2.tools.common.smartx.support.SmartTableModel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A table whose editable columns are edited in SmartFields.
 */
public class SmartTable extends JTable
{
	private final Map<Integer, SmartField> fields = new HashMap<>();
	private final JScrollPane scrollPane = new JScrollPane(this);

	/**
	 * @param  owner  Not used here.
	 * @param  model  The model.
	 * @param  keys  Not used here.
	 * @param  layout  Not used here.
	 * @param  sortable  Not used here.
	 */
	public SmartTable(Object owner, SmartTableModel model, String[] keys, String layout,
			boolean sortable)
	{
		super(model);
	}

	/**
	 * Makes columns editable, each with a SmartField of its own.
	 *
	 * @param  columns  The model indexes of the columns, separated by blanks.
	 */
	public void setColumnsEditable(String columns)
	{
		for (String column : columns.trim().split(" +"))
		{
			SmartField field = new SmartField();
			int index = Integer.parseInt(column);
			fields.put(index, field);
			getColumnModel().getColumn(convertColumnIndexToView(index)).setCellEditor(
					new DefaultCellEditor(field)
			{
				public boolean stopCellEditing()
				{
					// A required field keeps editing until it holds a value.
					return !(field.isRequired() && field.getText().isEmpty())
							&& super.stopCellEditing();
				}
			});
		}
	}

	public boolean isCellEditable(int row, int column)
	{
		return fields.containsKey(convertColumnIndexToModel(column));
	}

	/**
	 * @param  required  True if no editable column may be left empty.
	 */
	public void setRequired(boolean required)
	{
		for (SmartField field : fields.values())
			field.setRequired(required);
	}

	/**
	 * @param  column  The model index of an editable column.
	 */
	public SmartField getEditingComponent(int column)
	{
		return fields.get(column);
	}

	/**
	 * @param  constraints  What the column's field accepts.
	 * @param  callback  Not used here.
	 * @param  column  The model index of an editable column.
	 */
	public void configureCellEditor(SmartConstraints constraints, Object callback, int column)
	{
		fields.get(column).setConstraints(constraints);
	}

	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}
}
