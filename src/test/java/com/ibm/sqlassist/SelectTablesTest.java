/*
 * Connects to the test's H2 database and chooses tables on the Tables tab, checking the available
 * tree, the FROM list and the name column of the selected tables. Tests cover a failed logon,
 * unique aliases for names seen twice, removal, typed aliases and their limits, and a table
 * without columns.
 */
package com.ibm.sqlassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ibm.sqlassist.common.DatabaseObject;

import java.util.Collections;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * Choosing tables for a Select on the Tables tab.
 */
public class SelectTablesTest extends SQLAssistTestCase
{
	@Test
	public void connectingShowsTheSchemasAndTablesInTheTree() throws Exception
	{
		SQLAssistLogonPanel logon = panel.getNotebook().getLogon();
		// IFEXISTS=TRUE stops H2 from making the database, so the logon fails with a message
		// holding "not found" and tab 1 stays disabled.
		run(() -> logon.setLogon("jdbc:h2:mem:none;IFEXISTS=TRUE", "sa", ""));
		SwingUtilities.invokeLater(() -> logon.connectButton.doClick());
		assertTrue(closeDialog().contains("not found"));
		assertFalse(onEdt(() -> panel.getNotebook().isEnabledAt(1)));

		connect();
		assertTrue(onEdt(() -> panel.getNotebook().isEnabledAt(1)));
		TreeNode root = onEdt(() -> (TreeNode)find(panel, JTree.class).getModel().getRoot());
		// INFORMATION_SCHEMA is H2's own schema and shows next to the two that the test made.
		assertEquals("[HR, INFORMATION_SCHEMA, SALES]", list(root));
		assertEquals("[DEPT, EMP, NOCOLS]", list(child(root, "HR")));
		assertEquals("[EMP]", list(child(root, "SALES")));
		// Slosh button 1 adds all, and it is not shown.
		assertFalse(onEdt(() -> sloshButton(1).isVisible()));
	}

	private static String list(TreeNode node)
	{
		return Collections.list(node.children()).toString();
	}

	@Test
	public void chosenTablesGiveTheFromList() throws Exception
	{
		connect();
		addTable("HR", "EMP", "FROM\n   HR.EMP");
		addTable("HR", "DEPT", "HR.DEPT");
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP,\n   HR.DEPT", sqlText());
	}

	@Test
	public void sameNameGetsAUniqueAliasAndSameTableACloneOfItsOwn() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		addTable("SALES", "EMP", "SALES.EMP EMP_1");
		// The suffix counts on past EMP_1, so the third EMP table gets EMP_2.
		addTable("HR", "EMP", "HR.EMP EMP_2");
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP,\n   SALES.EMP EMP_1,\n   HR.EMP EMP_2",
				sqlText());
		DatabaseObject database = panel.getQuery().getDatabase();
		// The alias EMP_2 names a table object of its own, and that object's columns point back to
		// it rather than to HR.EMP.
		assertNotSame(database.getTable("HR.EMP"), database.getTable("EMP_2"));
		assertEquals(database.getTable("EMP_2"),
				database.getTable("EMP_2").getColumns().elementAt(0).getTable());
		assertEquals("[EMP, EMP_1, EMP_2]", onEdt(() -> "[" + selectedTables().getValueAt(0, 0)
				+ ", " + selectedTables().getValueAt(1, 0) + ", " + selectedTables().getValueAt(2, 0)
				+ "]"));
	}

	@Test
	public void removedTableLeavesTheStatement() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		addTable("HR", "DEPT", "HR.DEPT");
		run(() ->
		{
			selectedTables().setRowSelectionInterval(0, 0);
			sloshButton(2).doClick();
		});
		assertEquals("SELECT\n   *\nFROM\n   HR.DEPT", sqlText());
		run(() -> sloshButton(3).doClick());
		assertEquals("SELECT\n   *\nFROM\n", sqlText());
	}

	@Test
	public void typedAliasIsUpperCasedAndNamesTheTableUntilCleared() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		addTable("HR", "DEPT", "HR.DEPT");
		typeAlias(0, "e");
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP E,\n   HR.DEPT", sqlText());
		// The cleared row is the one renamed, not the last row without a name.
		typeAlias(0, "");
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP,\n   HR.DEPT", sqlText());
		assertEquals("EMP", onEdt(() -> selectedTables().getValueAt(0, 0)));
	}

	@Test
	public void aliasStopsAtTheNameLengthAndTakesQuotesAsTyped() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		int max = panel.getQuery().getDatabase().getMaxTableNameLength();
		// Five characters past the limit are typed; the cell keeps the first max of them,
		// upper-cased.
		typeAlias(0, "a".repeat(max + 5));
		assertEquals("A".repeat(max), onEdt(() -> selectedTables().getValueAt(0, 0)));
		typeAlias(0, "\"x\"y");
		// The quoted part stays as typed and only the rest is upper-cased, giving "x"Y.
		assertTrue(sqlText().endsWith("HR.EMP \"x\"Y"));
	}

	@Test
	public void tableWithNoColumnsIsReported() throws Exception
	{
		connect();
		// The end is null because the message box blocks until closeDialog shuts it; the table is
		// still chosen afterwards.
		addTable("HR", "NOCOLS", null);
		assertEquals("The table HR.NOCOLS has no columns.", closeDialog());
		waitForSQL("HR.NOCOLS");
	}
}
