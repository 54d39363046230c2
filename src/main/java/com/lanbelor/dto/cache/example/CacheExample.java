/*
 * Runs the table script, then writes three cache records through the handle, updates the second
 * and deletes the third. It reads this run's rows back by key and prints them, and finally prints
 * a filter built from a sample record. Every step shares the one DBConnect connection, which is
 * closed at the end.
 */
package com.lanbelor.dto.cache.example;

import com.lanbelor.dto.cache.CacheDto;
import com.lanbelor.dto.cache.CacheDtoHandle;
import com.melvitro.cldtocache.shared.DtoDictCache;
import com.melvitro.dto.base.FastVecInt;
import com.melvitro.dto.db.DBConnect;
import com.melvitro.dto.filter.Filter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * The example: writes a few cache records to table CACHE and prints the rows and a filter.
 */
public class CacheExample
{
	public static void main(String[] args) throws Exception
	{
		DBConnect dbconn = new DBConnect();
		try (InputStream schema = CacheExample.class.getResourceAsStream("/cache.sql");
				Statement statement = dbconn.getConnection().createStatement())
		{
			// The whole script is read, decoded as UTF-8 and passed to a single execute call.
			statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
		}
		CacheDtoHandle handle = new CacheDtoHandle();
		CacheDto[] dtos = new CacheDto[3];
		for (int i = 0; i < dtos.length; i++)
		{
			dtos[i] = new CacheDto();
			// Defaults are filled first, so the setters below overwrite them; the key also comes
			// from here.
			handle.fillAllDefault(dtos[i], new java.util.Vector<>());
			dtos[i].setGroup("example");
			dtos[i].setBufferRef("entry " + i);
			dtos[i].setBuffer(("buffer " + i).getBytes(StandardCharsets.UTF_8));
			// A fresh handle list is built for each call, since insert removes the record's
			// dictionary index from the list it is given.
			handle.insert(dbconn, dtos[i], handles(), null);
		}
		// No slot is flagged after the insert, so this update writes only the type field.
		dtos[1].setUnmarshallingType(2);
		handle.updateWithPk(dbconn, dtos[1], handles(), null);
		handle.deleteWithPk(dbconn, dtos[2], handles(), null);

		// this run's rows: the third one is deleted
		try (PreparedStatement select = dbconn.getConnection()
				.prepareStatement("SELECT * FROM CACHE WHERE CACHE_PK IN (?,?,?) ORDER BY CACHE_BREF"))
		{
			// All three keys are bound, but the deleted one matches no row, so two lines print.
			for (int i = 0; i < dtos.length; i++)
			{
				select.setString(i + 1, dtos[i].getPk());
			}
			ResultSet rows = select.executeQuery();
			while (rows.next())
			{
				System.out.println(rows.getString("CACHE_PK").trim() + " | " + rows.getString("CACHE_BREF") + " | "
						+ rows.getDate("CACHE_DAT") + " | " + rows.getInt("CACHE_DTY") + " | "
						+ new String(rows.getBytes("CACHE_BUF"), StandardCharsets.UTF_8));
			}
		}

		// Only group and type are set, so the filter gets one element whose AND group holds those
		// two slots.
		CacheDto sample = new CacheDto();
		sample.setGroup("example");
		sample.setUnmarshallingType(2);
		Filter filter = new Filter();
		sample.createFilterElement(filter, null, false);
		System.out.println(filter);
		dbconn.getConnection().close();
	}

	private static FastVecInt handles()
	{
		FastVecInt handles = new FastVecInt();
		handles.add(DtoDictCache.CacheDto);
		return handles;
	}
}
