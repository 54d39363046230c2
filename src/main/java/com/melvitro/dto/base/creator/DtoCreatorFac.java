/*
 * Declares how a DTO group's creators are looked up, by global dictionary index or by DTO name, as
 * an array or a name map. It also declares the group's handles, its version and a fresh copy of
 * the factory.
 */
package com.melvitro.dto.base.creator;

import com.melvitro.dto.base.DTOBaseHandle;

import java.util.HashMap;
import java.util.Vector;

/**
 * The DTO creators of one DTO group, by dictionary index and by DTO name.
 */
public abstract class DtoCreatorFac
{
	protected String dtoGroupName;
	protected int    dtoGroup;

	public abstract int getDtoGroupVersion();

	public abstract void initDtoHolders();

	public abstract DtoCreatorFac getNewDtoCreatorFac();

	public abstract BaseDtoCreator getDtoCreator(int globalDtoIndex);

	public abstract BaseDtoCreator getDtoCreator(String dtoName);

	public abstract BaseDtoCreator[] getDtoCreators();

	public abstract HashMap<String, BaseDtoCreator> getDtoCreatorsMap();

	public abstract Vector<DTOBaseHandle> getDtoHandlesAsVec();

	public abstract Vector<DTOBaseHandle> getAllNotNullHandles();
}
