/*
 * Turns one DTO type's field definitions into prepared INSERT, UPDATE and DELETE statements, and
 * checks that its keys hold values. Each builder collects the definitions it needs in placeholder
 * order, and prepare binds values[def.getIndex()] to each placeholder, so the SQL text and that
 * list must be built in step. The statements come back open; DBConnect.executeInsertUpdate runs
 * and closes them.
 */
package com.melvitro.dto.base;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.db.DBConnect;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base of every DTO handle: the table and field definitions of one DTO type, and the SQL that
 * inserts, updates and deletes its rows.
 */
public abstract class DTOBaseHandle implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected String                dtoName;
	protected String                tableName;
	protected Object[]              fields;
	/**
	 * The slot numbers of the key fields; WHERE clauses list the keys in this order.
	 */
	protected int[]                 pKIndexes;
	protected Vector<ForeignHolder> vecForeign = new Vector<>();
	protected DtoBase               dto;

	public DTOBaseHandle(String dtoName, String dtoPackage, String tableName, String tableComment, int version,
			Object[] fields, int[] pKIndexes)
	{
		this.dtoName      = dtoName;
		this.tableName    = tableName;
		this.fields       = fields;
		this.pKIndexes    = pKIndexes;
	}

	public abstract DTOBaseHandle getNewHandle();

	public abstract DtoBase getNewDto() throws Exception;

	public String getDtoName()
	{
		return dtoName;
	}

	public Object[] getFields()
	{
		return fields;
	}

	public PreparedStatement createInsertSql(DBConnect dbconn, Object[] values, Object[] fields) throws SQLException
	{
		List<DTOFieldDef> defs = new ArrayList<>();
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Object field : fields)
		{
			DTOFieldDef def = (DTOFieldDef) field;
			// The first column gets no comma: columns A and B give INSERT INTO T (A,B) VALUES
			// (?,?).
			columns.append(defs.isEmpty() ? "" : ",").append(def.getColumn());
			marks.append(defs.isEmpty() ? "?" : ",?");
			defs.add(def);
		}
		String sql = "INSERT INTO " + tableName + " (" + columns + ") VALUES (" + marks + ")";
		return prepare(dbconn, sql, values, defs);
	}

	/**
	 * Sets the flagged fields of the row that the primary keys name.
	 */
	public PreparedStatement createUpdateSql(DBConnect dbconn, Object[] values, Object[] fields, byte[] modified)
			throws SQLException
	{
		List<DTOFieldDef> defs = new ArrayList<>();
		StringBuilder sql = new StringBuilder("UPDATE " + tableName + " SET ");
		for (Object field : fields)
		{
			DTOFieldDef def = (DTOFieldDef) field;
			// Only slots with a non-zero flag go into SET. With slot 3 flagged and key slot 0,
			// defs becomes [3, 0], so the SET value binds first and the key last.
			if (modified[def.getIndex()] != 0)
			{
				sql.append(defs.isEmpty() ? "" : ",").append(def.getColumn()).append("=?");
				defs.add(def);
			}
		}
		return prepare(dbconn, sql + whereKeys(fields, defs), values, defs);
	}

	public PreparedStatement createDeleteSql(DBConnect dbconn, Object[] values, Object[] fields) throws SQLException
	{
		List<DTOFieldDef> defs = new ArrayList<>();
		// The list starts empty, so only the key definitions are bound.
		return prepare(dbconn, "DELETE FROM " + tableName + whereKeys(fields, defs), values, defs);
	}

	/**
	 * The WHERE clause on the primary keys; their definitions are added to defs.
	 */
	private String whereKeys(Object[] fields, List<DTOFieldDef> defs)
	{
		StringBuilder where = new StringBuilder();
		// Looping over keys on the outside puts the WHERE parameters in pKIndexes order, whatever
		// order fields has; a key slot with no definition in fields is left out.
		for (int pk : pKIndexes)
		{
			for (Object field : fields)
			{
				DTOFieldDef def = (DTOFieldDef) field;
				if (def.getIndex() == pk)
				{
					where.append(where.length() == 0 ? " WHERE " : " AND ").append(def.getColumn()).append("=?");
					defs.add(def);
				}
			}
		}
		return where.toString();
	}

	private PreparedStatement prepare(DBConnect dbconn, String sql, Object[] values, List<DTOFieldDef> defs)
			throws SQLException
	{
		dbconn.stl().debug(sql);
		PreparedStatement statement = dbconn.getConnection().prepareStatement(sql);
		for (int i = 0; i < defs.size(); i++)
		{
			Object value = values[defs.get(i).getIndex()];
			// A java.util.Date is converted by the column's SQL type: "Date" in any case gives
			// java.sql.Date, and anything else gives a Timestamp with the same milliseconds.
			if (value instanceof java.util.Date)
			{
				long time = ((java.util.Date) value).getTime();
				value = "Date".equalsIgnoreCase(defs.get(i).getSqlType()) ? new java.sql.Date(time)
						: new java.sql.Timestamp(time);
			}
			statement.setObject(i + 1, value);
		}
		return statement;
	}

	/**
	 * True while every primary key that DtoKeyHolder holds for the DTO has a value.
	 */
	public boolean arePrimaryKeysNotNull(Object[] values, String dtoName)
	{
		// The keys come from the shared DtoKeyHolder by name, not from pKIndexes; a name with no
		// registered keys yields an empty list, so the result is true.
		for (DTOFieldDef key : DtoKeyHolder.getInstance().getPrimaries(dtoName))
		{
			if (values[key.getIndex()] == null)
				return false;
		}
		return true;
	}

	/**
	 * The primary keys and the foreign keys all have a value.
	 */
	public boolean areKeysNotNull(Object[] values, String dtoName)
	{
		// vecForeign starts empty, so without foreign keys only the primary keys are checked.
		for (ForeignHolder foreign : vecForeign)
		{
			if (values[foreign.getMyIndex()] == null)
				return false;
		}
		return arePrimaryKeysNotNull(values, dtoName);
	}
}
