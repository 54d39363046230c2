/*
 * Keeps a DTO's field values and a parallel array of modified flags, both indexed by the slot
 * numbers the field definitions carry. Neither array is created here. Setters flag a slot, and the
 * handles read the flags to decide what to write; externalizing carries only these two arrays.
 */
package com.melvitro.dto.base;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Base of every DTO: one value and one modified flag per field slot.
 */
public abstract class DtoBase implements Externalizable
{
	private static final long serialVersionUID = 1L;

	protected Object[] values;
	protected byte[]   modified;
	protected short    dtoDictIndex;
	protected short    dtoGroupIndex;

	public Object[] getValues()
	{
		return values;
	}

	public short getDtoDictIndex()
	{
		return dtoDictIndex;
	}

	public Object getDtoValue(int fieldIndex)
	{
		return values[fieldIndex];
	}

	/**
	 * Stores the value and flags the slot, without the typed setters' casts.
	 */
	public void setDtoValueFast(int fieldIndex, Object value)
	{
		modified[fieldIndex] = 1;
		values[fieldIndex] = value;
	}

	public void setAllModifiedFields(boolean isModified)
	{
		// Sets every flag to 1 or to 0 at once.
		java.util.Arrays.fill(modified, (byte) (isModified ? 1 : 0));
	}

	public byte[] getAllModifiedFields()
	{
		return modified;
	}

	public boolean isDtoModified()
	{
		// Returns true at the first flagged slot; an empty array gives false.
		for (byte flag : modified)
		{
			if (flag != 0)
				return true;
		}
		return false;
	}

	/**
	 * The parent DTO of the given type. A DTO type with parents overrides this; others have none.
	 */
	public DtoBase getParentDto(int dtoDictIndex)
	{
		return null;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// dtoDictIndex and dtoGroupIndex are not written, so a copy that is read back keeps
		// whatever its own constructor set.
		out.writeObject(values);
		out.writeObject(modified);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		values   = (Object[]) in.readObject();
		modified = (byte[]) in.readObject();
	}
}
