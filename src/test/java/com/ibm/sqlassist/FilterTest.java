/*
 * Drives the schema filter, table name pattern and Refresh button of the Tables tab as a user
 * would, then checks the available tree and the SQL text. Every tree check goes through tables(),
 * so a schema that a filter hides reads as null.
 */
package com.ibm.sqlassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * The schema filter, table name pattern and refresh buttons of the Tables tab.
 */
public class FilterTest extends SQLAssistTestCase
{
	private String tables(String schema) throws Exception
	{
		return onEdt(() ->
		{
			// Looks up the schema among the root's children by its shown name; with the SAL%
			// filter, SALES gives [EMP] and HR gives null.
			TreeNode node = child((TreeNode)find(panel, JTree.class).getModel().getRoot(), schema);
			return (node == null) ? null : Collections.list(node.children()).toString();
		});
	}

	@Test
	public void schemaFilterShowsTheTablesOfATypedSchema() throws Exception
	{
		run(() -> panel.getNotebook().getTables().setDisplaySchemaTextField(true));
		connect();
		clickLater("Filter Schemas...");
		// clickLater returns at once, so the test polls until the dialog shows.
		SQLAssistSchemaDialog dialog = waitForDialog(SQLAssistSchemaDialog.class);
		run(() ->
		{
			dialog.schemaField.setText("SAL%");
			dialog.addButton.doClick();
			dialog.okButton.doClick();
		});
		// The asserts wait until OK has closed the dialog, so they read the filtered tree.
		waitFor(() -> !dialog.isShowing());
		assertEquals("SAL%", panel.getQuery().getSchema());
		assertEquals("[EMP]", tables("SALES"));
		assertNull(tables("HR"));
	}

	@Test
	public void tableNamePatternFiltersTheTablesAndMustNotBeEmpty() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		clickLater("Filter Tables...");
		SQLAssistTableNamePatternDialog dialog = waitForDialog(SQLAssistTableNamePatternDialog.class);
		run(() -> dialog.patternField.setText(""));
		// OK with an empty pattern opens a modal message, so it is clicked later and closeDialog
		// reads and shuts the message; the pattern dialog stays open for the next try.
		SwingUtilities.invokeLater(() -> dialog.okButton.doClick());
		assertEquals("Type a table name pattern, such as %.", closeDialog());
		run(() ->
		{
			dialog.patternField.setText("D%");
			dialog.okButton.doClick();
		});
		waitFor(() -> !dialog.isShowing());
		assertEquals("[DEPT]", tables("HR"));
		assertNull(tables("SALES"));
		// A chosen table that is no longer listed leaves the statement.
		assertEquals("SELECT\n   *\nFROM\n", sqlText());
	}

	@Test
	public void refreshButtonShowsOnlyWhenSupportedAndKeepsTheChosenTables() throws Exception
	{
		connect();
		// By default there is no Refresh button. The panel is then rebuilt with refresh on, and
		// frame is set to null so that connect shows it in a new window.
		assertNull(onEdt(() -> find(panel, AbstractButton.class, "Refresh")));
		frame.dispose();
		frame = null;
		panel = onEdt(() -> new SQLAssistPanel(null));
		run(() -> panel.getNotebook().getTables().setSupportRefreshTableList(true));
		connect();
		addTable("HR", "EMP", "HR.EMP");
		addTable("HR", "DEPT", "HR.DEPT");
		typeAlias(0, "e");
		// Refresh reads the tables again: a new table is listed and a dropped one leaves.
		connection.createStatement().execute(
				"CREATE TABLE HR.PROJ(PROJNO INT); DROP TABLE HR.DEPT");
		run(() -> find(panel, AbstractButton.class, "Refresh").doClick());
		// NOCOLS is still listed next to the new PROJ, and the chosen HR.EMP keeps the alias typed
		// as e.
		assertEquals("[EMP, NOCOLS, PROJ]", tables("HR"));
		assertEquals("E", onEdt(() -> selectedTables().getValueAt(0, 0)));
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP E", sqlText());
	}
}
