package com.ibm.sqlassist.view;

import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketDefaultTree;
import com.ibm.db2.tools.common.SloshBucketItemsVectorPanel;
import com.ibm.db2.tools.common.smartx.SmartField;
import com.ibm.db2.tools.common.smartx.SmartTable;
import com.ibm.db2.tools.common.smartx.support.SmartConstraints;
import com.ibm.db2.tools.common.smartx.support.SmartManager;
import com.ibm.db2.tools.common.smartx.support.SmartTableModel;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.SQLAssistStrings;
import com.ibm.sqlassist.support.DBIdentifierParser;
import com.ibm.sqlassist.support.SASloshBucketTable;
import com.ibm.sqlassist.support.SelectorItem;
import com.ibm.sqlassist.support.TableSelectorItem;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

public class TableNSelector extends DefaultNSelector
{

	/** Change type for a selected table whose alias name was renamed. */
	public static final int RENAMED = 4;
	
	/** [protected] [static final] [int]
	 * The maximum index for the enumerated value of the change type for list
	 * maintenance changes, either a LIST_xxx_CHANGE. <P>
	 *
	 * The enumerated values start at 0 and increment for every new value
	 * therefore RENAMED is effectively the maximum. <P>
	 *
	 */
	protected static final int classTMSHighChangeTypeEnum = RENAMED;
	
	protected static int classMaxSelectedTables = 15;
	
	static
	{
		//Replace the name declared by parent
		mySelectedListPropertyName = "selectedTablesList";
	}

	private static final String copyright = 
	"Licensed Materials -- Property of Acme Ltd.\n" +
	"(c) Copyright Acme Ltd., 1999.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by\n" +
	"GSA ADP Schedule Contract with Acme Ltd.";
	
	public TableNSelector()
	{
		super();
	}
	
	public TableNSelector(DatabaseObject databaseObject)
	{
		super(databaseObject);
	}
	
	/**
	 ** Get the item for the model from the specified items chosen in the slosh
	 ** bucket.
	 **
	 ** @param  sloshLeftItem
	 **			the item chosen in the slosh bucket
	 ** 
	 ** @return The object for the model from the specified item
	 **         
	 ** @see #getSloshLeftItemFromModel
	 */
	public SelectorItem getModelItemFromSloshLeft(Object[] sloshLeftItem)
	{
		// Index 0 is the root, 1 the schema node and 2 the table node. This is the layout built by
		// getSloshLeftItemFromModel.
		DefaultMutableTreeNode schemaNode =
				(DefaultMutableTreeNode)(sloshLeftItem[1]);
		DefaultMutableTreeNode tableNode =
				(DefaultMutableTreeNode)(sloshLeftItem[2]);
		String schemaName = schemaNode.toString();
		String tableName = tableNode.toString();

		return new TableSelectorItem(schemaName, tableName);
	}
	
	/**
	 ** Get the item for the model from the specified items chosen in the slosh
	 ** bucket.
	 **
	 ** @param  sloshRightItem
	 **			the item chosen in the slosh bucket. The sloshRightItem is as per 
	 **			the format returned by getSloshRightItemFromModel
	 ** 
	 ** @return The object for the model from the specified item
	 **         
	 ** @see 	#getSloshRightItemFromModel
	 */
	public SelectorItem getModelItemFromSloshRight(Object[] sloshRightItem)
	{
		String qualifiedTableName = (String)(sloshRightItem[1]);
		String[] identifiers = DBIdentifierParser.parseTableId(qualifiedTableName);
		String aliasName = "";
		// An alias equal to the unqualified table name is stored as no alias. This mirrors
		// getSloshRightItemFromModel, which shows the table name when the alias is empty.
		if (!identifiers[1].equals(sloshRightItem[0]))//If tableName <> tableNameAlias
			aliasName = (String)(sloshRightItem[0]);
		return new TableSelectorItem(identifiers[0], 
					identifiers[1], aliasName);
	}

