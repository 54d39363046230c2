/*
 * A single process-wide holder maps each DTO name to its primary key definitions. Every handle of
 * a type, whether made or deserialized, therefore shares the one list that
 * DTOBaseHandle.arePrimaryKeysNotNull reads.
 */
package com.melvitro.dto.base;

import com.melvitro.cldto.base.shared.DTOFieldDef;

import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the primary key definitions of each DTO type by its name.
 */
public class DtoKeyHolder
{
	private static final DtoKeyHolder instance = new DtoKeyHolder();

	private final HashMap<String, Vector<DTOFieldDef>> primaries = new HashMap<>();

	public static DtoKeyHolder getInstance()
	{
		return instance;
	}

	/**
	 * Keeps each key slot of a DTO once, however often it is added.
	 */
	public synchronized void addPrimary(String dtoName, DTOFieldDef fieldDef)
	{
		Vector<DTOFieldDef> keys = primaries.computeIfAbsent(dtoName, name -> new Vector<>());
		for (DTOFieldDef key : keys)
		{
			// Duplicates are matched by slot index, not by object, so a second definition for the
			// same slot is dropped.
			if (key.getIndex() == fieldDef.getIndex())
				return;
		}
		keys.add(fieldDef);
	}

	public synchronized Vector<DTOFieldDef> getPrimaries(String dtoName)
	{
		// An unknown name gets a new empty vector, which is not stored.
		return primaries.getOrDefault(dtoName, new Vector<>());
	}
}
