/*
 * Immutable description of a DTO type: its name, package and field definitions. The dictionary
 * index, group, field count and the trailing constructor arguments are not stored, and
 * getFieldDefs returns the array as it was passed.
 */
package com.melvitro.cldto.base.shared;

/**
 * Describes one DTO type: its name, package and field definitions in slot order.
 */
public class DtoInfo
{
	private final String        name;
	private final String        dtoPackage;
	private final DTOFieldDef[] fieldDefs;

	public DtoInfo(short dtoDictIndex, short dtoGroup, String name, String dtoPackage, DTOFieldDef[] fieldDefs,
			int fieldCount, Object arg7, short arg8)
	{
		this.name       = name;
		this.dtoPackage = dtoPackage;
		this.fieldDefs  = fieldDefs;
	}

	public String getName()
	{
		return name;
	}

	public String getPackage()
	{
		return dtoPackage;
	}

	public DTOFieldDef[] getFieldDefs()
	{
		return fieldDefs;
	}
}
