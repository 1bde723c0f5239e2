/*
 * Switches the statement type with its radio buttons, and picks tables in the single-table list
 * that Insert, Update and Delete show in place of the multi-table chooser, checking the SQL text
 * each time.
 */
package com.ibm.sqlassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ibm.sqlassist.view.TableNSelector;
import com.ibm.sqlassist.view.TableSelector;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JRadioButton;

import org.junit.Test;

/**
 * The statement type buttons, and the single-table list of Insert, Update and Delete.
 */
public class StatementTypeTest extends SQLAssistTestCase
{
	private void chooseType(String text) throws Exception
	{
		run(() ->
		{
			// All type buttons are taken to share the parent of the first radio button found.
			for (Component button : find(panel, JRadioButton.class).getParent().getComponents())
			{
				if (((JRadioButton)button).getText().equals(text))
					((JRadioButton)button).doClick();
			}
		});
	}

	private void pickTable(String table) throws Exception
	{
		run(() ->
		{
			JList list = find(find(panel, TableSelector.class), JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++)
			{
				// Matches on the item's text; setting the index fires the list's selection as a
				// user's choice would.
				if (list.getModel().getElementAt(i).toString().equals(table))
					list.setSelectedIndex(i);
			}
		});
		waitForSQL(table);
	}

	@Test
	public void singleTableListServesInsertUpdateAndDelete() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		addTable("HR", "DEPT", "HR.DEPT");
		chooseType("Insert");
		assertEquals("INSERT INTO\n   HR.EMP", sqlText());
		// Insert takes the first chosen table.
		assertNull(onEdt(() -> find(panel, TableNSelector.class)));

		// SALES.EMP can be picked even though it was never chosen on the Tables tab.
		pickTable("SALES.EMP");
		assertEquals("INSERT INTO\n   SALES.EMP", sqlText());
		chooseType("Update");
		assertEquals("UPDATE\n   SALES.EMP", sqlText());
		chooseType("Delete");
		pickTable("HR.DEPT");
		assertEquals("DELETE FROM\n   HR.DEPT", sqlText());
		assertFalse(onEdt(() -> panel.getNotebook().indexOfTab("Columns") >= 0));

		chooseType("Select");
		assertEquals("SELECT\n   *\nFROM\n   HR.DEPT", sqlText());
		// Back on Select, the table picked last is the only chosen table, shown by its name.
		assertEquals("DEPT", onEdt(() -> selectedTables().getValueAt(0, 0)));
		addTable("HR", "EMP", "HR.EMP");
	}

	@Test
	public void selectUniqueSelectsDistinctRows() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		chooseType("Select Unique");
		assertEquals("SELECT DISTINCT\n   *\nFROM\n   HR.EMP", sqlText());
	}
}
