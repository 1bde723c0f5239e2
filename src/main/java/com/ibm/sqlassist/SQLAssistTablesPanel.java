package com.ibm.sqlassist;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.JoinObject;
import com.ibm.sqlassist.common.NotebookTabPanelComponent;
import com.ibm.sqlassist.common.SQLAssistStrings;
import com.ibm.sqlassist.common.SwingWorker;
import com.ibm.sqlassist.common.TableObject;
import com.ibm.sqlassist.common.Utilities;
import com.ibm.sqlassist.support.DBIdentifierParser;
import com.ibm.sqlassist.support.TableSelectorItem;
import com.ibm.sqlassist.view.DefaultNSelector;
import com.ibm.sqlassist.view.TableAliasListEditor;
import com.ibm.sqlassist.view.TableNSelector;
import com.ibm.sqlassist.view.TableSelector;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class SQLAssistTablesPanel extends NotebookTabPanelComponent
					 implements ActionListener, PropertyChangeListener
{
	// default values for properties
	private boolean displayTableRemarks = true;
	private boolean displaySchemaTextField = false;
	private boolean displaySchemaAddButton = true;
	private boolean supportTableNamePattern = true;
	private boolean supportRefreshTableList = false;
	private boolean displayStatementType = true;
	private boolean displaySelect = true;
	private boolean displaySelectUnique = true;
        private boolean displayInsert = true;
        private boolean displayUpdate = true;
	private boolean displayDelete = true;
        private boolean enableSelect = true;
	private boolean enableSelectUnique = true;
        private boolean enableUpdate = true;
        private boolean enableInsert = true;
	private boolean enableDelete = true;

	private ButtonGroup typeGroup;
	private JRadioButton selectRadioButton;
	private JRadioButton insertRadioButton;
	private JRadioButton updateRadioButton;
	private JRadioButton deleteRadioButton;
	private JRadioButton selectUniqueRadioButton;
	private JButton schemaFilterButton;
	private JButton tableFilterButton;
	private JButton refreshButton;
	private int totalColumns = 0;

	private JRadioButton lastSelectedRadioButton;
	private TableSelectorItem myLastSelectedTable;
	private JLabel selectTablesLabel;
	private boolean firstTableClick = true;  // have you clicked table list yet?

	private JPanel myInstructionArea;
	private JPanel myTableSelectorArea;
	/**
	 * Read by build and reset to choose the selector, so it must be set before build.
	 */
	private boolean myReadOnlyFlag = false;
	private MultiLineLabel mySelectReadOnlyInstructions;
	private TableAliasListEditor mySelectReadOnlyTableSelector;
	private MultiLineLabel mySelectInstructions;
	private TableNSelector mySelectTableSelector;
	private MultiLineLabel myNonSelectInstructions;
	private TableSelector myNonSelectTableSelector;
	/**
	 * Query type the current selectors were built for. Types 0 and 1 use the multi-table Select
	 * selector, every other type the single-table selector.
	 */
	private int myCurrentQueryType;
	/**
	 * Selected TableSelectorItems in selection order. The same full name may appear more than
	 * once; each later copy is backed by a cloned TableObject with its own correlation ID.
	 */
	private Vector mySelectedTablesList;


	public static final String TITLE = SQLAssistStrings.getText(
			SQLAssistStrings.NotebookTablesTab);


	// information about the Program
	private static final String copyright =  "Licensed Materials -- Property of Acme Vendor\n"
                                + "(c) Copyright Acme Vendor Inc., 1999.\n"
                                + "All Rights Reserved.\n"
                                + "US Government Users Restricted Rights -\n"
                                + "Use, duplication or disclosure restricted by\n"
                                + "GSA ADP Schedule Contract with Acme Vendor.";

/**
 * SQLAssistTablesPanel constructor.
 *
 * @param  newResource  The object which stores all the common application data
 *                      for this notebook.
 */
public SQLAssistTablesPanel(SQLAssistPanel newResource)
{
	super(newResource, TITLE);

	// All five insert-after entries name the logon tab, so this tab is placed after it.
	getInsertAfterTab()[0] = SQLAssistLogonPanel.TITLE;
	getInsertAfterTab()[1] = SQLAssistLogonPanel.TITLE;
	getInsertAfterTab()[2] = SQLAssistLogonPanel.TITLE;
	getInsertAfterTab()[3] = SQLAssistLogonPanel.TITLE;
	getInsertAfterTab()[4] = SQLAssistLogonPanel.TITLE;
}


public void actionPerformed(ActionEvent e)
{
	// Check originator of the event and then call method to handle it.
	if (e.getSource().equals(schemaFilterButton))
		processSchemaButton();
	else if (e.getSource().equals(tableFilterButton))
		processTableNamePatternButton();
	else if (e.getSource().equals(refreshButton))
		refreshTableList();
}


/**
 * Add the selection in the Table list to the Selected Tables list.
 *
 * @param  table  The Table object which was selected by the user.
 */
final void addSelectedItem(TableSelectorItem table)
{
	// Add the item to the list
	mySelectedTablesList.addElement(table);
}


/**
 * Order matters: the selectors must exist before populateTables fills them, and getProperties must
 * run after populateTables, because it filters persisted tables against the selector's available
 * list.
 */
public void build()
{
	// Set up the schema filter, table filter, and refresh table list buttons.
	schemaFilterButton = new JButton( SQLAssistStrings.getText(
						SQLAssistStrings.TablesFilterSchemasButton) );
	tableFilterButton = new JButton( SQLAssistStrings.getText(
						SQLAssistStrings.TablesFilterTablesButton) );
	refreshButton = new JButton( SQLAssistStrings.getText(
						SQLAssistStrings.TablesRefreshButton) );

	// Set icons for schemas
	if (TableSelectorItem.getTableIcon() == null)
	{
		// Get icons for use in the Tables list
		if (getResource().getApplet() != null)
		{
			// Icons are static and loaded only while the table icon is unset. A malformed URL
			// leaves them unset, so the next build tries again.
			try
			{
				// was being run as an applet
				URL addressURL = new URL(getResource().getApplet().getCodeBase(),
							 "images/schema.gif");
				TableSelectorItem.setSchemaIcon(new ImageIcon(addressURL));

				addressURL = new URL(getResource().getApplet().getCodeBase(),
						     "images/table.gif");
				TableSelectorItem.setTableIcon(new ImageIcon(addressURL));
			}
			catch (MalformedURLException e){}
		}
		else
		{
			// was being run as an application
			TableSelectorItem.setSchemaIcon(CommonImageRepository.
							loadImage("images/schema.gif"));
			TableSelectorItem.setTableIcon(CommonImageRepository.
						       loadImage("images/table.gif"));
		}
	}


	// Set up the area where instructions are presented
	myInstructionArea = new JPanel();
	myInstructionArea.setLayout(new BorderLayout(5, 5));

	// Set up the area where the list of tables and the assorted buttons are presented
	myTableSelectorArea = new JPanel();
	myTableSelectorArea.setLayout(new BorderLayout(5, 5));


	////////////////////////////////////////////////////////////////////////////
	// Build the Table Selector List, customized according to the Statement Type.
	boolean sqlIsNonSelect = true;
	myCurrentQueryType = getResource().getQuery().getType();
	if (myCurrentQueryType == 0 ||
			 myCurrentQueryType == 1)
		sqlIsNonSelect = false;

	// Nothing is in the panels yet, so nothing is removed.
	buildInstructionAndTableListAreas(false, sqlIsNonSelect, getTablesReadOnly());


	// Fill the Table List with the tables of the database object.
	mySelectedTablesList = new Vector();
	// mySelectedTablesList is created just above because populateTables reads it.
	populateTables();


	// Assemble the schema and table filter buttons.
	Vector buttons = new Vector();

	// Does the logon support schemas?  If yes, then display schema button
	if (getResource().getNotebook().getLogon().getSupportSchema())
	{
		buttons.addElement( schemaFilterButton );
		schemaFilterButton.addActionListener(this);

		// Hide the schema filter button if there are no schemas
		try
		{
			// If the schema list cannot be read, the exception is ignored and the button stays
			// visible.
			if (getResource().getQuery().getDatabase().getSchemas().size() == 0)
			{
				schemaFilterButton.setVisible(false);
			}
		}
		catch(Exception e) {}
	}
		
	// Are table name patterns supported?  If yes, display TNP button
	if (getResource().getNotebook().getTables().getSupportTableNamePattern())
	{
		buttons.addElement( tableFilterButton );
		tableFilterButton.addActionListener(this);
	}

	// Is Refresh Table List supported?  If yes, display the button
	if (getResource().getNotebook().getTables().getSupportRefreshTableList())
	{
		buttons.addElement( refreshButton );
		refreshButton.addActionListener(this);
	}

	Container buttonPanel = new JPanel();

	// If one or more buttons are to be displayed, build that assembly
	buttonPanel.setLayout(new BorderLayout());

	// The filter and refresh buttons are left out entirely in read-only mode.
	if ((buttons.size() > 0) && !getTablesReadOnly())
	{
		// Grid all the buttons into a panel
		Container buttonGrid = new JPanel();
		buttonGrid.setLayout(new GridLayout(1, buttons.size(), 10, 10));

		for (int i=0;i < buttons.size();i++)
			buttonGrid.add( (JButton)buttons.elementAt(i) );

		// The empty label takes the spare width, keeping the button grid at its natural size on
		// the left.
		buttonPanel.add(new JLabel(), BorderLayout.CENTER);
		buttonPanel.add(buttonGrid, BorderLayout.WEST);
	}


	// Create Tables Panel display
	Container centerPanel = new JPanel();
	centerPanel.setLayout(new BorderLayout(5, 5));

	centerPanel.add(myInstructionArea, BorderLayout.NORTH);
	centerPanel.add(myTableSelectorArea, BorderLayout.CENTER);
	centerPanel.add(buttonPanel, BorderLayout.SOUTH);

	setLayout(new BorderLayout(10, 10));
	// Empty labels pad the north, east and west edges using the 10-pixel layout gaps.
	add(new JLabel(), BorderLayout.NORTH);
	add(buildStatusbarPanel(), BorderLayout.SOUTH);
	add(new JLabel(), BorderLayout.EAST);
	add(new JLabel(), BorderLayout.WEST);
	add(centerPanel, BorderLayout.CENTER);


	// Get any persistent values and update the state of the panel
	getProperties();

	// We've built the panel.
	setIsBuilt(true);
}


/**
 * Place the appropriate table list and instructions into the GUI.  This method can be called more
 * than once during the build phase, as the user uses the GUI.  If the user alternates between a
 * non-Select query and a Select query, these table instructions and views will need to be replaced.
 *
 * @param  removeExisting  A boolean indicating whether the table list and instructions must be
 *                         removed from the panel before replacing them.
 * @param  nonSelect  A boolean indicating if the SQL statement is a non-Select statement.
 * @param  readOnly  A boolean indicating if the tables list should be readonly.
 */
private void buildInstructionAndTableListAreas(boolean removeExisting, boolean nonSelect,
					       boolean readOnly)
{
	// if the user alternates between a non-Select statement and a Select statement, remove the
	// existing, outdated instructions and table selection panel
	if (nonSelect)
	{
		// display the non-select table selector
		if ( !readOnly )
		{
			if ( removeExisting )
			{
				myInstructionArea.remove(mySelectInstructions);
				myTableSelectorArea.remove(mySelectTableSelector);
			}
			// Selector components are created once and reused on later switches. The listener is
			// added only at creation, so switching back and forth never registers it twice.
			if (myNonSelectTableSelector == null)
			{
				// build the non-Select table selector
				myNonSelectInstructions = new MultiLineLabel(SQLAssistStrings.getText(
								SQLAssistStrings.TablesPanelInstructionsNonSelect));
				// Forced width makes the instruction text wrap at 600 pixels.
				myNonSelectInstructions.setForcedWidth(600);
				myNonSelectTableSelector = new TableSelector();
				myNonSelectTableSelector.addPropertyChangeListener(this);
			}
			myInstructionArea.add(myNonSelectInstructions, BorderLayout.NORTH);
			myTableSelectorArea.add(myNonSelectTableSelector, BorderLayout.CENTER);
		}
	}
	else if ( readOnly )
	{
		// display read-only table selector
		if (mySelectReadOnlyTableSelector == null)
		{
			// build the read-only Select table view
			mySelectReadOnlyInstructions = new MultiLineLabel(SQLAssistStrings.getText(
						SQLAssistStrings.TablesPanelInstructionsReadOnly));
			mySelectReadOnlyInstructions.setForcedWidth(600);
			mySelectReadOnlyTableSelector = new TableAliasListEditor(getResource().getQuery().getDatabase());
			mySelectReadOnlyTableSelector.addPropertyChangeListener(this);
		}
		myInstructionArea.add(mySelectReadOnlyInstructions, BorderLayout.NORTH);
		myTableSelectorArea.add(mySelectReadOnlyTableSelector, BorderLayout.CENTER);
	}
	else
	{
		// display select GUI, and remove non-select gui
		if ( removeExisting )
		{
			myInstructionArea.remove(myNonSelectInstructions);
			myTableSelectorArea.remove(myNonSelectTableSelector);
		}
		if (mySelectTableSelector == null)
		{
			// build the Select table selector
			mySelectInstructions = new MultiLineLabel(SQLAssistStrings.getText(
						SQLAssistStrings.TablesPanelInstructions));
			mySelectInstructions.setForcedWidth(600);
			mySelectTableSelector = new TableNSelector(getResource().getQuery().getDatabase());
			mySelectTableSelector.addPropertyChangeListener(this);
		}
		myInstructionArea.add(mySelectInstructions, BorderLayout.NORTH);
		myTableSelectorArea.add(mySelectTableSelector, BorderLayout.CENTER);
	}
}


/**
 * Build the SQL text for the selected tables.  Uses INNER and OUTER JOIN syntax, with ON
 * conditions taken from the <b>join</b> criteria.
 *
 * @return  The SQL text for the table list of the FROM clause, or a zero-length
 *          string if no statement could be built.
 */
private String buildTableJoinedSQLText()
{
	DatabaseObject database = getResource().getQuery().getDatabase();

	StringBuffer tableSQL = new StringBuffer(400);
	String[] tableNames = getSelectedDatabaseTables();
	int numberTables = tableNames.length;
	TableObject[] tableObjects = new TableObject[numberTables];
	// The join list is cloned because each join is removed once it has been written. Removing from
	// the clone leaves the Join panel's own list untouched.
	Vector joins = (Vector)getResource().getNotebook().getJoin().getJoins().clone();
	int numberJoins = joins.size();

	// place all the selected table objects into an array, and initialize the arrays which
	// count how often each table is the first and the second table of a join
	int[] tableJoinCounts = new int[numberTables];
	int[] outerJoinCounts = new int[numberTables];
	for (int i=0;i < numberTables;i++)
	{
		tableObjects[i] = database.getTable( tableNames[i] );
		tableJoinCounts[i] = 0;
		outerJoinCounts[i] = 0;
	}

	// variables used throughout this algorithm
	JoinObject join;
	boolean found;
	TableObject table1;
	TableObject table2;
	TableObject curTable = null;

	// iterate over the array of Join objects in order to count, for each table,
	// how often it is the first and how often the second table of a join.
	for (int loop=0;loop < numberJoins;loop++)
	{
		// Tables are matched by identity (==), not equals. A join only counts if it refers to the
		// same TableObject instance that database.getTable returned for the selected name.
		join = (JoinObject) joins.elementAt(loop);

		// retrieve the table of the first pair of columns in the join and
		// update the count of joins for that table
		table1 = join.getJoinTable1().getTable();
		found = false;
		int index = 0;
		while (!found && index < numberTables)
		{
			if (table1 == tableObjects[index])
			{
				found = true;
				++tableJoinCounts[index];
			}
			else
				++index;
		}

		// retrieve the table of the second pair of columns in the join and
		// update the second-table count for that table
		table2 = join.getJoinTable2().getTable();
		found = false;
		index = 0;

		while (!found && index < numberTables)
		{
			if (table2 == tableObjects[index])
			{
				found = true;
				++outerJoinCounts[index];
			}
			else
				++index;
		}
	}

	// find the TableObject which is most often the first table of a join
	int maxIndex = 0;
	// Needs at least one selected table, or index 0 is out of range. buildTableSQLText returns
	// early when nothing is selected, so this never runs with zero tables.
	int maxCount = tableJoinCounts[maxIndex];

	for (int loop=1;loop < numberTables;loop++)
	{
		// Strict > means a tie goes to the earliest table in selection order.
		if (tableJoinCounts[loop] > maxCount)
		{
			maxCount = tableJoinCounts[loop];
			maxIndex = loop;
		}
	}


	// found that table.  Also pull this TableObject's join counts out for later use
	TableObject firstTable = tableObjects[maxIndex];
	int firstTableJoinCount = tableJoinCounts[maxIndex];
	int firstTableOuterJoinCount = outerJoinCounts[maxIndex];

	// remove the table which has the most joins, maxIndex, from the array, and
	// shift all other elements from maxIndex to zero to the right by one spot
	// to fill in the hole
	for (int loop=maxIndex;loop > 0;loop--)
	{
		// Moves the chosen table to the front, keeping the others in order. With [A, B, C] and
		// maxIndex 2 the arrays become [C, A, B], and the counts move with their tables.
		tableObjects[loop] = tableObjects[loop-1];
		tableJoinCounts[loop] = tableJoinCounts[loop-1];
		outerJoinCounts[loop] = outerJoinCounts[loop-1];
	}

	// place the extracted TableObject spot zero in the array
	tableObjects[0] = firstTable;
	tableJoinCounts[0] = firstTableJoinCount;
	outerJoinCounts[0] = firstTableOuterJoinCount;


	// Note that the TableObject with the most joins is in spot 0 of the array and
	// this table will appear in the "first" position in the FROM clause
	Vector tables = new Vector();
	// Set when the current join has curTable as its second table. LEFT and RIGHT are then swapped,
	// and table 1 becomes the joined table, so the outer side stays with the same table. At the
	// start of each outer iteration it is false, which matches the first join found there
	// (curTable as first table).
	boolean swapTableIDs = false;

	for (int loop=0;loop < numberTables;loop++)
	{
		// A table only starts a FROM entry if some remaining join has it as first table. Tables
		// reached only as a second table are written inside an earlier entry.
		curTable = tableObjects[loop];

		// find a join which uses this TableObject as its first table
		found = false;
		join = null;
		int index = 0;

		while (!found && index < joins.size())
		{
			JoinObject candidate = (JoinObject) joins.elementAt(index);
			if (candidate.getJoinTable1().getTable() == curTable)
			{
				found = true;
				join = candidate;
				joins.removeElement(join);
			}
			else
				++index;
		}

		// Join type codes as handled here: 0 inner, 1 left outer, 2 right outer, 3 full outer.
		String joinType = null;
		if (join != null)
		{
			//  curTable is joined to other tables ... output those joins
			// ================================================================
			// Display the first TableObject
			if (tableSQL.length() != 0)
				tableSQL.append(",\n");

			tableSQL.append( "   " ).append( curTable.getName(false) );

			if (curTable.getHasCorrelationID())
			{
				tableSQL.append( " ").append(curTable.getCorrelationID());
			}

			// ================================================================
			// Display all joins which use this table and each other table.
			while (join != null)
			{
				// display the type of join:  INNER JOIN, etc
				if (join.getJoinType() == 0)
                		{
                        		joinType = " INNER JOIN";
                		}
                		else if (join.getJoinType() == 1)
                		{
					if (swapTableIDs)
						joinType = " RIGHT OUTER JOIN";
					else
                                		joinType = " LEFT OUTER JOIN";
                		}
                		else if (join.getJoinType() == 2)
                		{
					if (swapTableIDs)
						joinType = " LEFT OUTER JOIN";
					else
                                		joinType = " RIGHT OUTER JOIN";
                		}
                		else if (join.getJoinType() == 3)
                		{
                        		joinType = " FULL OUTER JOIN";
                		}

				tableSQL.append(joinType);

				// display the second table using this join
				TableObject joinTable = null;
				if (swapTableIDs)
					joinTable = join.getJoinTable1().getTable();
				else
					joinTable = join.getJoinTable2().getTable();

				// Example output for one entry: "   EMP E LEFT OUTER JOIN DEPT D\n      ON ( E.DNO
				// = D.DNO )".
				tableSQL.append(" ").append(joinTable.getName(false));
				if (joinTable.getHasCorrelationID())
				{
					tableSQL.append(" ").append(
							       joinTable.getCorrelationID());
				}

				// add this second table of the join to the list of possible
				// "other tables" which uses this same join
				tables.addElement(joinTable);


				// ================================================================
				// display the columns, etc used in this join
				tableSQL.append("\n      ON ( ");
				// Every remaining join between curTable and joinTable, in either direction, is
				// consumed here and ANDed into the same ON clause. The pair is therefore never
				// joined twice.
				while (join != null)
				{
					tableSQL.append(
						       getResource().getQuery().getName(
							       join.getJoinTable1().getTable())).append(
									      ".").append(
													  getResource().getQuery().getName( join.getJoinCol1() )).append(
															      " ").append(
																	  join.getJoinOperator()).append(
																			       " ").append(
																					   getResource().getQuery().getName( join.getJoinTable2().getTable() )).append(
																							       ".").append(
																									   getResource().getQuery().getName( join.getJoinCol2() ));

					found = false;
					join = null;
					index = 0;

					while (!found && index < joins.size())
					{
						JoinObject candidate = (JoinObject) joins.elementAt(index);

						if ((
						       candidate.getJoinTable1().getTable() == curTable && candidate.getJoinTable2().getTable() == joinTable) ||
						    (
						       candidate.getJoinTable1().getTable() == joinTable && candidate.getJoinTable2().getTable() == curTable))
						{
							found = true;
							join = candidate;
							joins.removeElement(join);
						}
						else
							++index;
					}

					if (join != null)
						tableSQL.append("\n      AND ");
				}

				tableSQL.append(" ) ");


				// try to find another Join which uses curTable as the 1st table
				found = false;
				join = null;
				index = 0;
				// Next join for curTable: first as table 1, then as table 2 with swapTableIDs set.
				swapTableIDs = false;

				while (!found && index < joins.size())
				{
					JoinObject candidate = (JoinObject) joins.elementAt(index);
					if (candidate.getJoinTable1().getTable() ==
					    curTable)
					{
						found = true;
						join = candidate;
						joins.removeElement(join);
					}
					else
						++index;
				}

				index = 0;

				while (!found && index < joins.size())
				{
					JoinObject candidate = (JoinObject) joins.elementAt(index);
					if (candidate.getJoinTable2().getTable() ==
					    curTable)
					{
						found = true;
						swapTableIDs = true;
						join = candidate;
						joins.removeElement(join);
					}
					else
						++index;
				}

				// if we didn't find another join which has curTable as a table column, then
				// look for joins of the "other tables" instead.
				if (join == null)
				{
					// Once curTable has no joins left, the tables already joined to it are taken
					// in the order they were added. Their remaining joins chain onto the same FROM
					// entry instead of starting a new comma-separated one.
					while (!found &&
					       tables.size() > 0)
					{
						curTable = (TableObject)
							   tables.firstElement();
						tables.removeElementAt(0);

						index = 0;

						while (!found &&
						       index < joins.size())
						{
							JoinObject candidate = (JoinObject)
							       joins.elementAt(index);

							if (candidate.getJoinTable1().getTable() == curTable)
							{
								found = true;
								join = candidate;
								joins.removeElement(join);
							}
							else
								++index;
						}

						index = 0;

						while (!found &&
						       index < joins.size())
						{
							JoinObject candidate = (JoinObject)
							       joins.elementAt(index);
							if (candidate.getJoinTable2().getTable() == curTable)
							{
								found = true;
								swapTableIDs = true;
								join = candidate;
								joins.removeElement(join);
							}
							else
								++index;
						}
					}
				}

				// go to the next line, since we have found at least one more join, while
				// moving through this LOOP iteration
				if (join != null)
					tableSQL.append("\n   ");
			}  // end of while (join != null)
		}
	}

	// Find the selected Tables which are not used in any joins and add them
	// to the table list.
	for (int loop=0;loop < numberTables;loop++)
	{
		// Tables with no joins at all are appended as plain comma-separated entries after the
		// joined ones.
		if (outerJoinCounts[loop] == 0 && tableJoinCounts[loop] == 0)
		{
			// Display the TableObject
			TableObject tableObject = tableObjects[loop];
			if (tableSQL.length() != 0)
				tableSQL.append(",\n");

			tableSQL.append( "   " ).append( tableObject.getName(false) );

			if (tableObject.getHasCorrelationID())
			{
				tableSQL.append( " ").append(tableObject.getCorrelationID());
			}
		}
	}

	return tableSQL.toString();
}


/**
 * Build the SQL text for the selected tables.  Uses the syntax seen for non-Select statements,
 * which is basically:  Table1 {ID1}, Table2 {ID2}, ...
 *
 * @return  The SQL text for the table list of the statement, or a zero-length
 *          string if no statement could be built.
 */
private String buildTableNonJoinedSQLText()
{
	String[] tableNames = getSelectedDatabaseTables();
	// Result is "   T1 ID1,\n   T2" style. A comma is only written between entries, and a name
	// that the database cannot resolve is skipped without a separator.
	String tableSQL = "";

	DatabaseObject database = getResource().getQuery().getDatabase();
	TableObject table;
	String tableText;


	// For all selected table names, construct the SQLized versions of them
	// and then assemble them into a comma-delimited list.
	for (String tableName : tableNames)
	{
		table = database.getTable(tableName);
		tableText = null;

		if ( table != null )
		{
			if (table.getHasCorrelationID())
			{
				// has correlation ID, use ID
				tableText = table.getName(false) + " " + table.getCorrelationID();
			}
			else
			{
				tableText = table.getName(false);
			}
		}

		if (tableText != null)
		{
			// Also, only place prefix table name with a comma if there is a table already present
			if (!tableSQL.equals(""))
				tableSQL = tableSQL + ",\n";

			tableSQL = tableSQL + "   " + tableText;
		}
	}

	return tableSQL;
}


/**
 * Returns "" when there is no database, no selected table, or (for Select types) no Join panel.
 * JOIN syntax is used only for Select statements with at least one outer join on a non-Oracle
 * database. Everything else uses the plain comma list.
 */
public String buildTableSQLText()
{
	DatabaseObject database = getResource().getQuery().getDatabase();
	if (database == null)
		return "";

	String[] tableNames = getSelectedDatabaseTables();
	if (tableNames == null)
		return "";

	if ( tableNames.length == 0 )
		return "";

	String tableSQL = "";

	// Insert, Update and Delete statements, and Oracle databases, list the tables
	// without the use of JOIN syntax
	if (
		getResource().getQuery().getType() == 2 ||
		getResource().getQuery().getType() == 3 ||
		getResource().getQuery().getType() == 4 ||
		database.isOracle()
	   ){
		tableSQL = buildTableNonJoinedSQLText();
	}
	else 
	{
		// The SQL statement is a type of Select query.  Check the Joins panel
		// to see if JOIN syntax will need to be used in the assembling of
		// the table list
		if (getResource().getNotebook().getJoin() == null)
			return "";

		// With only inner joins the plain list is used, so JOIN ... ON text appears only when some
		// join is an outer join.
		Vector joins = getResource().getNotebook().getJoin().getJoins();
		int size = joins.size();
		JoinObject join = null;

		// find out if any of the Joins uses an Outer Join
		int numOuterJoins = 0;
		for (int loop=0;loop < size;loop++)
		{
			join = (JoinObject)joins.elementAt(loop);
			if (join.isOuterJoin())
				++numOuterJoins;
		}

		if (numOuterJoins == 0)
		{
			// No Outer Joins, assemble the table clause without the use of
			// JOIN syntax
			tableSQL = buildTableNonJoinedSQLText();
		}
		else
		{
			// Outer Joins.  Assemble the table clause by assuming the proper
			// JOIN syntax.
			tableSQL = buildTableJoinedSQLText();
		}
	}


	// Remove a trailing newline, if any.
	if (tableSQL.endsWith("\n"))
		tableSQL = tableSQL.substring(0, tableSQL.length()-1);

	// Only a single trailing newline character is stripped.
	return tableSQL;
}


private void checkMultiSelect()
{
	getResource().getQuery().getType();
}


public void clearSelectedTables()
{
	// clear out all elements within each table selector
	if (mySelectTableSelector != null)
	{
		mySelectTableSelector.setSelectedList( new Vector() );
	}

	if (mySelectReadOnlyTableSelector != null)
	{
		mySelectReadOnlyTableSelector.setTableList( new Vector() );
	}

	// Replaced only if it already exists, so calling this before build leaves it null.
	if (mySelectedTablesList != null)
	{
		mySelectedTablesList = new Vector();
	}

	// next, refill the non-Select table selector
	if (myNonSelectTableSelector != null)
	{
		// populateTables resets the non-Select selector to no selection, because the list is now
		// empty.
		populateTables();
	}
}


/**
 * Clone the provided Table item in the Database object and give the clone a correlation ID.
 *
 * @param  table  TableSelectorItem
 *
 * @return  The number of columns inside the clone before any retrieval.
 */
final int cloneTable(TableSelectorItem table)
{
	TableObject tempTableObject;
	int columns = 0;

	DatabaseObject database = getResource().getQuery().getDatabase();

	// Get the TableObject (from a cell in the Table List), clone it, and add
	// it to the Database object's internal list.
        TableObject tableObject = database.getTable( table.getFullName() );
        // An unknown table returns 0 and adds nothing to the database.
        if (tableObject != null)
        {
		tempTableObject = (TableObject) tableObject.clone();

		String aliasName = table.getAliasName();
		// The alias from getUniqueAsName is taken only when it differs from the plain table name.
		// Otherwise the correlation ID stays empty.
		if (aliasName.equals(""))
		{
			// To prevent SQL syntax errors, a unique correlation ID is
			// automatically given to every cloned table if the user has not
			// placed one there.
			String name = table.getName();
			String newName = TableNSelector.getUniqueAsName(name,
				  mySelectedTablesList, getResource().getQuery().getDatabase());

			if ( !name.equals(newName) )
			{
				aliasName = newName;
			}
		}

		// The TableObject and the selector item get the same alias so that later lookups by alias
		// find this clone.
		tempTableObject.setCorrelationID(aliasName);
		table.setAliasName(aliasName);

		database.addTable(tempTableObject);

		// number of columns inside cloned table
		columns = tempTableObject.getColumns().size();
		// Retrieval failures are ignored, and the returned count is still the one taken before
		// retrieval.
		if (columns == 0)
		{
			try
			{
				tempTableObject.retrieveColumns();
			}
			catch (Exception e){}
		}
	}

	return columns;
}


/**
 * Obtains the list of columns and supporting objects for the given table.
 *
 * @param  tableItem  The full name of the table.
 *
 * @return  The number of columns found for this table.
 */
final int doGetColumnInfo(String tableItem)
{
	////////////////////////////////////////////////////////////////////////////
	// Retrieve columns from Table, get list of column objects
	// May have already done this once before, just return the count
	////////////////////////////////////////////////////////////////////////////
	TableObject table = getResource().getQuery().getDatabase().getTable(tableItem);
	if (table != null)
	{
		// Columns are fetched only while the table has none, so a table that returns no columns is
		// queried again on every call. Retrieval failures are ignored and show up as a count of 0.
		if ( table.getColumns().size() == 0 )
		{
			// Status changes go through invokeLater so the label is only touched on the event
			// thread.
			doSetStatus(Utilities.getText(
				SQLAssistStrings.TablesRetrievingTableDetailsMessage,
				new Object[] {table.getName()}));

			try
			{
				table.retrieveColumns();
			}
			catch (Exception e){}

			doSetStatus("");
		}

		return table.getColumns().size();
	}
	else
		return 0;
}


private void doRefreshConditionTables()
{
	SwingUtilities.invokeLater(new Runnable()
	{
		public void run()
		{
			SQLAssistConditionPanel conditionPanel =
				getResource().getNotebook().getCondition();

			if (conditionPanel != null)
			{
				// Only a condition panel that has been built is reloaded; an unbuilt one reads the
				// state itself when built.
				if (conditionPanel.isBuilt())
				{
					conditionPanel.getProperties();
				}
			}
		}
	});
}


private void doRefreshJoinTables()
{
	SwingUtilities.invokeLater(new Runnable()
	{
		public void run()
		{
			getResource().getNotebook().getJoin().refreshJoinTables();
		}
	});
}


private void doSetStatus(String message)
{
	SwingUtilities.invokeLater(new Runnable()
	{
		public void run()
		{
			setStatus(message);
		}
	});
}


/**
 * Returns the index of the last item whose alias equals tableID, or -1. A null tableID never
 * matches, while an empty tableID matches items without an alias.
 */
public int findTable(String tableID, Vector list)
{
	int matchIndex = -1;

	if ( tableID == null )
	{
		return matchIndex;
	}

	int size = list.size();
	for (int x=0;x < size;x++)
	{
		TableSelectorItem tableItem = (TableSelectorItem)list.elementAt(x);
		String aliasID = tableItem.getAliasName();

		if ( tableID.equals(aliasID) )
		{
			matchIndex = x;
		}
	}

	return matchIndex;
}


/**
 * Returns the Delete RadioButton display value.
 *
 * @return  boolean value that indicates whether the radio button is displayed or not.
 */
public boolean getDisplayDelete()
{
	return displayDelete;
}


/**
 * Returns the Insert RadioButton display value.
 *
 * @return  boolean value that indicates whether the radio button is displayed or not.
 */
public boolean getDisplayInsert()
{
	return displayInsert;
}


/**
 * Returns the SchemaAddButton display value.
 *
 * @return  field value
 */
public boolean getDisplaySchemaAddButton()
{
	return displaySchemaAddButton;
}


/**
 * Returns the SchemaTextField display value.
 *
 * @return  field value
 */
public boolean getDisplaySchemaTextField()
{
	return displaySchemaTextField;
}


/**
 * Returns the Select RadioButton display value.
 *
 * @return  boolean value that indicates whether the radio button is displayed or not.
 */
public boolean getDisplaySelect()
{
	return displaySelect;
}


/**
 * Returns the Select Unique RadioButton display value.
 *
 * @return  boolean value that indicates whether the radio button is displayed or not.
 */
public boolean getDisplaySelectUnique()
{
	return displaySelectUnique;
}


/**
 * Returns the StatementTypeRadioButtons display value.
 *
 * @return  field value
 */
public boolean getDisplayStatementType()
{
	return displayStatementType;
}


/**
 * Returns the TableRemarks display value.
 *
 * @return  field value
 */
public boolean getDisplayTableRemarks()
{
	return displayTableRemarks;
}


/**
 * Returns the Update RadioButton display value.
 *
 * @return  field value
 */
public boolean getDisplayUpdate()
{
	return displayUpdate;
}


/**
 * Returns the Delete Type RadioButton enable value.
 *
 * @return  boolean value that indicates whether the radio button is enabled or not.
 */
public boolean getEnableDelete()
{
	return enableDelete;
}


/**
 * Returns the Insert Type RadioButton enable value.
 *
 * @return  boolean value that indicates whether the radio button is enabled or not.
 */
public boolean getEnableInsert()
{
	return enableInsert;
}


/**
 * Returns the Select Type RadioButton enable value.
 *
 * @return  boolean value that indicates whether the radio button is enabled or not.
 */
public boolean getEnableSelect()
{
	return enableSelect;
}


/**
 * Returns the Select Unique Type RadioButton enable value.
 *
 * @return  boolean value that indicates whether the radio button is enabled or not.
 */
public boolean getEnableSelectUnique()
{
	return enableSelectUnique;
}


/**
 * Returns the Update Type RadioButton enable value.
 *
 * @return  boolean value that indicates whether the radio button is enabled or not.
 */
public boolean getEnableUpdate()
{
	return enableUpdate;
}


/**
 * Obtain any properties persisted from the last execution.
 */
public synchronized void getProperties()
{
	String tableID, alias, schemaID, tableName;
	TableSelectorItem item = null;
	Vector availableTables;

	// Persisted layout: "102" holds the count, "103_n" the full table id and "104_n" the alias for
	// n from 0 to count-1. A non-numeric count makes parseInt throw.
	int count = Integer.parseInt( getResource().getProperties().getProperty("102", "0") );
	Vector newList = new Vector();

	for (int x=0;x < count;x++)
	{
		tableID = getResource().getProperties().getProperty("103_{0}", "", new String[]{ ""+x });
		alias = getResource().getProperties().getProperty("104_{0}", "", new String[]{ ""+x });

		String[] rawIDFormat = DBIdentifierParser.parseTableId(tableID);
		schemaID = rawIDFormat[0];
		tableName = rawIDFormat[1];

		item = new TableSelectorItem(schemaID, tableName, alias);
		newList.addElement(item);
	}


	// In read-only mode persisted tables are kept unchecked, since no available list is shown
	// there.
	if ( !myReadOnlyFlag )
	{
		// Drop any persisted table which is no longer available.
		if (myCurrentQueryType == 0 ||
		    myCurrentQueryType == 1)
		{
			// obtain all available tables from the Select-style table list
			availableTables = mySelectTableSelector.getAvailableList();
		}
		else
		{
			availableTables = myNonSelectTableSelector.getAvailableList();
		}

		// Walks backwards so removing an entry does not shift entries still to be visited.
		for (int x=newList.size()-1;x >= 0;x--)
		{
			item = (TableSelectorItem)newList.elementAt(x);
			String aliasID = item.getAliasName();

			// temporarily remove alias info from item for search purposes
			item.setAliasName("");

			// Available items are built without aliases (see populateTables), so the alias is
			// blanked while searching and restored afterwards.
			if ( availableTables.indexOf(item) < 0 )
			{
				newList.removeElementAt(x);
			}

			// restore alias info into item
			item.setAliasName(aliasID);
		}
	}


	// prevent more than one table from being placed in the property list
	if (myCurrentQueryType != 0 &&
	    myCurrentQueryType != 1)
	{
		// Non-Select statements take a single table, so only the first persisted entry is kept.
		for (int x=newList.size()-1;x > 0;x--)
		{
			newList.removeElementAt(x);
		}
	}


	///////////////////////////////////////////////////////////////////////////
	// add all persist elements into the database object
	int size = newList.size();
	for (int x=0;x < size;x++)
	{
		item = (TableSelectorItem)newList.elementAt(x);


		// mySelectedTablesList grows one item per pass, so the second and later items with the
		// same full name are cloned rather than sharing one TableObject.
		if ( isDuplicateSchemaTable(item) )
		{
			// duplicates a cell in the table list.  Get the TableObject (from
			// a cell in the Table List), clone it, and add it to the Database
			// object's internal list.
			cloneTable(item);
		}
		else
		{
			// this table is not a duplicate, so retrieve its columns list.
			String fullItem = item.getFullName();
			doGetColumnInfo(fullItem);

			// set the table's correlation ID, if any
			TableObject table = getResource().getQuery().getDatabase().getTable(fullItem);
			if ( table != null )
			{
				table.setCorrelationID( item.getAliasName() );
			}
		}


		// add the selection into the SQL assist panel
		addSelectedItem(item);
	}


	// If SQL statement is non-Select: the number of selected tables should be zero or one.
	// Set these "selected" cells inside the non-select table selector.
	if (myCurrentQueryType == 0 ||
	    myCurrentQueryType == 1)
	{
		if ( myReadOnlyFlag )
		{
			// read-only view of this selector
			mySelectReadOnlyTableSelector.setTableList( mySelectedTablesList );
		}
		else
		{
			// selectable table list selector
			if ( mySelectedTablesList.size() > 0 )
			{
				// add the table list to the panel
				mySelectTableSelector.removePropertyChangeListener(this);
				// The listener is detached around this call so that restoring selections does not
				// come back through propertyChange and get processed as new user selections.
				mySelectTableSelector.setSelectedList( mySelectedTablesList );
				mySelectTableSelector.addPropertyChangeListener(this);
			}
		}
	}
	else
	{
		if ( mySelectedTablesList.size() > 0 )
		{
			// add the table list to the panel
			myNonSelectTableSelector.removePropertyChangeListener(this);
			myNonSelectTableSelector.setSelectedItem(
				(TableSelectorItem)mySelectedTablesList.elementAt(0));
			myNonSelectTableSelector.addPropertyChangeListener(this);
		}
	}

	if (size > 0)
	{
		// item is the last persisted entry, which becomes the last selected table.
		myLastSelectedTable = item;
	}


	// refresh the join tables list
	doRefreshJoinTables();

	// refresh the condition list
	doRefreshConditionTables();
}


/**
 * Returns null, not an empty array, when nothing is selected. An entry is the alias when one is
 * set, otherwise the full name. These are the strings passed to database.getTable, and
 * processTableRename looks tables up by the same rule.
 */
public String[] getSelectedDatabaseTables()
{
	int select_count = 0;

	if (mySelectedTablesList == null)
		return null;

	select_count = mySelectedTablesList.size();
	if (select_count == 0)
		return null;

	String[] tableNames = new String[select_count];


	for (int loop=0;loop < select_count;loop++)
	{
		TableSelectorItem tableItem =
		 (TableSelectorItem) mySelectedTablesList.elementAt(loop);

		String aliasName = tableItem.getAliasName();
		if (aliasName.equals(""))
		{
			// no alias, so use the full table name
			tableNames[loop] = tableItem.getFullName();
		}
		else
		{
			tableNames[loop] = aliasName;
		}
	}

	return tableNames;
}


public int getSelectedTableCount()
{
	if (mySelectedTablesList==null)
		return 0;
	else
		return mySelectedTablesList.size();
}


/**
 * Types 0 to 4 map to SELECT (DISTINCT if requested), bare table list, INSERT INTO, UPDATE and
 * DELETE FROM. Example for type 4 with table EMP: "DELETE FROM\n   EMP". Any other type yields
 * only the table list.
 */
public String getSQL()
{
	String columnClause = "";

	switch( getResource().getQuery().getType() )
	{
		case 0:
			if (getResource().getQuery().getSelectDistinct())
				columnClause = columnClause + "SELECT DISTINCT\n" +
							getResource().getNotebook().getFields().getFieldsSQL() +
							"\nFROM\n";
			else
				columnClause = columnClause + "SELECT\n" + 
							getResource().getNotebook().getFields().getFieldsSQL() +
							"\nFROM\n" ;

			break;

		case 1:
			break;

		case 2:
			columnClause = columnClause + "INSERT INTO\n";
			break;

		case 3:
			columnClause = columnClause + "UPDATE\n";
			break;

		case 4:
			columnClause = columnClause + "DELETE FROM\n";
			break;
	}

	// combine the columns and tables templates
	return columnClause + buildTableSQLText();
}


/**
 * Returns the SupportRefreshTableList value.
 *
 * @return  field value
 */
public boolean getSupportRefreshTableList()
{
	return supportRefreshTableList;
}


/**
 * Returns the SupportTableNamePattern value.
 *
 * @return  field value
 */
public boolean getSupportTableNamePattern()
{
	return supportTableNamePattern;
}


/**
 * Returns the table names that are read-only.
 *
 * @return  field value
 */
public boolean getTablesReadOnly()
{
	return myReadOnlyFlag;
}


/**
 * Compares the full name against every selected item. It must be called before the item is added,
 * or it matches itself.
 */
protected boolean isDuplicateSchemaTable(TableSelectorItem table)
{
	String fullName = table.getFullName();
	int size = mySelectedTablesList.size();
	boolean found = false;

	for (int loop=0;loop < size;loop++)
	{
		if ( fullName.equals(
				     ((TableSelectorItem) mySelectedTablesList.elementAt(loop)).getFullName()) )
		{
			// found element
			found = true;
			break;
		}
	}

	if (found )
	{
		return true;
	}
	else
	{
		return false;
	}
}


/**
 * Checks only entries before position, so the first occurrence of a name is never a duplicate, and
 * position 0 always returns false.
 */
protected boolean isDuplicateSchemaTable(TableSelectorItem table, int position)
{
	String fullName = table.getFullName();
	boolean found = false;

	for (int loop=position-1;loop >= 0;loop--)
	{
		if ( fullName.equals(
				     ((TableSelectorItem) mySelectedTablesList.elementAt(loop)).getFullName()) )
		{
			// found element
			found = true;
			break;
		}
	}

	if (found )
	{
		return true;
	}
	else
	{
		return false;
	}
}


/**
 * Compares unqualified names, so the same table name in two schemas counts as a duplicate.
 */
protected boolean isDuplicateTable(TableSelectorItem table)
{
	String nonqual_table = table.getName();
	int size = mySelectedTablesList.size();
	boolean found = false;

	for (int loop=0;loop < size;loop++)
	{
		// if tableID matches any other table item excluding the schema qualifier,
		// return true.
		if ( nonqual_table.equals(
				     ((TableSelectorItem) mySelectedTablesList.elementAt(loop)).getName()) )
		{
			// found element
			found = true;
			break;
		}
	}

	return found;
}


/**
 * The user has changed focus; nothing needs to be done.
 */
public void lostFocus()
{
}


/**
 * Change the correlation ID of the user-selected table in order to allow it to be added into
 * the combined Select/Insert/Update/Delete table list.  This can only be done if a
 * correlation ID can be created on the fly without disrupting the currently-entered
 * correlation data.
 *
 * @param  newTable  TableSelectorItem added into the list.
 */
final void modifyTableCorrelationID(TableSelectorItem newTable)
{
	TableObject table = getResource().getQuery().getDatabase().getTable(
							newTable.getFullName());
	if (table == null)
	{
		return;
	}


	// Set the correlation ID of the corresponding TableObject.
	String newAliasName = newTable.getAliasName();
	if (newAliasName.length() == 0)
	{
		// To prevent SQL syntax errors, a unique correlation ID is automatically given
		// to the table if the user has not placed one there.
		String templateName = newTable.getName();
		String newName = TableNSelector.getUniqueAsName(templateName, mySelectedTablesList,
			  getResource().getQuery().getDatabase());

		if ( !templateName.equals(newName) )
		{
			newAliasName = newName;
			newTable.setAliasName(newAliasName);
		}
	}
	// When no unique alias was needed, the correlation ID is set to the empty alias.
	table.setCorrelationID(newAliasName);
}


public void populateSelectedDatabaseTables(JComboBox comboBox, boolean blankAllowed)
{
	String curTable = (String) comboBox.getSelectedItem();

	if (comboBox.getItemCount() != 0)
	{
		comboBox.removeAllItems();
	}

	String[] tableNames = getSelectedDatabaseTables();
	if (tableNames != null)
	{
		for (int x=0;x < tableNames.length;x++)
		{
			if ( !tableNames[x].equals("") )
			{
				comboBox.addItem( tableNames[x] );
			}
		}

		if (comboBox.getItemCount() > 0)
		{
			if (curTable != null)
			{
				comboBox.setSelectedItem(curTable);
			}

			// Falls back to the first entry when the previous choice is gone or nothing was
			// selected. Empty names are never offered.
			if (comboBox.getSelectedIndex() < 0)
			{
				comboBox.setSelectedIndex(0);
			}
		}
	}
}


/**
 * Populates the available table list with Table items.  This method obtains the full list
 * of available table objects from the database object, and possibly clones or obtains
 * columns from each.
 */
public void populateTables()
{
	// obtain list of available tables
	Vector availableTables = new Vector();
	DatabaseObject dbObject = getResource().getQuery().getDatabase();
	if (dbObject != null)
	{
		availableTables = dbObject.getTables();
	}

	// build a Vector of table selector items based on the list of table objects
	int size = availableTables.size();
	TableSelectorItem selectorItem;
	Vector combinedTableList = new Vector();
	for (int x=0;x < size;x++)
	{
		TableObject item = (TableObject)availableTables.elementAt(x);
		selectorItem = new TableSelectorItem(item.getSchema(), item.getSimpleName(false));
		combinedTableList.addElement(selectorItem);
	}


	// mySelectedTablesList must be non-null here; build creates it before the first call.
	size = mySelectedTablesList.size();
	TableSelectorItem table = null;

	// Drop any selection whose table is no longer available.
	for (int x=size-1;x >= 0;x--)
	{
		table = (TableSelectorItem)mySelectedTablesList.elementAt(x);
		String aliasID = table.getAliasName();

		// temporarily remove alias info from item for search purposes
		table.setAliasName("");

		// Selections whose table the database no longer lists are dropped. Aliases are blanked for
		// the search as in getProperties.
		if ( combinedTableList.indexOf(table) < 0 )
		{
			// table not found in database, so remove selection
			mySelectedTablesList.removeElementAt(x);
		}
		else
		{
			// restore alias info into item
			table.setAliasName(aliasID);
		}
	}


	for (int x=mySelectedTablesList.size()-1;x >= 0;x--)
	{
		table = (TableSelectorItem)mySelectedTablesList.elementAt(x);
		// Later copies of a full name get a cloned TableObject with a unique correlation ID. The
		// first copy uses the original table and its columns.
		if ( x > 0 && isDuplicateSchemaTable(table, x) )
		{
			// duplicates an earlier cell in the table list.  To prevent SQL syntax
			// errors, the duplicate is cloned and gets a unique correlation ID.

			// Get the TableObject (from a cell in the Table List), clone it,
			// and add it to the Database object's internal list.
			cloneTable(table);
		}
		else
		{
			// obtain the list of columns for this table
			doGetColumnInfo( table.getFullName() );

			// A table fetched again has no correlation ID yet, so it takes the item's alias.
			dbObject.getTable( table.getFullName() ).setCorrelationID( table.getAliasName() );
		}
	}

	if (mySelectedTablesList.size() > 0)
	{
		myLastSelectedTable = (TableSelectorItem)
				      mySelectedTablesList.elementAt(mySelectedTablesList.size()-1);
	}


	// update the table selector with the available and the selected tables
	int selectCount = mySelectedTablesList.size();
	// In read-only mode neither selector is updated; only the selected list is cleaned up.
	if ( !myReadOnlyFlag )
	{
		if (myCurrentQueryType == 0 ||
		    myCurrentQueryType == 1)
		{
			mySelectTableSelector.setAvailableList(combinedTableList);
			mySelectTableSelector.removePropertyChangeListener(this);

			// restore any prior selections
			mySelectTableSelector.setSelectedList(mySelectedTablesList);
			mySelectTableSelector.addPropertyChangeListener(this);
		}
		else
		{
			myNonSelectTableSelector.setAvailableList(combinedTableList);
			myNonSelectTableSelector.removePropertyChangeListener(this);

			// restore any prior selection
			if (selectCount == 0)
				myNonSelectTableSelector.setSelectedItem(null);

			if (selectCount > 0)
			{
				TableSelectorItem selectedItem =
						(TableSelectorItem) mySelectedTablesList.elementAt(0);
				myNonSelectTableSelector.setSelectedItem(selectedItem);

				// remove any other selections.
				if (selectCount > 1)
				{
					// A non-Select statement keeps only its first selected table.
					for (int x=selectCount-1;x > 0;x--)
					{
						mySelectedTablesList.removeElementAt(x);
					}
				}
			}

			myNonSelectTableSelector.addPropertyChangeListener(this);
		}
        }
}


/**
 * The user has indicated that they would like to reduce what tables are displayed
 * in the panel by specifying one or more schema.
 */
public void processSchemaButton()
{
	SQLAssistSchemaDialog schemaDialog = new SQLAssistSchemaDialog(getResource());

	schemaDialog.setLocationRelativeTo(this);
	// The comparison and refresh after setVisible only reflect the user's choice if the dialog
	// blocks until closed.
	schemaDialog.setVisible(true);

	// Display the list of joined tables.
	getResource().getNotebook().getJoin().refreshJoinTables();
}


/**
 * The user wishes to impose a specific naming convention on tables.
 */
public void processTableNamePatternButton()
{
	// Pattern and table types are captured before the dialog so a change can be detected
	// afterwards. getTableNamePattern must not return null, since equals is called on it.
	String original_pattern = getResource().getQuery().getTableNamePattern();
	String types = Utilities.arrayToString(getResource().getQuery().getDatabase().getTable_Type());

	SQLAssistTableNamePatternDialog tableDialog = new SQLAssistTableNamePatternDialog(getResource());
	tableDialog.setLocationRelativeTo(this);
	tableDialog.setVisible(true);

	// did the pattern or the table types change?
	if ( !getResource().getQuery().getTableNamePattern().equals(original_pattern) ||
	     !types.equals(Utilities.arrayToString(getResource().getQuery().getDatabase().getTable_Type())) )
	{
		refreshTableList();
	}
}


/**
 * Fetches the tables again with the schema, table name pattern and table types in force, and
 * refills the tab.
 */
void refreshTableList()
{
		// reload the Tables
		getResource().getQuery().getDatabase().setTables(new Vector());

		// Tables were cleared above, so they are fetched again; with schema support they are
		// fetched through retrieveSchemas.
		try
		{
			if (getResource().getNotebook().getLogon().getSupportSchema())
			{
				getResource().getQuery().getDatabase().retrieveSchemas(
					getResource().getQuery().getSchema(),
					getResource().getQuery().getTableNamePattern());
			}
			else
			{
				getResource().getQuery().getDatabase().retrieveTables(
					getResource().getQuery().getSchema(),
					getResource().getQuery().getTableNamePattern());
			}
		}
		catch (Exception e)
		{
			// A failed retrieval is reported, and the panel is still repopulated from whatever the
			// database now holds.
			getResource().handleException(e);
		}

		populateTables();

		// Display the list of joined tables.
		getResource().getNotebook().getJoin().refreshJoinTables();
}


/**
 * Process the table item which the user has changed names for.  Go through the
 * list of tables used by this query, find the TableObject which is associated
 * with oldItem, and adjust the renaming to be as oldItem to newItem.
 *
 * @param  oldItem  Original TableSelectorItem before renaming.
 * @param  newItem  New TableSelectorItem, with modified Correlation ID.
 */
public void processTableRename(TableSelectorItem oldItem, TableSelectorItem newItem)
{
	// The new item replaces the old one in place, keeping selection order.
	int foundIndex = mySelectedTablesList.indexOf(oldItem);
	if (foundIndex >= 0)
	{
		mySelectedTablesList.setElementAt(newItem, foundIndex);
	}

	String aliasID = oldItem.getAliasName();
	// Looks up the table by old alias or full name, the same rule getSelectedDatabaseTables uses.
	if ( aliasID.equals("") )
	{
		aliasID = oldItem.getFullName();
	}

	// perform the table object rename in the database object, as well as
	// elsewhere within this panel.
	TableObject table = getResource().getQuery().getDatabase().getTable(aliasID);
	if (table != null)
	{
		table.setCorrelationID( newItem.getAliasName() );

		// refresh the panels
		getResource().refresh();

		// update all instances of this table, if necessary
		getResource().getNotebook().getJoin().refreshJoinTables();
	}
}


private void processTableSelection(final TableSelectorItem itemSelected)
{
	// Do the work for the selected table in a SwingWorker.
	new SwingWorker()
	{
		public Object construct()
		{
			// Brief pause before doing the work
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e) {}


			// The duplicate checks run before addSelectedItem so the item does not match itself.
			// An exact schema.table duplicate is cloned. A table whose name only clashes across
			// schemas gets a unique correlation ID.
			Object columns = null;

			// if selected table is also a duplicate table, clone it and
			// add the clone to the dbobject and the selected table list.
			if ( isDuplicateSchemaTable(itemSelected) )
			{
				columns = cloneTable(itemSelected);
			}
			else
			{
				// if selected table is a duplicate table name, but not schema,
				// create a unique tablename so that creating a query won't
				// produce errors.
				if ( isDuplicateTable(itemSelected))
				{
					modifyTableCorrelationID(itemSelected);
				}

				// Retrieve the column list for this new table.
				columns = doGetColumnInfo(itemSelected.getFullName());
			}

			// add this table's name into the selected list
			addSelectedItem(itemSelected);

			return columns;
		}


		// A count of 0 or less (no columns, failed retrieval, or unknown table) is reported to the
		// user.
		public void finished()
		{
			// Number of columns found for the table
			int columns = ((Integer) getValue()).intValue();

			// Back to normal
			setStatus();

			// Tell the user if the table has no columns.
			if (columns <= 0)
			{
				getResource().displayExceptionDialog(
					Utilities.getText(SQLAssistStrings.TablesNoColumnsMessage,
						new Object[] {itemSelected.getFullName()} ));
			}

			// Repaint any elements that need updating
			repaint();

			// Cause updating of the UI elements that display columns.
			getResource().refresh();

			// update all instances of this table, if necessary
			getResource().getNotebook().getJoin().refreshJoinTables();
		}
	};
}