	/**
	 ** Get the item for the slosh bucket from the specified items in the model.
	 **
	 ** @param  modelItem
	 **			the item for the model
	 **
	 ** @return The Object(s) for the slosh bucket
	 **         
	 ** @see #getModelItemFromSloshLeft
	 */
	public Object[] getSloshLeftItemFromModel(SelectorItem modelItem)
	{
		TableSelectorItem tableSelectorItem = (TableSelectorItem)modelItem;
		String schema = tableSelectorItem.getSchemaName();
		String table = tableSelectorItem.getName();

		// The "" root matches the root created in newSloshLeft.
		DefaultMutableTreeNode dummyRootNode = new DefaultMutableTreeNode("");
		DefaultMutableTreeNode schemaNode = new DefaultMutableTreeNode(schema);
		// The tree model is built with asksAllowsChildren true, so these flags decide the leaves:
		// a schema is a folder even when empty, and a table is a leaf.
		schemaNode.setAllowsChildren(true);
		DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode(table);
		tableNode.setAllowsChildren(false);

		return new Object[]{dummyRootNode, schemaNode, tableNode};
	}

	/**
	 ** Get the item for the slosh bucket from the specified items in the model.
	 **
	 ** @param  modelItem
	 **			the item for the model
	 **
	 ** @return The Object(s) for the slosh bucket
	 **         
	 ** @see #getModelItemFromSloshRight
	 */
	public Object[] getSloshRightItemFromModel(SelectorItem modelItem)
	{
		TableSelectorItem tableSelectorItem = (TableSelectorItem)modelItem;
		//Note: if the aliasName is empty, then pass the table name instead
		String displayedName = null;
		// An empty alias means the table is shown by its own name.
		if (tableSelectorItem.getAliasName().length() > 0)
			displayedName = tableSelectorItem.getAliasName();
		else
			displayedName = tableSelectorItem.getName();
		String qualifiedTableName = tableSelectorItem.getFullName();

		return new Object[]{displayedName, qualifiedTableName};
	}

	/**
	 * Returns the title for the left side of the slosher.
	 *
	 * @return The panel title text.
	 */
	protected String getSloshTitleLeft()
	{
		return SQLAssistStrings.getText(SQLAssistStrings.TablesAvailable);
	}

	/**
	 * Returns the title for the right side of the slosher.
	 *
	 * @return The panel title text.
	 */
	protected String getSloshTitleRight()
	{
		return SQLAssistStrings.getText(SQLAssistStrings.TablesSelected);
	}
	
	protected javax.swing.tree.TreeCellRenderer getTreeCellRendererLeft()
	{
		javax.swing.tree.DefaultTreeCellRenderer renderer
			= new javax.swing.tree.DefaultTreeCellRenderer();
		// Without a schema icon the default renderer icons are kept. The table icon is not set
		// either.
		if (TableSelectorItem.getSchemaIcon() != null)
		{
			renderer.setClosedIcon(TableSelectorItem.getSchemaIcon());
			renderer.setOpenIcon(TableSelectorItem.getSchemaIcon());
			renderer.setLeafIcon(TableSelectorItem.getTableIcon());	
		}
		
		return renderer;	
	}

	/**
	 * Given a proposed AS name and a list of TableSelectorItems, returns a
	 * unique AS name.
	 * <p>
	 * Appends the lowest unique number (of the table name), but won't exceed an
	 * overall maximum (of the table name) of the databaseObject class.
	 *
	 * @param  proposedAsName the proposed AS name to be added.
	 * @param  existingAsNames the vector of TableSelectorItem.
	 * @param  databaseObject the database supplying the maximum table name
	 *         length and the identifier quote string.
	 * 
	 * @return The unique AS name, or the last candidate tried if no unique
	 * name was found.
	 *
	 */
	public static String getUniqueAsName(String proposedAsName, Vector existingAsNames, DatabaseObject databaseObject)
	{
		//Find a unique AS name by appending tableNameKey _#, but keep qualified
		//name within dbObject.getMaxTableNameLength()
		int nextKey = 1, numItems = existingAsNames.size();
		boolean is_unique = false, have_trimmed;
		String maxUniqueAsName, useAsName;
		useAsName = maxUniqueAsName = proposedAsName; //initial
		int maxAllowedNameLen = databaseObject.getMaxTableNameLength();
		String quoteString = databaseObject.getIdentifierQuoteString();
		int quoteStringLen = quoteString.length();
		have_trimmed = false;		
		// proposedAsName must be at least as long as the quote string, or substring throws. A
		// leading quote is taken to mean a matching closing quote of the same length; it is cut
		// off here and appended after each numeric suffix, so the suffix lands inside the quotes.
		if (proposedAsName.substring(0,quoteStringLen).equals(quoteString))
		{
			have_trimmed = true;	
			maxUniqueAsName = maxUniqueAsName.substring(0,maxUniqueAsName.length() - quoteStringLen);
		}
		// At most numItems suffixes are tried. A candidate made in the last pass is returned
		// without being checked.
		while (!is_unique && nextKey <= numItems)
		{
			is_unique = isUniqueName(useAsName,existingAsNames);
			if (!is_unique)
			{
				String tableNameKey = "_" + nextKey++;
				if (have_trimmed)
					tableNameKey += quoteString;
				int newQualifiedNameLen = maxUniqueAsName.length() + tableNameKey.length();
				if (newQualifiedNameLen <= maxAllowedNameLen) //must offset quote 
					useAsName = maxUniqueAsName + tableNameKey;
				else //	trim off extra chars to allow the appendix to fit
				{
					// Cuts the base so the quoted result is exactly maxAllowedNameLen. With max 8
					// and "EMPLOYEE": base "EMPLOYEE without its closing quote (9 chars) plus _1"
					// (3 chars) is 12, so 4 are cut, giving "EMPL_1" in quotes, 8 chars.
					int overByChars =  newQualifiedNameLen - maxAllowedNameLen;
					String newPrefix = maxUniqueAsName.substring(0,maxUniqueAsName.length() - overByChars);
					useAsName = newPrefix + tableNameKey;
				}
			}
		}
		return (useAsName);			
	}
	
