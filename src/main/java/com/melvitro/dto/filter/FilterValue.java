/*
 * An immutable condition whose toString writes the slot, the operator and the quoted value: slot
 * 4, "=" and 4 print 4 = '4', and a null value prints 'null'.
 */
package com.melvitro.dto.filter;

/**
 * One condition: a DTO slot, an operator and a value.
 */
public class FilterValue
{
	private final int    fieldIndex;
	private final String operator;
	private final Object value;

	public FilterValue(int fieldIndex, String operator, Object value)
	{
		this.fieldIndex = fieldIndex;
		this.operator   = operator;
		this.value      = value;
	}

	@Override
	public String toString()
	{
		return fieldIndex + " " + operator + " '" + value + "'";
	}
}