/**
 * Process the table item which the user has removed from the SQL query.
 *
 * @param  itemSelected  The selector item which changed.
 */
public void processTableUnselection(TableSelectorItem itemSelected)
{
	// remove the specified table from the list of tables used by the query
	mySelectedTablesList.removeElement(itemSelected);

	// display the change in the joins panel
	getResource().getNotebook().getJoin().refreshJoinTables();
}


/**
 * The method invoked when a PropertyChange is signalled by the table selectors.
 *
 * @param  event  The object that caused the PropertyChange.
 */
public void propertyChange(PropertyChangeEvent event)
{
	if (myCurrentQueryType == 0 ||
	    myCurrentQueryType == 1)
	{
		// Select statement -- determine if is a read-only view or a
		// multiple table selection view
		if ( myReadOnlyFlag )
		{
			TableSelectorItem oldItem;
			TableSelectorItem newItem;


			// read-only alias editing originating event
			if ( event.getPropertyName().equals(TableAliasListEditor.getPropertyName()) )
			{
				// user has renamed the correlation name of the table
				oldItem = (TableSelectorItem)event.getOldValue();
				newItem = (TableSelectorItem)event.getNewValue();
				processTableRename(oldItem, newItem);
			}
		}
		else
		{
			//////////////////////////////////////////////////////////////////
			// regular table list selector originating event

			// is it a selection change?
			if (event.getPropertyName().equals(DefaultNSelector.getSelectionPropertyName()))
			{
				// it was, so figure out what has changed in the selection and then
				// process the change
				int changeType = mySelectTableSelector.getLastChangeType();
				// Change types handled: 1 added, 2 removed, 4 renamed. Any other type is ignored.
				switch (changeType)
				{
					case 1:
					case 2:
						// added/removed item from selected list
						TableSelectorItem currentItem =
						(TableSelectorItem)mySelectTableSelector.getLastChangedItem();

						if (changeType == 1)
						{
							processTableSelection(currentItem);
						}
						else
						{
							processTableUnselection(currentItem);
						}

						break;

					case TableNSelector.RENAMED:
						// find out whether the rename activated a correlation ID change
						// for one of the items originally appearing in the Selected list.
						currentItem = (TableSelectorItem)mySelectTableSelector.
										getLastChangedItem();

						// The edited row's item in the old list is its pre-rename state. Both
						// lists keep the same order.
						int oldItemIndex = mySelectTableSelector.getLastChangeIndex();
						if (oldItemIndex != -1)
						{
							// user has renamed the correlation name of the table
							Vector oldList = (Vector)event.getOldValue();
							TableSelectorItem oldItem =
									(TableSelectorItem)oldList.elementAt(
									oldItemIndex);
							processTableRename(oldItem, currentItem);
						}

						break;
				}
			}

		}
	}
	else
	{
		/////////////////////////////////////////////////////////////////////
		// non-Select statement - single table originating property change

		// If the event concerns the selected item, update the selected tables.
		if (event.getPropertyName().equals(
		    TableSelector.getSelectedItemPropertyName()))
		{
			TableSelectorItem oldItem = (TableSelectorItem)event.getOldValue();
			TableSelectorItem newItem = (TableSelectorItem)event.getNewValue();

			// If there was a previous selection, remove that table from the
			// selected list before adding in the next element.
			if (oldItem != null)
			{
				// The previous table is removed before the new one is added, so a non-Select
				// statement keeps at most one selected table.
				mySelectedTablesList.removeElement(oldItem);
				getResource().refresh();
			}

			// User selected a new table.  Refresh all other panels to display
			// the changes
			if (newItem != null)
			{
				processTableSelection(newItem);
			}
		}
	}
}