	public void initUI() 
	{  
		// Returns before super.initUI so the button is hidden only once.
		if (isUIInitialized) return;
		super.initUI();
		//Hide component 1 of buttons panel 0
		((SloshBucket4ButtonsPanel)mySlosh.getButtonsPanel(0)).setHideComponent(1);
	}
	
	/**
	 * Determine if a TableSelectorItem's name or alias name conflicts with an existing name
	 * 
	 */
	public static boolean isUniqueName(String asName, Vector existingAsNames)
	{
		boolean result = true;
		int numExistingNames = existingAsNames.size();
		for (int i = 0; i < numExistingNames; i++)
		{
			TableSelectorItem tsi = (TableSelectorItem)(existingAsNames.elementAt(i));
			// A name conflicts if it equals either the table name or the alias of any item. The
			// comparison is case sensitive.
			if (asName.equals(tsi.getName()) || asName.equals(tsi.getAliasName()))
			{
				result = false;
				break;
			}
		}					
		return (result);
	}
	
	

	/**
	 ** Create the panel for the left (data) side of the slosh bucket.
	 **
	 ** @return The panel of type com.ibm.db2.tools.common.SloshBucketItemsVectorPanel
	 **         for the left side of the slosh bucket.
	 ** @see SloshBucketItemsVectorPanel
	 */
	protected SloshBucketItemsVectorPanel newSloshLeft()
	{
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");

		// true makes the model use getAllowsChildren rather than the child count to decide leaves.
		DefaultTreeModel treeModel = new DefaultTreeModel(rootNode, true);
		JTree tree = new JTree(treeModel);
		TreeCellRenderer treeCellRenderer = getTreeCellRendererLeft();
		tree.setCellRenderer(treeCellRenderer);

		// Raises the row height to at least the schema icon height, so the icon is not clipped. A
		// taller default is kept.
		if (tree.getRowHeight() < TableSelectorItem.SCHEMA_ICON_VISIBLE_HEIGHT)
		{
			tree.setRowHeight(TableSelectorItem.SCHEMA_ICON_VISIBLE_HEIGHT);	
		}

		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		SloshBucketDefaultTree left = new SloshBucketDefaultTree(getSloshTitleLeft())
			//Override the description of available tables if too many
			{
				public void setSloshAvailTablesDescription(DefaultTreeModel sourceTreeModel)
				{
					int numAvailable = SelectorItem.getAvailableModelItemsCount();
					if (numAvailable > getMaxSelected() )
					{
						setDescription(
								com.ibm.sqlassist.src.translation.SqlUiLabelBundle.getString(
										DescriptionMessage, 
										new Object[]{numAvailable}));		
					}
					else
					{
						setDescription(
							com.ibm.sqlassist.src.translation.SqlUiLabelBundle.getString(
												"DESCRIPTION_TABLE_NUMBER_LESS_THAN_MAX",
												null));
					} 
				}
			};

		left.setTree(tree);
		left.setKeepParentsLevel(1);

		// add a tree model listener that will listen for
		// changes in the tree, such as when nodes are
		// expanded or collapsed.
		tree.getModel().addTreeModelListener(left);

		// add a tree model selection listener that will listen
		// for changes in selection of the tree.
		tree.getSelectionModel().addTreeSelectionListener(left);

		return left;
	}

