package com.ibm.sqlassist;

import com.ibm.sqlassist.common.NotebookTabPanelComponent;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the query builder in a window. Arguments: an optional JDBC URL, user ID and password
 * for the Logon tab. The chosen values are kept in sqlassist.properties in the working folder;
 * on closing, the statement is printed to standard output.
 */
public class SQLAssist
{
	private static final File PROPERTIES_FILE = new File("sqlassist.properties");

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> start(args));
	}

	private static void start(String[] args)
	{
		SQLAssistPanel panel = new SQLAssistPanel(null);
		if (PROPERTIES_FILE.exists())
		{
			try (InputStream in = new FileInputStream(PROPERTIES_FILE))
			{
				panel.getProperties().load(in);
			}
			catch (IOException e)
			{
				panel.handleException(e);
			}
		}
		if (args.length > 0)
			panel.getNotebook().getLogon().setLogon(args[0], (args.length > 1) ? args[1] : "",
					(args.length > 2) ? args[2] : "");

		JFrame frame = new JFrame(SQLAssistPanel.class.getSimpleName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				SQLAssistNotebook notebook = panel.getNotebook();
				for (int i = 0; i < notebook.getTabCount(); i++)
				{
					NotebookTabPanelComponent tab =
							(NotebookTabPanelComponent)notebook.getComponentAt(i);
					if (tab.isBuilt())
						tab.putProperties();
				}
				try (OutputStream out = new FileOutputStream(PROPERTIES_FILE))
				{
					panel.getProperties().store(out, null);
				}
				catch (IOException e)
				{
					panel.handleException(e);
				}
				System.out.println(panel.getSQL());
			}
		});
		frame.getContentPane().add(panel);
		frame.setSize(900, 700);
		frame.setVisible(true);
	}
}