public synchronized void putProperties()
{
	int size = mySelectedTablesList.size();
	// Entries beyond the count from an earlier save are left in place; getProperties reads only up
	// to the count.
	getResource().getProperties().put("102", "" + size);

	for (int x=0;x < size;x++)
	{
		TableSelectorItem item = (TableSelectorItem)mySelectedTablesList.elementAt(x);
		String fullName = item.getFullName();
		String aliasName = item.getAliasName();

		getResource().getProperties().put("103_{0}", fullName, new String[]{ ""+x });
		getResource().getProperties().put("104_{0}", aliasName, new String[]{ ""+x });
	}
}


public void reset()
{
	int type = getResource().getQuery().getType();
	if (type != myCurrentQueryType)
	{
		// was the previous statement a non-Select statement?
		boolean wasNonSelect = true;
		if (myCurrentQueryType == 0 || myCurrentQueryType == 1)
			wasNonSelect = false;

		// is the new statement a non-Select statement?
		boolean nonSelect = true;
		if (type == 0 || type == 1)
			nonSelect = false;

		// A change within the same group, such as 2 to 3, only records the new type, because the
		// same selector serves both.
		myCurrentQueryType = type;

		// only rebuild the table list when switching between Select and non-Select
		if ((wasNonSelect && !nonSelect) || (!wasNonSelect && nonSelect))
		{
			// removeExisting is true because the other group's instructions and selector are
			// currently in the panel.
			buildInstructionAndTableListAreas(true, nonSelect, getTablesReadOnly());

			if (nonSelect)
				checkMultiSelect();

			populateTables();
		}
	}
}


