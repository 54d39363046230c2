/*
 * Ids are the string form of a random version-4 UUID.
 */
package com.melvitro.dto.base;

import java.util.UUID;

public class Utilities
{
	/**
	 * A new unique id on every call; obj is the object it is made for.
	 */
	public static String generateGUID(Object obj)
	{
		return UUID.randomUUID().toString();
	}
}
