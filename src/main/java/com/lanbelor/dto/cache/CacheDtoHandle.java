/*
 * Maps CacheDto to the CACHE table and writes single entries to it. The constructor declares one
 * column definition per slot, makes Pk the primary key and registers that key in the shared
 * DtoKeyHolder. Deserialization registers it again. Insert, insert-or-update, update and delete
 * each act only when dtoHandles contains 0 and remove 0 afterwards, which marks this DTO as
 * handled. Before writing, they fill in missing keys: a new GUID for an empty primary key, and for
 * an empty foreign key the parent's value found through refMap or the parent DTO. Each method
 * returns the modified-row count from executeInsertUpdate.
 */
package com.lanbelor.dto.cache;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.DtoKeyHolder;
import com.melvitro.dto.base.FastVecInt;
import com.melvitro.dto.base.ForeignHolder;
import com.melvitro.dto.base.PreferedInsertPkValue;
import com.melvitro.dto.base.Utilities;
import com.melvitro.dto.db.DBConnect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class CacheDtoHandle extends DTOBaseHandle
{
	private static final long serialVersionUID = 1L;


	/**
	 * Returns a fresh handle, which runs the constructor and so registers the key again.
	 */
	public  DTOBaseHandle getNewHandle()
	{
		return new CacheDtoHandle();
	}

	/**
	* constructor() initialises the field definitions and registers the primary key.
	*/

	public CacheDtoHandle()
	{
		// The position of each definition, and its sixth argument 0 to 5, must match the slot
		// constants in CacheDto.
		super(	 /*CacheDto Name*/ 	"CacheDto"
				,/*Package*/      	"com.lanbelor.dto.cache"
				,/*DB Table name*/ 	"CACHE" 
				,/*Table Comment*/    "****** The Treatment Relation Service DTO ******"
                ,/* Version */ 0
			 	,/* FIELD DEFINITION */
					new Object[] {  
						new DTOFieldDef("Pk"                		,"CACHE_PK"         ,"java.lang.String","char",128,    0,"","",true,"","The primary key"             								,"",false,1,"CACHE",-1,16,0,null)
						,new DTOFieldDef("group"               		,"CACHE_GR"         ,"java.lang.String","varchar",16,    1,"","",false,"","The cache group"             								,"",false,1,"CACHE",-1,16,0,null)
						,new DTOFieldDef("date"                		,"CACHE_DAT"        ,"java.util.Date","Date",     0,    2,"","",false,"","Date of the contact " 								,"",false,6,"CACHE",-1,16,0,null)
						,new DTOFieldDef("bufferRef"           		,"CACHE_BREF"       ,"java.lang.String","varchar",256,    3,"","",false,"","Referenze to a data cache entry if another cache entry holds the buffer "								,"",false,1,"CACHE",-1,16,0,null)
						,new DTOFieldDef("unmarshallingType"       		,"CACHE_DTY"       ,"java.lang.Integer","TINYINT",0,    4,"","",false,"","The type of unmarshalling used"               								,"",false,2,"CACHE",-1,16,0,null)
						,new DTOFieldDef("buffer"            		,"CACHE_BUF"       ,"byte[]","BLOB",0,    5,"","",false,"","Data / buffer file for the cache entry  "               								,"",false,0,"CACHE",-1,16,0,null)
					}
				,/* PRIMARY KEY FIELDS */
					new int[] {CacheDto.Pk} 
				); 
	
		// Each construction registers the primary key in the process-wide DtoKeyHolder.
		initDtoKeyHolder();
	}
	/**
	 * This Pk definition repeats the one in the constructor and must be kept identical to it.
	 */
	public static void initDtoKeyHolder()
	{
		DtoKeyHolder.getInstance().addPrimary("CacheDto"
												     ,new DTOFieldDef("Pk","CACHE_PK","java.lang.String","char",128,0,"","",true,"","The primary key","",false,1,"CACHE",-1,16,0,null)
						                         );
    }

    /**
     * Java calls this when a handle is deserialized, so the key is registered even in a process
     * that never ran the constructor.
     */
    private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException
    {
        initDtoKeyHolder();
    }
    
	/**
	 * Gives Pk a new GUID and fills placeholder values into group, date, bufferRef and
	 * unmarshallingType (0). The buffer slot is left unchanged.
	 */
	public static void setDtoDefValues(CacheDto dto) throws Exception
	{
		dto.setDtoValueFast(CacheDto.Pk,Utilities.generateGUID(new Object()));
		dto.setDtoValueFast(CacheDto.Group,"group");
		dto.setDtoValueFast(CacheDto.Date,new Date());
		dto.setDtoValueFast(CacheDto.BufferRef,"bufferRef");
		dto.setDtoValueFast(CacheDto.UnmarshallingType,Integer.valueOf(0));
	}

    /**
     * Also stores the new DTO in the inherited dto field before returning it.
     */
    public DtoBase getNewDto() throws Exception
    {
        dto = new CacheDto();
        return dto;
    }
	/**
	 * Starts with an empty refMap. The underscore variants take a map that can be shared across
	 * several handles, so a child can find its parent's keys.
	 */
	public int insert(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles, DTOBaseHandle[] handleList) throws Exception
	{
		return _insert(dbconn,dtoB,dtoHandles,handleList,new HashMap<>());
	}

	public int insertOrUpdate(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles, DTOBaseHandle[] handleList) throws Exception
	{
		return _insertOrUpdate(dbconn,dtoB,dtoHandles,handleList,new HashMap<>());
	}

	public int _insert(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles, DTOBaseHandle[] handleList,HashMap<String, DtoBase> refMap) throws Exception
	{
        CacheDto dto = (CacheDto)dtoB;
		int modified = 0;
		Object	objForeign=null;
		// Proceeds only if this DTO is still pending; 0 identifies it in dtoHandles.
		if(dtoHandles.contains(0))			// CacheDto
		{
			// A primary key slot left null gets a fresh GUID so the insert always has a key.
			for(int q=0;q<pKIndexes.length;q++)
			{
				if(dto.getDtoValue(pKIndexes[q])==null)
				{
					dbconn.stl().debug("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >"+q+")");
					dto.setDtoValueFast(pKIndexes[q],Utilities.generateGUID(new Object()));
				}
			}
			// Each empty foreign key slot is filled from the parent looked up by name in refMap,
			// or else from getParentDto. A missing parent, or a parent whose key is null, throws
			// before any SQL runs.
			for(int i=0;i<vecForeign.size();i++)
			{
				ForeignHolder foreignHolder = vecForeign.elementAt(i);
				if(dto.getDtoValue(foreignHolder.getMyIndex())==null)
				{
					dbconn.stl().debug("One of the ForeignKey(s) is empty -> generate it for (DTO.index >"+foreignHolder.getMyIndex()+")");
					dbconn.stl().debug("Try to get ForeignKey from refMap: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex());
					DtoBase obj = refMap.get(foreignHolder.getDtoName());
					DtoBase parent = null;
					if(obj == null)
					{
						dbconn.stl().trace("Parent from refMap is null ! ParentDTO: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex()+" try to get it from ParentDTO ...");
						parent = dto.getParentDto(foreignHolder.getDtoDictIndex());
					}
					else
						parent = obj;
					if(parent == null)
						throw new Exception("ParentDTO ("+foreignHolder.getDtoName()+") not found. ");
					else
					{
						objForeign = parent.getValues()[foreignHolder.getParentIndex()];
						if(objForeign == null)
						{
							throw new Exception("ParentDTO ("+foreignHolder.getDtoName()+") found but PrimaryKey (index:"+foreignHolder.getParentIndex()+" for this ForeignKey is empty");
						}
						else
							dto.setDtoValueFast(foreignHolder.getMyIndex(),objForeign);
					}
				}
			}
            // Flags are cleared before the insert, which writes every value regardless of flags.
            dto.setAllModifiedFields(false);
            // Registers this DTO so later handles in the same refMap can read its key.
            refMap.put("CacheDto",dto);
			PreparedStatement sql = createInsertSql(dbconn,dto.getValues(),getFields());
			modified += dbconn.executeInsertUpdate(sql);
			// Marks the DTO as handled so a caller looping over dtoHandles does not process it
			// twice.
			dtoHandles.remove(0);
		}
		return modified;
	}
                                                                  
	/**
	 * Chooses between insert and update from the primary key. A null or PreferedInsertPkValue key
	 * means insert; any other value means update. For example, a null Pk gets a GUID and is
	 * inserted, while Pk "abc" is updated only if its keys are non-null and some field is flagged.
	 */
	public int _insertOrUpdate(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles, DTOBaseHandle[] handleList,HashMap<String, DtoBase> refMap) throws Exception
	{
        CacheDto dto = (CacheDto)dtoB;
		int modified = 0;
		boolean isUpdate = true;
		Object	objPrim=null;
		Object	objForeign=null;

		if(dtoHandles.contains(0))			// CacheDto
		{
			for(int q=0;q<pKIndexes.length;q++)
			{
				objPrim = dto.getDtoValue(pKIndexes[q]);
				if(objPrim==null || objPrim instanceof PreferedInsertPkValue)
				{
					if(objPrim == null)
					{
						dbconn.stl().debug("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >"+q+")");
						dto.setDtoValueFast(pKIndexes[q],Utilities.generateGUID(new Object()));
					}
					else
					{
						dbconn.stl().debug("PreferedInsertPkValue found for (DTO.index >"+q+")");
						// Uses the preferred key value the wrapper supplies instead of generating
						// one.
						dto.setDtoValueFast(pKIndexes[q],((PreferedInsertPkValue) objPrim).getPkFor());
					}
					isUpdate = false;
				}
			}
			for(int i=0;i<vecForeign.size();i++)
			{
				ForeignHolder foreignHolder = vecForeign.elementAt(i);
				if(dto.getDtoValue(foreignHolder.getMyIndex())==null)
				{
					dbconn.stl().debug("One of the ForeignKey(s) is empty -> generate it for (DTO.index >"+foreignHolder.getMyIndex()+")");
					dbconn.stl().debug("Try to get ForeignKey from refMap: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex());
					DtoBase obj = refMap.get(foreignHolder.getDtoName());
					DtoBase parent = null;
					if(obj == null)
					{
						dbconn.stl().trace("Parent from refMap is null ! ParentDTO: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex()+" try to get it from ParentDTO ...");
						parent = dto.getParentDto(foreignHolder.getDtoDictIndex());
					}
					else
						parent = obj;
					if(parent == null)
						throw new Exception("ParentDTO ("+foreignHolder.getDtoName()+") not found. ");
					else
					{
						objForeign = parent.getValues()[foreignHolder.getParentIndex()];
						if(objForeign == null)
						{
							throw new Exception("ParentDTO ("+foreignHolder.getDtoName()+") found but PrimaryKey (index:"+foreignHolder.getParentIndex()+" for this ForeignKey is empty");
						}
						else
							dto.setDtoValueFast(foreignHolder.getMyIndex(),objForeign);
					}
				}
			}
			refMap.put("CacheDto",dto);
			if(isUpdate)
			{
				// Checks foreign keys as well as primary keys (areKeysNotNull), unlike
				// updateWithPk. Only the flagged fields go into the update.
				if(areKeysNotNull(dto.getValues(),"CacheDto")&& dto.isDtoModified())
				{
					PreparedStatement sql = createUpdateSql(dbconn,dto.getValues(),getFields(),dto.getAllModifiedFields());
					modified += dbconn.executeInsertUpdate(sql);
					dtoHandles.remove(0);
				}
				else
				{
					dbconn.stl().trace("No CacheDto.update"+"   Dto Primary or Foreign null or DTO has not been modified."+"  and remove Dto from vecDtoHandles !!!! ");
					// Removed even when nothing is written, so the skip is final for this pass.
					dtoHandles.remove(0);
				}
			}
			else
			{
                dto.setAllModifiedFields(false);
				PreparedStatement sql = createInsertSql(dbconn,dto.getValues(),getFields());
				modified += dbconn.executeInsertUpdate(sql);
				dtoHandles.remove(0);
			}
		}
		return modified;
	}
		
	/**
	 * Checks only primary keys and resolves no foreign keys. An unmodified DTO writes nothing and
	 * returns 0.
	 */
	public int updateWithPk(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles, DTOBaseHandle[] handleList) throws Exception
	{
        CacheDto dto = (CacheDto)dtoB;
		int modified = 0;
		if(dtoHandles.contains(0))			// CacheDto						
		{
			dbconn.stl().debug("Start SQL-updateWithPk at:CacheDto");
			if(arePrimaryKeysNotNull(dto.getValues(),"CacheDto")&& dto.isDtoModified())
			{
				PreparedStatement sql = createUpdateSql(dbconn,dto.getValues(),getFields(),dto.getAllModifiedFields());
				modified += dbconn.executeInsertUpdate(sql);
				dtoHandles.remove(0);
			}
			else
			{
				dbconn.stl().debug("No CacheDto.updateWithPk"+"   Dto Primary or Foreign null or DTO has not been modified."+"  and remove Dto from vecDtoHandles !!!! ");
				dtoHandles.remove(0);
			}
		}
		return modified;
	}
		
	/**
	 * A null primary key skips the delete and returns 0, but still marks the DTO as handled.
	 */
	public int deleteWithPk(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles, DTOBaseHandle[] handleList) throws Exception
	{
        CacheDto dto = (CacheDto)dtoB;
		int modified = 0;
		if(dtoHandles.contains(0))			// CacheDto
		{
			dbconn.stl().debug("Start SQL-deleteWithPk at:CacheDto");
			if(!arePrimaryKeysNotNull(dto.getValues(),"CacheDto"))
			{
				dbconn.stl().debug("No CacheDto.deleteWithPk"+" Dto Primary null "+" and remove Dto from vecDtoHandles !!!! ");
				dtoHandles.remove(0);
			}
			else
			{
				PreparedStatement sql = createDeleteSql(dbconn,dto.getValues(),getFields());
				modified += dbconn.executeInsertUpdate(sql);
				dtoHandles.remove(0);
			}
		}
		return modified;
	}
		
	/**
	 * fills the dto with its default values
	 * @param dto	DTO to be filled with default values
	 * @param vecDtoLoops vector with processed dto names
	 */

	public void fillAllDefault(CacheDto dto, Vector<String> vecDtoLoops) throws Exception
	{
		// Records that CacheDto was processed by adding its name to vecDtoLoops.
		setDtoDefValues(dto);
		vecDtoLoops.add("CacheDto");
	}

}