/**
 * Sets the Delete RadioButton display value.
 *
 * @param  newDisplayDelete  True if this type is displayed.
 */
public void setDisplayDelete(boolean newDisplayDelete)
{
	displayDelete = newDisplayDelete;
}


/**
 * Sets the Insert RadioButton display value.
 *
 * @param  newDisplayInsert  True if this type is displayed.
 */
public void setDisplayInsert(boolean newDisplayInsert)
{
	displayInsert = newDisplayInsert;
}


/**
 * Sets the SchemaAddButton display value.
 *
 * @param  newDisplaySchemaAddButton  New field value
 */
public void setDisplaySchemaAddButton(boolean newDisplaySchemaAddButton)
{
	displaySchemaAddButton = newDisplaySchemaAddButton;
}


/**
 * Sets the SchemaTextField display value.
 *
 * @param  newDisplaySchemaTextField  New field value
 */
public void setDisplaySchemaTextField(boolean newDisplaySchemaTextField)
{
	displaySchemaTextField = newDisplaySchemaTextField;
}


/**
 * Sets the Select RadioButton display value.
 *
 * @param  newDisplaySelect  True if this type is displayed.
 */
public void setDisplaySelect(boolean newDisplaySelect)
{
	displaySelect = newDisplaySelect;
}


/**
 * Sets the Select Unique RadioButton display value.
 *
 * @param  newDisplaySelectUnique  True if this type is displayed.
 */
