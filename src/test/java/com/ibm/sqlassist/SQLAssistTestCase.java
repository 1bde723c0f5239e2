package com.ibm.sqlassist;

import static org.junit.Assert.fail;

import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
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
		for (Component child : root.getComponents())
		{
			if (type.isInstance(child) && child.isShowing())
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container)child, type);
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
	 * Waits for a dialog, closes it, and returns its message.
	 */
	protected static String closeDialog() throws Exception
	{
		JDialog[] dialog = new JDialog[1];
		waitFor(() ->
		{
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing())
					dialog[0] = (JDialog)window;
			}
			return dialog[0] != null;
		});
		return onEdt(() ->
		{
			JOptionPane pane = find(dialog[0].getContentPane(), JOptionPane.class);
			dialog[0].dispose();
			return (pane == null) ? null : pane.getMessage().toString();
		});
	}
}
