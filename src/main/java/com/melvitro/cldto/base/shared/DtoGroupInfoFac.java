/*
 * A static registry of info factories keyed by group number, with both calls synchronized.
 * Registering a group again replaces its factory, and an unknown group returns null.
 */
package com.melvitro.cldto.base.shared;

import java.util.HashMap;

/**
 * The registered DTO info factories, by DTO group.
 */
public class DtoGroupInfoFac
{
	private static final HashMap<Integer, DtoInfoFac> facs = new HashMap<>();

	public static synchronized void registerDtoGroupInfoFac(DtoInfoFac fac, int dtoGroup)
	{
		facs.put(dtoGroup, fac);
	}

	public static synchronized DtoInfoFac getDtoInfoFac(int dtoGroup)
	{
		return facs.get(dtoGroup);
	}
}