public void setDisplaySelectUnique(boolean newDisplaySelectUnique)
{
	displaySelectUnique = newDisplaySelectUnique;
}


/**
 * Sets the StatementTypeRadioButtons display value.
 *
 * @param  newDisplayStatementType  New field value
 */
public void setDisplayStatementType(boolean newDisplayStatementType)
{
	displayStatementType = newDisplayStatementType;
}


/**
 * Sets the TableRemarks display value.
 *
 * @param  newDisplayTableRemarks  New field value
 */
public void setDisplayTableRemarks(boolean newDisplayTableRemarks)
{
	displayTableRemarks = newDisplayTableRemarks;
}


/**
 * Sets the Update RadioButton display value.
 *
 * @param  newDisplayUpdate  New field value
 */
public void setDisplayUpdate(boolean newDisplayUpdate)
{
	displayUpdate = newDisplayUpdate;
}


/**
 * Sets the Delete Type RadioButton enable value.
 *
 * @param  newEnableDelete  True if this type is enabled.
 */
public void setEnableDelete(boolean newEnableDelete)
{
	enableDelete = newEnableDelete;
}


/**
 * Sets the Insert Type RadioButton enable value.
 *
 * @param  newEnableInsert  True if this type is enabled.
 */
public void setEnableInsert(boolean newEnableInsert)
{
	enableInsert = newEnableInsert;
}