	/**
	 * Create the panel for the right (data) side of the slosher.
	 *
	 * @return The panel for the right side of the slosher.
	 * @see com.ibm.db2.tools.common.SloshBucketItemsVectorPanel
	 */
	protected SloshBucketItemsVectorPanel newSloshRight()
	{
		String[] tableSelectedColumnTitles = {
			SQLAssistStrings.getText(SQLAssistStrings.TablesSelectedName),
			SQLAssistStrings.getText(SQLAssistStrings.TablesSelectedSource)
		};

		SmartTableModel tableSelectedTableModel =
			new SmartTableModel(tableSelectedColumnTitles);

		// Two columns. First column (table names)
		// are editable. Second column is not editable.

		SmartTable tableSelectedTable =
			new SmartTable(null, tableSelectedTableModel, new String[]{}, "* *", false);

		// Only column 0, the displayed name or alias, can be edited. The source column cannot.
		tableSelectedTable.setColumnsEditable("0");
		tableSelectedTable.setRequired(true);

		tableSelectedTableModel.setColumnClass(SmartField.class, 0);

		tableSelectedTable.getEditingComponent(0).setRequired(false);

		int tableNameMaxLength = 18; // Default maximum table name length
		int tableNameDelimiters = 12;

		if (getDatabase() != null)
		{
			String quoteString = getDatabase().getIdentifierQuoteString();

			// Delimiters are allowed only when the quote string is a double quote.
			if ((quoteString == null) || (!quoteString.equals("\"")))
				tableNameDelimiters = 0;

			tableNameMaxLength = getDatabase().getMaxTableNameLength();

			// The length limit is never below 18, whether or not a database is set.
			if (tableNameMaxLength <= 18)
				tableNameMaxLength = 18;
		}

		SmartConstraints tableNameConstraints =
			new SmartConstraints(
				tableSelectedColumnTitles[0], false, tableNameDelimiters);

		tableNameConstraints.setMaxLengthConstraint(tableNameMaxLength);

		tableSelectedTable.configureCellEditor(
			tableNameConstraints,
			null, // Callback is null
			0); // Column 0

		JScrollPane tableSelectedScrollPane = tableSelectedTable.getScrollPane();

		SmartManager.setUpperPolicy(true);

		SASloshBucketTable right =
		new SASloshBucketTable(
					this,
					false,
					getSloshTitleRight(),
					false,
					tableSelectedScrollPane);

		tableSelectedTable.getModel().addTableModelListener(right);

		tableSelectedTable.getSelectionModel().addListSelectionListener(right);

		//Listen for changes in aliasNames (RENAMED)
		TableModelListener tableNameListener = new TableModelListener()
			{
				public void tableChanged(TableModelEvent e)
				{
					// Only a single-row update to column 0 counts as a rename. A full refresh
					// reports TableModelEvent.ALL_COLUMNS, and inserts and deletes have other
					// types, so reloading the list fires no RENAMED.
					if (e.getType() == TableModelEvent.UPDATE
						&& e.getColumn() == 0
						&& e.getFirstRow() == e.getLastRow() )
						tableNameChanged(e.getFirstRow());
				}
			};
		tableSelectedTable.getModel().addTableModelListener(tableNameListener);

		return right;
	}
	
