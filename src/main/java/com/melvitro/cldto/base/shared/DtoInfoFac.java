/*
 * Base for one group's factory; subclasses return the DtoInfo for a global dictionary index.
 */
package com.melvitro.cldto.base.shared;

/**
 * The DTO infos of one DTO group, by dictionary index.
 */
public abstract class DtoInfoFac
{
	protected DtoInfo[] dtoInfos;
	protected String    dtoGroupName;
	protected int       dtoGroup;

	public abstract DtoInfo getDtoInfo(int globalDtoIndex);
}