/**
 * Sets the Select Type RadioButton enable value.
 *
 * @param  newEnableSelect  True if this type is enabled.
 */
public void setEnableSelect(boolean newEnableSelect)
{
	enableSelect = newEnableSelect;
}


/**
 * Sets the Select Unique Type RadioButton enable value.
 *
 * @param  newEnableSelectUnique  True if this type is enabled.
 */
public void setEnableSelectUnique(boolean newEnableSelectUnique)
{
	enableSelectUnique = newEnableSelectUnique;
}


/**
 * Sets the Update Type RadioButton enable value.
 *
 * @param  newEnableUpdate  True if this type is enabled.
 */
public void setEnableUpdate(boolean newEnableUpdate)
{
	enableUpdate = newEnableUpdate;
}


/**
 * Sets the SupportRefreshTableList value.
 *
 * @param  newSupportRefreshTableList  New field value
 */
public void setSupportRefreshTableList(boolean newSupportRefreshTableList)
{
	supportRefreshTableList = newSupportRefreshTableList;
}


/**
 * Sets the SupportTableNamePattern value.
 *
 * @param  newSupportTableNamePattern  New field value
 */
public void setSupportTableNamePattern(boolean newSupportTableNamePattern)
{
	supportTableNamePattern = newSupportTableNamePattern;
}


/**
 * Sets the table names that are read-only.
 *
 * @param  readOnlyFlag The boolean value indicating if the tables are read-only.
 */
public void setTablesReadOnly(boolean readOnlyFlag)
{
	// Takes effect on the next build or Select/non-Select switch. The selectors already shown are
	// not rebuilt here.
	myReadOnlyFlag = readOnlyFlag;
}
}