	/**
	 ** Notifies client app when the list of selected items changes.
	 **
	 ** <p>When a table is added whose name conflicts with a name or alias
	 ** already in the list, a copy of the item is stored with a unique alias
	 ** name as per getUniqueAsName().
	 **
	 ** @see #getUniqueAsName
	 */
	protected void selectedListChanged()
	{
		if (myAmLoadingSelectedListFlag) return;

		// newList is a separate Vector, so setElementAt below does not alter the vector returned
		// by getAllItems.
		Vector origList = getSelectedList();
		Vector allItems = getSloshRight().getAllItems();
		int numItems = allItems.size();
		Vector newList = new Vector();
		for (int i=0; i < numItems; i++)
			newList.addElement(allItems.elementAt(i));

		determineListChange(origList, newList);//Sets the change type, index and item
		if (myChangeType == 1)
		{
			//Change the as name to a unique as-name if the changed table name non-unique
			String newAsName = ((TableSelectorItem)myChangedItem).getName();
			// Checked against origList, the list from before this change, so the new item is not
			// compared with itself.
			String useAsName = getUniqueAsName(newAsName, origList, getDatabase()); 
			if (!newAsName.equals(useAsName) )
			{
				// The alias is set on the object returned by copy(), not on the item as received.
				myChangedItem = ((TableSelectorItem)myChangedItem).copy();
				((TableSelectorItem)myChangedItem).setAliasName(useAsName);
				//Put the useAsName item into the lastPos of list
				newList.setElementAt(myChangedItem, newList.size() - 1);
				boolean oldLoadingValue = myAmLoadingSelectedListFlag;
				// Set around setSelectedList so the refresh it causes does not re-enter this
				// method. The previous value is restored, not false, so an outer load in progress
				// stays flagged.
				myAmLoadingSelectedListFlag = true;
				setSelectedList(newList);
				myAmLoadingSelectedListFlag = oldLoadingValue;
			}
			else
				setSelectedListNoRefresh( newList);
			// The myLast fields are set before firePropertyChange so listeners can read the
			// details of this change.
			myLastChangeIndex = myChangeIndex;
			myLastChangeType = myChangeType;
			myLastChangedItem = myChangedItem;
			firePropertyChange(getSelectionPropertyName(), origList, newList);
		}
		else if (myChangeType != 0)
		{
			setSelectedListNoRefresh( newList);
			myLastChangeIndex = myChangeIndex;
			myLastChangeType = myChangeType;
			myLastChangedItem = myChangedItem;
			firePropertyChange(getSelectionPropertyName(), origList, newList);
		}
	}
	/**
	 ** Notifies client app when one of the selected table names gets an alias.
	 ** Fires a RENAMED change event where the alias name of the table in the
	 ** specified row has been edited.
	 **
	 ** @param changedRow
	 **                 the row of the edited alias name
	 */
	protected void tableNameChanged(int changedRow)
	{
		if (myAmLoadingSelectedListFlag) return;
		String newAsName = (String)(((SloshBucketAbstractTable)getSloshRight()).getContainer()
			.getModel().getValueAt(changedRow, 0));
		String oldAsName = ((TableSelectorItem)(getSelectedList().elementAt(changedRow))).getAliasName();
		// Returns when nothing changed. This also stops a loop when a refresh writes back the same
		// value.
		if (newAsName.equals(oldAsName) ) return;
		Vector origList = getSelectedList();
		int numItems = origList.size();
		Vector newList = new Vector(numItems);
		// Every item is copied so the items in origList keep their old aliases, and listeners get
		// distinct old and new lists.
		for (int i=0; i < numItems; i++)
		{
			TableSelectorItem oldItem = ((TableSelectorItem)(origList.elementAt(i)));
			newList.addElement(oldItem.copy() );
		}
		TableSelectorItem changedTsi = (TableSelectorItem)newList.elementAt(changedRow);
		changedTsi.setAliasName(newAsName);
		//Put the changedTsi into the changedRow of list
		newList.setElementAt(changedTsi, changedRow);
		myLastChangeIndex = changedRow;
		myLastChangeType = RENAMED;
		myLastChangedItem = changedTsi;
		// An empty alias means the row must show the table name again, as
		// getSloshRightItemFromModel does, so a full refresh is needed. Otherwise the cell already
		// shows the edited text.
		if (newAsName.equals(""))//Revert back to tableName, so refresh the entire list
			setSelectedList(newList);
		else
			setSelectedListNoRefresh( newList);
		firePropertyChange(getSelectionPropertyName(), origList, newList);
	}

	protected void verifyList(Vector l)
	{
		// An empty list is accepted. Null or any element that is not a TableSelectorItem is
		// rejected.
		if (l == null)
			throw new IllegalArgumentException();
		int numItems = l.size();
		for (int i=0; i < numItems; i++)
		{
			if ( !(l.elementAt(i) instanceof TableSelectorItem) )
				throw new IllegalArgumentException();
		}
	}
	
}
