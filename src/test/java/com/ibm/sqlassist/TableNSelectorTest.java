/*
 * Checks the alias names that TableNSelector makes for names already in use, on a DatabaseObject
 * built from the connection with no panel. It also checks the label text that the available tree
 * shows for few or many tables.
 */
package com.ibm.sqlassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.db2.tools.common.SloshBucketDefaultTree;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.support.TableSelectorItem;
import com.ibm.sqlassist.view.TableNSelector;

import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The unique alias names and the description of the available tree.
 */
public class TableNSelectorTest extends SQLAssistTestCase
{
	@Test
	public void uniqueAsNameStaysInsideQuotesAndWithinTheLengthLimit() throws Exception
	{
		DatabaseObject database = new DatabaseObject(connection);
		Vector list = new Vector();
		list.addElement(new TableSelectorItem("HR", "\"Emp\""));
		// The suffix goes inside the quotes.
		assertEquals("\"Emp_1\"", TableNSelector.getUniqueAsName("\"Emp\"", list, database));

		String longest = "T".repeat(database.getMaxTableNameLength());
		list.addElement(new TableSelectorItem("HR", longest));
		// A name at the length limit loses its first two characters so that "_1" fits; a limit of
		// 10 gives eight T's and then _1.
		assertEquals(longest.substring(2) + "_1",
				TableNSelector.getUniqueAsName(longest, list, database));
		// DEPT is not in the list, so it comes back unchanged.
		assertEquals("DEPT", TableNSelector.getUniqueAsName("DEPT", list, database));
	}

	@Test
	public void descriptionWarnsWhenMoreTablesAreAvailableThanTheMaximum() throws Exception
	{
		// HR lists few tables; all schemas, with H2's own, list more than the maximum.
		run(() -> panel.getQuery().setSchema("HR"));
		connect();
		String few = onEdt(() -> description().getText());
		run(() -> panel.getQuery().setSchema(null));
		connect();
		assertEquals("Expand a schema to see its tables.", few);
		// The count is matched as any run of digits.
		assertTrue(onEdt(() -> description().getText()).matches(
				"\\d+ tables are available\\. Filter the schemas or tables to list fewer\\."));
	}

	private JLabel description()
	{
		return find(find(find(panel, TableNSelector.class), SloshBucketDefaultTree.class), JLabel.class);
	}
}
