/*
 * Links a DTO's foreign key slot to the parent DTO, named and by dictionary index, and to the
 * parent slot its value comes from.
 */
package com.melvitro.dto.base;

import java.io.Serializable;

/**
 * A foreign key of a DTO: its own slot, and the parent DTO and slot that the key comes from.
 */
public class ForeignHolder implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The slot in this DTO's values that must be non-null for DTOBaseHandle.areKeysNotNull to
	 * pass.
	 */
	private final int    myIndex;
	private final String dtoName;
	private final short  dtoDictIndex;
	private final int    parentIndex;

	public ForeignHolder(int myIndex, String dtoName, short dtoDictIndex, int parentIndex)
	{
		this.myIndex      = myIndex;
		this.dtoName      = dtoName;
		this.dtoDictIndex = dtoDictIndex;
		this.parentIndex  = parentIndex;
	}

	public int getMyIndex()
	{
		return myIndex;
	}

	public String getDtoName()
	{
		return dtoName;
	}

	public short getDtoDictIndex()
	{
		return dtoDictIndex;
	}

	public int getParentIndex()
	{
		return parentIndex;
	}
}
