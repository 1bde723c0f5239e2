package com.ibm.sqlassist.common;

/**
 * A join of two columns. Join types: 0 inner, 1 left outer, 2 right outer, 3 full outer.
 */
public class JoinObject
{
	private final ColumnObject column1;
	private final String operator;
	private final ColumnObject column2;
	private final int joinType;

	/**
	 * @param  newColumn1  The column of the first table.
	 * @param  newOperator  The comparison, such as =.
	 * @param  newColumn2  The column of the second table.
	 * @param  newJoinType  The join type.
	 */
	public JoinObject(ColumnObject newColumn1, String newOperator, ColumnObject newColumn2,
			int newJoinType)
	{
		column1 = newColumn1;
		operator = newOperator;
		column2 = newColumn2;
		joinType = newJoinType;
	}

	/**
	 * Returns the first column; its table is the first table of the join.
	 */
	public ColumnObject getJoinTable1()
	{
		return column1;
	}

	/**
	 * Returns the second column; its table is the second table of the join.
	 */
	public ColumnObject getJoinTable2()
	{
		return column2;
	}

	public ColumnObject getJoinCol1()
	{
		return column1;
	}

	public ColumnObject getJoinCol2()
	{
		return column2;
	}

	public String getJoinOperator()
	{
		return operator;
	}

	public int getJoinType()
	{
		return joinType;
	}

	public boolean isOuterJoin()
	{
		return joinType != 0;
	}
}
