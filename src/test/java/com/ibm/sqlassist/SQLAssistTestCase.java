package com.ibm.sqlassist;

import static org.junit.Assert.fail;

import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.smartx.SmartField;
import com.ibm.db2.tools.common.smartx.SmartTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;

/**
 * Shows an SQLAssistPanel in a window, on an H2 database that the test makes, and drives it as
 * the user does.
 */
public abstract class SQLAssistTestCase
{
	private static int databaseCount = 0;

	protected String url;
	protected Connection connection;
	protected SQLAssistPanel panel;
	protected JFrame frame;

	@Before
	public void createDatabase() throws Exception
	{
		url = "jdbc:h2:mem:test" + (++databaseCount) + ";DB_CLOSE_DELAY=-1";
		connection = DriverManager.getConnection(url, "sa", "");
		connection.createStatement().execute("CREATE SCHEMA HR; CREATE SCHEMA SALES;"
				+ "CREATE TABLE HR.DEPT(DEPTNO INT, DEPTNAME VARCHAR(40));"
				+ "CREATE TABLE HR.EMP(EMPNO INT, NAME VARCHAR(40), DEPTNO INT, MGRNO INT);"
				+ "CREATE TABLE SALES.EMP(EMPNO INT, NAME VARCHAR(40), REGION VARCHAR(20));"
				+ "CREATE TABLE HR.NOCOLS()");
		panel = onEdt(() -> new SQLAssistPanel(null));
	}

	@After
	public void dispose() throws Exception
	{
		for (Window window : Window.getWindows())
			onEdt(() -> { window.dispose(); return null; });
		connection.createStatement().execute("SHUTDOWN");
	}

	protected static <T> T onEdt(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	protected static void run(Runnable action) throws Exception
	{
		onEdt(() -> { action.run(); return null; });
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (!onEdt(condition))
		{
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}

	/**
	 * Shows the panel, connects on the Logon tab and opens the Tables tab.
	 */
	protected void connect() throws Exception
	{
		run(() ->
		{
			if (frame == null)
			{
				frame = new JFrame();
				frame.add(panel);
				frame.setSize(900, 700);
				frame.setVisible(true);
			}
			panel.getNotebook().getLogon().setLogon(url, "sa", "");
			panel.getNotebook().getLogon().connectButton.doClick();
			panel.getNotebook().setSelectedComponent(panel.getNotebook().getTables());
		});
	}

	protected String sqlText() throws Exception
	{
		return onEdt(() -> panel.sqlText.getText());
	}

	/**
	 * Waits for the SQL text to end with the text.
	 */
	protected void waitForSQL(String end) throws Exception
	{
		waitFor(() -> panel.sqlText.getText().endsWith(end));
	}

	protected static <T> T find(Container root, Class<T> type)
	{
		return find(root, type, null);
	}

	/**
	 * Returns the first showing component of the type, a button with the text unless it is null.
	 */
	protected static <T> T find(Container root, Class<T> type, String text)
	{
		for (Component child : root.getComponents())
		{
			if (type.isInstance(child) && child.isShowing() && (text == null
					|| text.equals(((AbstractButton)child).getText())))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container)child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Adds a table on the Tables tab with the add button, and waits for the SQL text to end with
	 * the text unless it is null.
	 */
	protected void addTable(String schema, String table, String sqlEnd) throws Exception
	{
		run(() ->
		{
			panel.getNotebook().setSelectedComponent(panel.getNotebook().getTables());
			JTree tree = find(panel, JTree.class);
			tree.setSelectionPath(new TreePath(child(child((TreeNode)tree.getModel().getRoot(),
					schema), table).getPath()));
			sloshButton(0).doClick();
		});
		if (sqlEnd != null)
			waitForSQL(sqlEnd);
	}

	/**
	 * Connects and chooses HR.EMP and HR.DEPT.
	 */
	protected void addTables() throws Exception
	{
		connect();
		addTable("HR", "EMP", "HR.EMP");
		addTable("HR", "DEPT", "HR.DEPT");
	}

	/**
	 * Returns a button of the Tables tab's slosh bucket: 0 add, 1 add all, 2 remove, 3 remove all.
	 */
	protected AbstractButton sloshButton(int index)
	{
		return (AbstractButton)find(panel, SloshBucket4ButtonsPanel.class).getComponent(index);
	}

	protected static DefaultMutableTreeNode child(TreeNode node, String name)
	{
		for (int i = 0; i < node.getChildCount(); i++)
		{
			if (node.getChildAt(i).toString().equals(name))
				return (DefaultMutableTreeNode)node.getChildAt(i);
		}
		return null;
	}

	protected SmartTable selectedTables()
	{
		return find(panel, SmartTable.class);
	}

	/**
	 * Types the text in the name cell of a row of the selected tables.
	 */
	protected void typeAlias(int row, String text) throws Exception
	{
		run(() ->
		{
			panel.getNotebook().setSelectedComponent(panel.getNotebook().getTables());
			SmartTable table = selectedTables();
			table.editCellAt(row, 0);
			SmartField field = (SmartField)table.getEditorComponent();
			field.selectAll();
			field.replaceSelection(text);
			table.getCellEditor().stopCellEditing();
		});
	}

	/**
	 * Adds a join on the Join tab; join types: 0 inner, 1 left, 2 right, 3 full outer.
	 */
	protected void join(String table1, String column1, String table2, String column2, int type)
			throws Exception
	{
		run(() ->
		{
			SQLAssistJoinPanel tab = panel.getNotebook().getJoin();
			panel.getNotebook().setSelectedComponent(tab);
			tab.table1Combo.setSelectedItem(table1);
			tab.column1Combo.setSelectedItem(column1);
			tab.table2Combo.setSelectedItem(table2);
			tab.column2Combo.setSelectedItem(column2);
			tab.joinTypeCombo.setSelectedIndex(type);
			tab.joinButton.doClick();
		});
	}

	/**
	 * Waits for a dialog of the type to show, and returns it.
	 */
	protected static <T> T waitForDialog(Class<T> type) throws Exception
	{
		Object[] dialog = new Object[1];
		waitFor(() ->
		{
			for (Window window : Window.getWindows())
			{
				if (type.isInstance(window) && window.isShowing()
						&& (type != JDialog.class || find(window, JOptionPane.class) != null))
					dialog[0] = window;
			}
			return dialog[0] != null;
		});
		return type.cast(dialog[0]);
	}

	/**
	 * Waits for a message dialog, closes it, and returns its message.
	 */
	protected static String closeDialog() throws Exception
	{
		JDialog dialog = waitForDialog(JDialog.class);
		return onEdt(() ->
		{
			String message = find(dialog, JOptionPane.class).getMessage().toString();
			dialog.dispose();
			return message;
		});
	}

	/**
	 * Clicks the button of the text later on the event thread, since it may open a modal dialog.
	 */
	protected void clickLater(String text)
	{
		SwingUtilities.invokeLater(() -> find(panel, AbstractButton.class, text).doClick());
	}
}
