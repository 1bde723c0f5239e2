package com.ibm.sqlassist;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Chosen tables kept from one run to the next, the read-only alias list, and a new logon.
 */
public class PropertiesTest extends SQLAssistTestCase
{
	/**
	 * Stores the properties as the program does on closing and starts a new panel with them.
	 */
	private void restart() throws Exception
	{
		run(() -> panel.getNotebook().getTables().putProperties());
		StringWriter file = new StringWriter();
		panel.getProperties().store(file, null);
		frame.dispose();
		frame = null;
		panel = onEdt(() -> new SQLAssistPanel(null));
		panel.getProperties().load(new StringReader(file.toString()));
	}

	@Test
	public void chosenTablesAndAliasesAreRestored() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		addTable("HR", "EMP", "HR.EMP EMP_1");
		typeAlias(0, "E");
		restart();
		connect();
		waitForSQL("HR.EMP E,\n   HR.EMP EMP_1");
		assertEquals("EMP_1", onEdt(() -> selectedTables().getValueAt(1, 0)));
	}

	@Test
	public void readOnlyListShowsTheRestoredTablesAndRenamesThem() throws Exception
	{
		panel.getProperties().put("102", "1");
		panel.getProperties().put("103_0", "SALES.EMP");
		run(() -> panel.getNotebook().getTables().setTablesReadOnly(true));
		connect();
		waitForSQL("SALES.EMP");
		typeAlias(0, "s");
		assertEquals("SELECT\n   *\nFROM\n   SALES.EMP S", sqlText());
	}

	@Test
	public void newLogonClearsTheChosenTables() throws Exception
	{
		addTables();
		join("HR.EMP", "DEPTNO", "HR.DEPT", "DEPTNO", 0);
		connect();
		assertEquals("SELECT\n   *\nFROM\n", sqlText());
		assertEquals(0, (int)onEdt(() -> selectedTables().getRowCount()));
	}
}
