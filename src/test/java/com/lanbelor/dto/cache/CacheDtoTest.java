/*
 * Checks CacheDto without a database: setters and their flags, value conversion in setDtoValue,
 * the dump text, externalizing, filter building and the error cases. The asserts pin the slot
 * layout: 0 key, 1 group, 2 date, 3 bufferRef, 4 unmarshallingType, 5 buffer.
 */
package com.lanbelor.dto.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitro.dto.filter.Filter;
import com.melvitro.dto.filter.FilterElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.jupiter.api.Test;

class CacheDtoTest
{
	private static CacheDto record(String pk, String group)
	{
		CacheDto dto = new CacheDto();
		dto.setPk(pk);
		dto.setGroup(group);
		return dto;
	}

	@Test
	void settersKeepTheValueAndFlagTheSlot() throws Exception
	{
		CacheDto dto = new CacheDto();
		assertFalse(dto.isDtoModified());
		Date date = new Date();
		dto.setDate(date);
		dto.setBuffer(new byte[] {1, 2});
		assertEquals(date, dto.getDate());
		// Only the date and buffer slots, 2 and 5, are flagged.
		assertArrayEquals(new byte[] {0, 0, 1, 0, 0, 1}, dto.getAllModifiedFields());
		dto.setDtoValue(CacheDto.BufferRef, "ref");
		// setDtoValue converts by slot: both the String "7" here and the Long 8L below end up as
		// an Integer.
		dto.setDtoValue(CacheDto.UnmarshallingType, "7");
		assertEquals("ref", dto.getBufferRef());
		assertEquals(7, dto.getUnmarshallingTypeIntValue());
		dto.setDtoValue(CacheDto.UnmarshallingType, 8L);
		assertEquals(Integer.valueOf(8), dto.getUnmarshallingType());
		assertArrayEquals(new byte[] {0, 0, 1, 1, 1, 1}, dto.getAllModifiedFields());
		Object[] values = {"k", "g", null, null, 3, null};
		dto.setValues(values);
		assertEquals("k", dto.getPk());
		// setValues replaces all the values and flags every slot, nulls included.
		assertArrayEquals(new byte[] {1, 1, 1, 1, 1, 1}, dto.getAllModifiedFields());
	}

	@Test
	void dumpListsTheSixValues()
	{
		CacheDto dto = record("k1", "g1");
		dto.setUnmarshallingType(3);
		String dump = dto.toString();
		assertTrue(dump.startsWith("*********************** d u m p D t o CacheDto"));
		// Each slot prints as its name and its value in quotes; unset slots show 'null'.
		assertTrue(dump.contains("********  Pk = 'k1'\n********  group = 'g1'\n********  date = 'null'\n"
				+ "********  bufferRef = 'null'\n********  unmarshallingType = '3'\n********  buffer = 'null'\n"), dump);
	}

	@Test
	void externalizedRecordReadsBackWithItsValuesAndFlags() throws Exception
	{
		CacheDto dto = record("k1", "g1");
		dto.setDate(new Date(1000));
		dto.setBuffer(new byte[] {5});
		// Clearing the flags before the last setter leaves only slot 4 flagged, so the copy shows
		// that the flags travel with the values.
		dto.setAllModifiedFields(false);
		dto.setUnmarshallingType(2);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(dto);
		}
		CacheDto copy = (CacheDto) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("k1", copy.getPk());
		assertEquals("g1", copy.getGroup());
		assertEquals(new Date(1000), copy.getDate());
		assertArrayEquals(new byte[] {5}, copy.getBuffer());
		assertEquals(2, copy.getUnmarshallingTypeIntValue());
		assertArrayEquals(new byte[] {0, 0, 0, 0, 1, 0}, copy.getAllModifiedFields());
	}

	@Test
	void filterFromARecordHoldsOneConditionPerSetSlot()
	{
		Filter filter = new Filter();
		// true gives an OR group and false an AND group, with one condition per non-null slot: the
		// parent has only its key, the child its group and type.
		FilterElement parent = record("k1", null).createFilterElement(filter, null, true);
		CacheDto child = record(null, "g1");
		child.setUnmarshallingType(4);
		child.createFilterElement(filter, parent, false);
		assertEquals("Filter\n  CacheDto OR (0 = 'k1')\n  CacheDto joined to CacheDto AND (1 = 'g1' AND 4 = '4')",
				filter.toString());
	}

	@Test
	void errorPaths()
	{
		CacheDto dto = new CacheDto();
		// Slot 6 lies past the six slots, so it is rejected with this message.
		Exception unknown = assertThrows(Exception.class, () -> dto.setDtoValue(6, "x"));
		assertEquals("Unknown CacheDto Tag:6", unknown.getMessage());
		assertThrows(NumberFormatException.class, () -> dto.setDtoValue(CacheDto.UnmarshallingType, null));
		assertThrows(NumberFormatException.class, () -> dto.setDtoValue(CacheDto.UnmarshallingType, "seven"));
		// The failed conversions leave every flag clear.
		assertFalse(dto.isDtoModified());

		Filter filter = new Filter();
		// With no slot set, the element has no groups and prints only the DTO name.
		assertEquals("CacheDto", dto.createFilterElement(filter, null, true).toString());
	}
}
