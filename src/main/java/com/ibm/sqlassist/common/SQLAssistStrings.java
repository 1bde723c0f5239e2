/*
 * Maps key constants to the texts the user sees through one resource bundle, loaded when the class
 * is first used. Callers pass a constant to getText; texts with placeholders such as {0} go
 * through Utilities.getText, which formats the looked-up text with MessageFormat.
 */
package com.ibm.sqlassist.common;

import java.util.ResourceBundle;

/**
 * The texts shown to the user, read from the bundle strings.properties beside this class. Each
 * constant is the key of one text.
 */
public class SQLAssistStrings
{
	/**
	 * Static, so getBundle runs once during class initialization and picks the default locale's
	 * variant, falling back to the base strings bundle. If no bundle is found it throws
	 * MissingResourceException, the class fails to initialize, and every later use of the class
	 * fails as well.
	 */
	private static final ResourceBundle bundle =
			ResourceBundle.getBundle("com.ibm.sqlassist.common.strings");

	/**
	 * Each constant's value is spelled exactly like its name, so a new text needs a constant and a
	 * properties entry under that same key. A mismatch shows up only when getText is called for
	 * that key.
	 */
	public static final String NotebookLogonTab = "NotebookLogonTab";
	public static final String NotebookTablesTab = "NotebookTablesTab";
	public static final String NotebookColumnsTab = "NotebookColumnsTab";
	public static final String NotebookJoinTab = "NotebookJoinTab";
	public static final String NotebookConditionsTab = "NotebookConditionsTab";
	public static final String TypeSelect = "TypeSelect";
	public static final String TypeSelectUnique = "TypeSelectUnique";
	public static final String TypeInsert = "TypeInsert";
	public static final String TypeUpdate = "TypeUpdate";
	public static final String TypeDelete = "TypeDelete";
	public static final String ErrorTitle = "ErrorTitle";
	public static final String LogonURL = "LogonURL";
	public static final String LogonUserID = "LogonUserID";
	public static final String LogonPassword = "LogonPassword";
	public static final String LogonConnectButton = "LogonConnectButton";
	public static final String LogonConnectedMessage = "LogonConnectedMessage";
	public static final String TablesFilterSchemasButton = "TablesFilterSchemasButton";
	public static final String TablesFilterTablesButton = "TablesFilterTablesButton";
	public static final String TablesRefreshButton = "TablesRefreshButton";
	public static final String TablesPanelInstructions = "TablesPanelInstructions";
	public static final String TablesPanelInstructionsNonSelect = "TablesPanelInstructionsNonSelect";
	public static final String TablesPanelInstructionsReadOnly = "TablesPanelInstructionsReadOnly";
	public static final String TablesNoColumnsMessage = "TablesNoColumnsMessage";
	public static final String TablesRetrievingTableDetailsMessage = "TablesRetrievingTableDetailsMessage";
	public static final String TablesAvailable = "TablesAvailable";
	public static final String TablesSelected = "TablesSelected";
	public static final String TablesSelectedName = "TablesSelectedName";
	public static final String TablesSelectedSource = "TablesSelectedSource";
	public static final String FieldsInstructions = "FieldsInstructions";
	public static final String JoinButton = "JoinButton";
	public static final String JoinTypeInner = "JoinTypeInner";
	public static final String JoinTypeLeft = "JoinTypeLeft";
	public static final String JoinTypeRight = "JoinTypeRight";
	public static final String JoinTypeFull = "JoinTypeFull";
	public static final String ConditionValue = "ConditionValue";
	public static final String ConditionAddButton = "ConditionAddButton";
	public static final String ConditionEmptyValueMessage = "ConditionEmptyValueMessage";
	public static final String OKButton = "OKButton";
	public static final String CancelButton = "CancelButton";
	public static final String SchemaDialogTitle = "SchemaDialogTitle";
	public static final String SchemaAll = "SchemaAll";
	public static final String SchemaAddButton = "SchemaAddButton";
	public static final String SchemaAddPrompt = "SchemaAddPrompt";
	public static final String PatternDialogTitle = "PatternDialogTitle";
	public static final String PatternLabel = "PatternLabel";
	public static final String PatternEmptyMessage = "PatternEmptyMessage";

	/**
	 * @param  key  One of the constants of this class.
	 */
	public static String getText(String key)
	{
		// Throws MissingResourceException when the bundle lacks the key and NullPointerException
		// for a null key. The text comes back with any {0} placeholder left in place, unformatted.
		return bundle.getString(key);
	}
}
