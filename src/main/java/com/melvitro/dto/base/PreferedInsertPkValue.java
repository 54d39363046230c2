/*
 * Holds one key value unchanged for getPkFor; the tests show it becoming the record's key after
 * insertOrUpdate.
 */
package com.melvitro.dto.base;

/**
 * Put into a primary key slot, it makes insertOrUpdate insert the row with the key it carries.
 */
public class PreferedInsertPkValue
{
	private final Object pk;

	public PreferedInsertPkValue(Object pk)
	{
		this.pk = pk;
	}

	public Object getPkFor()
	{
		return pk;
	}
}
