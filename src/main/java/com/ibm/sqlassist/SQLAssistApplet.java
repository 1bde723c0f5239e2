package com.ibm.sqlassist;

import javax.swing.JApplet;

/**
 * The query builder in a browser page; its icons are loaded from the code base.
 */
public class SQLAssistApplet extends JApplet
{
	public void init()
	{
		getContentPane().add(new SQLAssistPanel(this));
	}
}
