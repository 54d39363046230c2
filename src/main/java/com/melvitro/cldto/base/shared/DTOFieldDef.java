/*
 * Keeps only a field's name, column, SQL type and slot index; the other constructor arguments are
 * accepted and dropped. DTOBaseHandle uses the column in SQL text and the SQL type to convert
 * dates. It uses the index to read values and flags and to match key slots.
 */
package com.melvitro.cldto.base.shared;

import java.io.Serializable;

/**
 * The definition of one DTO field and its column. Only what the framework reads is kept.
 */
public class DTOFieldDef implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String column;
	private final String sqlType;
	private final int    index;

	public DTOFieldDef(String name, String column, String javaType, String sqlType, int length, int index,
			String arg7, String arg8, boolean primaryKey, String arg10, String comment, String arg12,
			boolean arg13, int arg14, String table, int arg16, int group, int arg18, Object arg19)
	{
		this.name    = name;
		this.column  = column;
		this.sqlType = sqlType;
		this.index   = index;
	}

	public String getName()
	{
		return name;
	}

	public String getColumn()
	{
		return column;
	}

	public String getSqlType()
	{
		return sqlType;
	}

	/**
	 * The field's slot in the DTO's values.
	 */
	public int getIndex()
	{
		return index;
	}
}
