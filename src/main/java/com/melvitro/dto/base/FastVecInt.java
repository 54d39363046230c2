/*
 * Stores ints in an array that starts with 8 slots and doubles when full; lookups scan from the
 * front.
 */
package com.melvitro.dto.base;

import java.util.Arrays;

/**
 * A growing list of int values without boxing.
 */
public class FastVecInt
{
	private int[] data = new int[8];
	private int   size = 0;

	public void add(int value)
	{
		if (size == data.length)
			data = Arrays.copyOf(data, size * 2);
		data[size++] = value;
	}

	public boolean contains(int value)
	{
		return indexOf(value) >= 0;
	}

	/**
	 * Removes the first entry holding this value (a value, not a position).
	 */
	public boolean remove(int value)
	{
		int i = indexOf(value);
		if (i < 0)
			return false;
		size--;
		// Shifts the tail left by one: removing 7 from [5,7,9] copies 9 into position 1 and leaves
		// size 2.
		System.arraycopy(data, i + 1, data, i, size - i);
		return true;
	}

	private int indexOf(int value)
	{
		for (int i = 0; i < size; i++)
		{
			if (data[i] == value)
				return i;
		}
		return -1;
	}
}
