/*
 * Exercises the handle's insert, insertOrUpdate, update, delete and default filling against a live
 * database, checking both the return counts and the stored row. Rows of group 'test' are removed
 * once before any test, and each test makes its own keys, so the tests do not depend on each
 * other's rows. The shared connection is opened once and closed after all tests.
 */
package com.lanbelor.dto.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitro.cldtocache.shared.DtoDictCache;
import com.melvitro.dto.base.DtoKeyHolder;
import com.melvitro.dto.base.FastVecInt;
import com.melvitro.dto.base.PreferedInsertPkValue;
import com.melvitro.dto.db.DBConnect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs on the README's MariaDB database with table CACHE.
 */
class CacheDtoHandleTest
{
	private static DBConnect dbconn;
	/**
	 * JUnit makes one instance per test method, so each test gets a new handle.
	 */
	private final CacheDtoHandle handle = new CacheDtoHandle();

	@BeforeAll
	static void connect() throws Exception
	{
		dbconn = new DBConnect();
		// Every record made here uses group 'test', so only the rows of earlier test runs are
		// removed.
		dbconn.getConnection().createStatement().execute("DELETE FROM CACHE WHERE CACHE_GR = 'test'");
	}

	@AfterAll
	static void close() throws Exception
	{
		dbconn.getConnection().close();
	}

	private static FastVecInt handles()
	{
		FastVecInt handles = new FastVecInt();
		handles.add(DtoDictCache.CacheDto);
		return handles;
	}

	private static CacheDto record(Object pk)
	{
		CacheDto dto = new CacheDto();
		// Going through setDtoValueFast flags the key slot even when pk is null.
		dto.setDtoValueFast(CacheDto.Pk, pk);
		dto.setGroup("test");
		dto.setBufferRef("ref");
		return dto;
	}

	/** The row's group, bufferRef, date, unmarshallingType and buffer, or null. */
	private static Object[] row(String pk) throws Exception
	{
		try (PreparedStatement select = dbconn.getConnection().prepareStatement("SELECT * FROM CACHE WHERE CACHE_PK = ?"))
		{
			select.setString(1, pk);
			ResultSet rows = select.executeQuery();
			// A missing row gives null, which the delete test checks for.
			if (!rows.next())
				return null;
			return new Object[] {rows.getString("CACHE_GR"), rows.getString("CACHE_BREF"),
					String.valueOf(rows.getDate("CACHE_DAT")), rows.getObject("CACHE_DTY"), rows.getBytes("CACHE_BUF")};
		}
	}

