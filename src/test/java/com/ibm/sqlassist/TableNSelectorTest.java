package com.ibm.sqlassist;

import static org.junit.Assert.assertEquals;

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
		assertEquals("\"Emp_1\"", TableNSelector.getUniqueAsName("\"Emp\"", list, database));

		String longest = "T".repeat(database.getMaxTableNameLength());
		list.addElement(new TableSelectorItem("HR", longest));
		assertEquals(longest.substring(2) + "_1",
				TableNSelector.getUniqueAsName(longest, list, database));
		assertEquals("DEPT", TableNSelector.getUniqueAsName("DEPT", list, database));
	}

	@Test
	public void descriptionWarnsWhenMoreTablesAreSelectedThanTheMaximum() throws Exception
	{
		connect();
		String[] descriptions = onEdt(() ->
		{
			TableNSelector selector = find(panel, TableNSelector.class);
			JLabel description = find(find(selector, SloshBucketDefaultTree.class), JLabel.class);
			Vector list = new Vector();
			for (int i = 0; i <= selector.getMaxSelected(); i++)
				list.addElement(new TableSelectorItem("HR", "EMP", (i == 0) ? "" : "EMP_" + i));
			String few = description.getText();
			selector.setSelectedList(list);
			return new String[]{few, description.getText()};
		});
		assertEquals("Expand a schema to see its tables.", descriptions[0]);
		assertEquals("Many tables are selected; 4 are available. A statement on this many tables "
				+ "can be slow.", descriptions[1].replaceAll("; \\d+ are", "; 4 are"));
	}
}
