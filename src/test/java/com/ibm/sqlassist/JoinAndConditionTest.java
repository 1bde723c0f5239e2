/*
 * Chooses HR.EMP and HR.DEPT on the Tables tab, then sets combos and fields on the Columns, Join
 * and Conditions tabs on the event thread and compares the statement that results. Most checks go
 * through runnableSQL, so the expected text must also run on the H2 connection. The later tests
 * remove or rename a chosen table and check that joins, conditions and chosen columns follow it.
 */
package com.ibm.sqlassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Columns, Join and Conditions tabs, and the statement they give with the Tables tab.
 */
public class JoinAndConditionTest extends SQLAssistTestCase
{
	/**
	 * Returns the SQL text after checking that the database runs it.
	 */
	private String runnableSQL() throws Exception
	{
		String sql = sqlText();
		// A statement H2 cannot run throws here and fails the test; the result set is closed at
		// once, since only whether it runs matters.
		connection.createStatement().executeQuery(sql).close();
		return sql;
	}

	/**
	 * Adds a condition on the Conditions tab.
	 */
	private void condition(String table, String column, String operator, String value)
			throws Exception
	{
		run(() ->
		{
			SQLAssistConditionPanel tab = panel.getNotebook().getCondition();
			panel.getNotebook().setSelectedComponent(tab);
			tab.tableCombo.setSelectedItem(table);
			tab.columnCombo.setSelectedItem(column);
			tab.operatorCombo.setSelectedItem(operator);
			tab.valueField.setText(value);
			tab.addButton.doClick();
		});
	}

	private void chooseColumns(int... indices) throws Exception
	{
		run(() ->
		{
			SQLAssistFieldsPanel tab = panel.getNotebook().getFields();
			panel.getNotebook().setSelectedComponent(tab);
			tab.columnList.setSelectedIndices(indices);
		});
	}

	@Test
	public void chosenColumnsMakeTheSelectList() throws Exception
	{
		addTables();
		// Indices count the columns of both tables in order: HR.EMP's EMPNO, NAME, DEPTNO and
		// MGRNO are 0 to 3, and HR.DEPT's DEPTNO and DEPTNAME are 4 and 5, so 1 and 5 pick NAME
		// and DEPTNAME.
		chooseColumns(1, 5);
		assertEquals("SELECT\n   HR.EMP.NAME,\n   HR.DEPT.DEPTNAME\nFROM\n   HR.EMP,\n   HR.DEPT",
				runnableSQL());
	}

	@Test
	public void outerJoinIsWrittenAsJoinSyntaxAndInnerJoinInTheWhereClause() throws Exception
	{
		addTables();
		join("HR.EMP", "DEPTNO", "HR.DEPT", "DEPTNO", 1);
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP LEFT OUTER JOIN HR.DEPT\n"
				+ "      ON ( HR.EMP.DEPTNO = HR.DEPT.DEPTNO ) ", runnableSQL());

		// The left join is cleared so that the inner join of type 0 is the only one; it is written
		// as a WHERE condition, with the tables listed by commas.
		run(() -> panel.getNotebook().getJoin().getJoins().clear());
		join("HR.EMP", "DEPTNO", "HR.DEPT", "DEPTNO", 0);
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP,\n   HR.DEPT\nWHERE\n"
				+ "   HR.EMP.DEPTNO = HR.DEPT.DEPTNO", runnableSQL());
	}

	@Test
	public void joinStartsFromTheTableOnEitherSideAndSwapsTheOuterSide() throws Exception
	{
		addTables();
		join("HR.DEPT", "DEPTNO", "HR.EMP", "DEPTNO", 2);
		assertTrue(runnableSQL().endsWith("FROM\n   HR.DEPT RIGHT OUTER JOIN HR.EMP\n"
				+ "      ON ( HR.DEPT.DEPTNO = HR.EMP.DEPTNO ) "));

		// HR.DEPT is the second table of the new join, so its left outer join reads right.
		addTable("SALES", "EMP", "SALES.EMP EMP_1");
		// The join names SALES.EMP by its alias EMP_1, as its ON clause shows.
		join("EMP_1", "EMPNO", "HR.DEPT", "DEPTNO", 1);
		assertTrue(runnableSQL().endsWith("FROM\n   HR.DEPT RIGHT OUTER JOIN HR.EMP\n"
				+ "      ON ( HR.DEPT.DEPTNO = HR.EMP.DEPTNO ) \n"
				+ "    RIGHT OUTER JOIN SALES.EMP EMP_1\n      ON ( EMP_1.EMPNO = HR.DEPT.DEPTNO ) "));
	}

	@Test
	public void conditionsJoinTheWhereClauseAndAnEmptyValueIsRefused() throws Exception
	{
		addTables();
		join("HR.EMP", "DEPTNO", "HR.DEPT", "DEPTNO", 0);
		condition("HR.EMP", "NAME", "=", "'X'");
		assertTrue(runnableSQL().endsWith("WHERE\n   HR.EMP.DEPTNO = HR.DEPT.DEPTNO\n"
				+ "   AND HR.EMP.NAME = 'X'"));

		// The blank value opens a modal message, so it is set and clicked later; the one condition
		// added before is all that stays.
		SwingUtilities.invokeLater(() ->
		{
			panel.getNotebook().getCondition().valueField.setText(" ");
			panel.getNotebook().getCondition().addButton.doClick();
		});
		assertEquals("Type a value for the condition.", closeDialog());
		assertEquals(1, panel.getNotebook().getCondition().getConditions().size());
	}

	@Test
	public void removedTableLeavesTheJoinAndConditionsTabs() throws Exception
	{
		addTables();
		join("HR.EMP", "DEPTNO", "HR.DEPT", "DEPTNO", 1);
		condition("HR.EMP", "EMPNO", ">", "10");
		condition("HR.DEPT", "DEPTNAME", "=", "'SALES'");
		run(() ->
		{
			panel.getNotebook().setSelectedComponent(panel.getNotebook().getTables());
			selectedTables().setRowSelectionInterval(1, 1);
			// Row 1 is HR.DEPT and slosh button 2 removes it; the join and the DEPTNAME condition
			// used it and go, while the EMPNO condition stays.
			sloshButton(2).doClick();
		});
		assertEquals("SELECT\n   *\nFROM\n   HR.EMP\nWHERE\n   HR.EMP.EMPNO > 10", runnableSQL());
		assertEquals(0, panel.getNotebook().getJoin().getJoins().size());
		// Only HR.EMP is left to pick in the table combos.
		assertEquals(1, (int)onEdt(() -> panel.getNotebook().getJoin().table2Combo.getItemCount()));
		assertEquals(1, (int)onEdt(() -> panel.getNotebook().getCondition().tableCombo
				.getItemCount()));
		assertEquals(1, (int)onEdt(() -> panel.getNotebook().getCondition().conditionList
				.getModel().getSize()));
	}

	@Test
	public void renamedTableKeepsItsConditionsAndChosenColumns() throws Exception
	{
		addTables();
		chooseColumns(1);
		condition("HR.EMP", "NAME", "=", "'X'");
		// With HR.EMP renamed to E, the chosen column and the condition are written against E.
		typeAlias(0, "e");
		assertEquals("SELECT\n   E.NAME\nFROM\n   HR.EMP E,\n   HR.DEPT\nWHERE\n"
				+ "   E.NAME = 'X'", runnableSQL());
	}
}