	@Test
	void insertWritesEveryFieldOnce() throws Exception
	{
		CacheDto dto = record(null);
		dto.setDate(java.sql.Date.valueOf("2026-01-02"));
		dto.setUnmarshallingType(3);
		dto.setBuffer(new byte[] {1, 2, 3});
		FastVecInt handles = new FastVecInt();
		handles.add(7);
		// 7 is an unrelated entry; after the insert only the record's own index has left the list.
		handles.add(DtoDictCache.CacheDto);
		assertEquals(1, handle.insert(dbconn, dto, handles, null));
		assertNotNull(dto.getPk());
		assertFalse(dto.isDtoModified());
		assertTrue(handles.contains(7));
		assertFalse(handles.contains(DtoDictCache.CacheDto));
		Object[] row = row(dto.getPk());
		assertEquals("test", row[0]);
		assertEquals("ref", row[1]);
		assertEquals("2026-01-02", row[2]);
		assertEquals(3, ((Number) row[3]).intValue());
		assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) row[4]);
		// A second insert of the same, now unmodified record with the same list returns 0.
		assertEquals(0, handle.insert(dbconn, dto, handles, null));
	}

	@Test
	void insertOrUpdateInsertsNewKeysAndUpdatesModifiedRecords() throws Exception
	{
		CacheDto generated = record(null);
		assertEquals(1, handle.insertOrUpdate(dbconn, generated, handles(), null));
		assertNotNull(row(generated.getPk()));

		String key = "prefered-" + System.nanoTime();
		// The wrapped key becomes the stored key, as the next asserts check; the nanoTime suffix
		// makes it new on each run.
		CacheDto prefered = record(new PreferedInsertPkValue(key));
		assertEquals(1, handle.insertOrUpdate(dbconn, prefered, handles(), null));
		assertEquals(key, prefered.getPk());
		assertEquals("ref", row(key)[1]);

		// The record is unchanged since the insert, so nothing is written; after setBufferRef the
		// same call updates it.
		assertEquals(0, handle.insertOrUpdate(dbconn, prefered, handles(), null));
		prefered.setBufferRef("changed");
		assertEquals(1, handle.insertOrUpdate(dbconn, prefered, handles(), null));
		assertEquals("changed", row(key)[1]);
	}

	@Test
	void updateWithPkWritesOnlyTheModifiedFields() throws Exception
	{
		CacheDto dto = record(null);
		handle.insert(dbconn, dto, handles(), null);
		// Writing the array directly leaves the slot unflagged, so the update keeps 'test' in the
		// group column while the flagged bufferRef changes.
		dto.getValues()[CacheDto.Group] = "unflagged";
		dto.setBufferRef("updated");
		assertEquals(1, handle.updateWithPk(dbconn, dto, handles(), null));
		assertArrayEquals(new Object[] {"test", "updated"}, java.util.Arrays.copyOf(row(dto.getPk()), 2));

		dto.setAllModifiedFields(false);
		assertEquals(0, handle.updateWithPk(dbconn, dto, handles(), null));
		CacheDto noKey = record(null);
		FastVecInt handles = handles();
		// A record with a null key updates nothing, yet its index still leaves the handle list.
		assertEquals(0, handle.updateWithPk(dbconn, noKey, handles, null));
		assertFalse(handles.contains(DtoDictCache.CacheDto));
	}

	@Test
	void deleteWithPkDeletesThatRow() throws Exception
	{
		CacheDto kept = record(null);
		CacheDto deleted = record(null);
		handle.insert(dbconn, kept, handles(), null);
		handle.insert(dbconn, deleted, handles(), null);
		assertEquals(1, handle.deleteWithPk(dbconn, deleted, handles(), null));
		assertNull(row(deleted.getPk()));
		assertNotNull(row(kept.getPk()));
		// A record without a key deletes nothing.
		assertEquals(0, handle.deleteWithPk(dbconn, record(null), handles(), null));
	}

	@Test
	void defaultsFillARecordThatInserts() throws Exception
	{
		CacheDto dto = new CacheDto();
		Vector<String> loops = new Vector<>();
		handle.fillAllDefault(dto, loops);
		// fillAllDefault records the name of the DTO it filled in the loops vector.
		assertEquals("CacheDto", loops.get(0));
		String firstPk = dto.getPk();
		assertEquals("bufferRef", dto.getBufferRef());
		assertEquals(0, dto.getUnmarshallingTypeIntValue());
		CacheDtoHandle.setDtoDefValues(dto);
		// Each setDtoDefValues call gives a new key.
		assertFalse(firstPk.equals(dto.getPk()));
		dto.setGroup("test");
		assertEquals(1, handle.insert(dbconn, dto, handles(), null));
		assertEquals("bufferRef", row(dto.getPk())[1]);
	}

	@Test
	void primaryKeyIsHeldOnceForMadeAndDeserializedHandles() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(new CacheDtoHandle());
		}
		CacheDtoHandle copy = (CacheDtoHandle) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))
				.readObject();
		// Several handles exist by now, including the deserialized copy, yet only one key
		// definition is held, because DtoKeyHolder.addPrimary skips a slot it already has.
		assertEquals(1, DtoKeyHolder.getInstance().getPrimaries("CacheDto").size());
		CacheDto dto = record(null);
		assertEquals(1, copy.insert(dbconn, dto, handles(), null));
		assertNotNull(row(dto.getPk()));
	}
}
