/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The available side of a slosh bucket: a tree whose nodes below the parents' level are the
 * items, each item given as its path of nodes, with a description under it. Its owner registers
 * it as the tree's model and selection listener.
 */
public class SloshBucketDefaultTree extends SloshBucketItemsVectorPanel
		implements TreeModelListener, TreeSelectionListener
{
	private JTree tree;
	private int keepParentsLevel = 0;
	private final JLabel description = new JLabel(" ");

	public SloshBucketDefaultTree(String title)
	{
		super(title);
		add(description, BorderLayout.SOUTH);
	}

	public void setTree(JTree newTree)
	{
		tree = newTree;
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	public DefaultTreeModel getTreeModel()
	{
		return (DefaultTreeModel)tree.getModel();
	}

	/**
	 * @param  level  The deepest level whose nodes are parents and never items; the root is 0.
	 */
	public void setKeepParentsLevel(int level)
	{
		keepParentsLevel = level;
	}

	public void setDescription(String text)
	{
		description.setText(text);
	}

	/**
	 * Called when the tree's model or the chosen list changes; the description stays as it is
	 * unless a subclass sets it.
	 *
	 * @param  sourceTreeModel  The tree's model.
	 */
	public void setSloshAvailTablesDescription(DefaultTreeModel sourceTreeModel)
	{
	}

	/**
	 * Replaces the items. Paths that share the nodes of a level, by name, share one node.
	 *
	 * @param  paths  Each item's path of nodes, the root first.
	 */
	public void setItems(Vector paths)
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getTreeModel().getRoot();
		root.removeAllChildren();
		for (Object path : paths)
		{
			DefaultMutableTreeNode parent = root;
			Object[] nodes = (Object[])path;
			for (int level = 1; level < nodes.length; level++)
			{
				DefaultMutableTreeNode child = null;
				for (int i = 0; i < parent.getChildCount() && child == null; i++)
				{
					if (parent.getChildAt(i).toString().equals(nodes[level].toString()))
						child = (DefaultMutableTreeNode)parent.getChildAt(i);
				}
				if (child == null)
				{
					child = (DefaultMutableTreeNode)nodes[level];
					parent.add(child);
				}
				parent = child;
			}
		}
		getTreeModel().reload();
		tree.expandPath(new TreePath(root));
	}

	/**
	 * Returns the path of every item.
	 */
	public Vector getAllItems()
	{
		Vector items = new Vector();
		Enumeration nodes = ((DefaultMutableTreeNode)getTreeModel().getRoot()).preorderEnumeration();
		while (nodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
			if (node.getLevel() > keepParentsLevel)
				items.addElement(node.getPath());
		}
		return items;
	}

	/**
	 * Returns the path of every chosen item; chosen parents are left out.
	 */
	public Vector getSelectedItems()
	{
		Vector items = new Vector();
		TreePath[] paths = tree.getSelectionPaths();
		for (int i = 0; paths != null && i < paths.length; i++)
		{
			if (paths[i].getPathCount() - 1 > keepParentsLevel)
				items.addElement(paths[i].getPath());
		}
		return items;
	}

	public void treeNodesChanged(TreeModelEvent event)
	{
		setSloshAvailTablesDescription(getTreeModel());
	}

	public void treeNodesInserted(TreeModelEvent event)
	{
		setSloshAvailTablesDescription(getTreeModel());
	}

	public void treeNodesRemoved(TreeModelEvent event)
	{
		setSloshAvailTablesDescription(getTreeModel());
	}

	public void treeStructureChanged(TreeModelEvent event)
	{
		setSloshAvailTablesDescription(getTreeModel());
	}

	public void valueChanged(TreeSelectionEvent event)
	{
		selectionChanged();
	}
}
