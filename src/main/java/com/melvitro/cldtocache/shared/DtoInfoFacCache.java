/*
 * Registers the metadata of the Cache DTO group under group number 16 and holds its one DtoInfo,
 * which describes CacheDto, its package and its six fields. The single instance is built eagerly
 * when the class initializes, so the first getInstance call runs the constructor and the
 * registration. Entries are read back by index with getDtoInfo.
 */
package com.melvitro.cldtocache.shared;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.cldto.base.shared.DtoGroupInfoFac;
import com.melvitro.cldto.base.shared.DtoInfo;
import com.melvitro.cldto.base.shared.DtoInfoFac;

public class DtoInfoFacCache extends DtoInfoFac
{
  /**
   * The only instance of your dto info fac
   */
  private static final DtoInfoFacCache instance=new DtoInfoFacCache();
  
  /**
   * Private constructor for singleton pattern.
   * Fill and create the dto dictionary with it's dto's.
   */
  private  DtoInfoFacCache()
  {
    // The array is sized by DtoDictCache.DtosSize, which is 1, so CacheDto at index 0 is the only
    // valid slot.
    dtoInfos = new DtoInfo[DtoDictCache.DtosSize];
    
    dtoGroupName="Cache";
    // The group number 16 is also passed to the DtoInfo and to every field definition below, so
    // these values are kept equal.
    dtoGroup=16;
    //register this dtoinfofactory  
    DtoGroupInfoFac.registerDtoGroupInfoFac(this,dtoGroup);
    
    // The field definitions carry positions 0 to 5, which match their order in the array, and the
    // 6 after the array equals that count; only Pk passes true at the ninth argument.
    dtoInfos[DtoDictCache.CacheDto] = new DtoInfo(DtoDictCache.CacheDto, (short)16, "CacheDto", "com.lanbelor.dto.cache",new DTOFieldDef[] 
															{
																	new DTOFieldDef( "Pk" ,  "CACHE_PK"  ,  "java.lang.String" , "char" ,  128 , 0 ,  "" ,  "" ,  true ,  "" ,  "The primary key" ,  "" ,  false ,  1 ,  "CACHE" , -1 , 16 , 0 , null),
																	new DTOFieldDef( "group" ,  "CACHE_GR"  ,  "java.lang.String" , "varchar" ,  16 , 1 ,  "" ,  "" ,  false ,  "" ,  "The cache group" ,  "" ,  false ,  1 ,  "CACHE" , -1 , 16 , 0 , null),
																	new DTOFieldDef( "date" ,  "CACHE_DAT"  ,  "java.util.Date" , "Date" ,  0 , 2 ,  "" ,  "" ,  false ,  "" ,  "Date of the contact " ,  "" ,  false ,  6 ,  "CACHE" , -1 , 16 , 0 , null),
																	new DTOFieldDef( "bufferRef" ,  "CACHE_BREF"  ,  "java.lang.String" , "varchar" ,  256 , 3 ,  "" ,  "" ,  false ,  "" ,  "Referenze to a data cache entry if another cache entry holds the buffer " ,  "" ,  false ,  1 ,  "CACHE" , -1 , 16 , 0 , null),
																	new DTOFieldDef( "unmarshallingType" ,  "CACHE_DTY"  ,  "java.lang.Integer" , "TINYINT" ,  0 , 4 ,  "" ,  "" ,  false ,  "" ,  "The type of unmarshalling used" ,  "" ,  false ,  2 ,  "CACHE" , -1 , 16 , 0 , null),
																	new DTOFieldDef( "buffer" ,  "CACHE_BUF"  ,  "byte[]" , "BLOB" ,  0 , 5 ,  "" ,  "" ,  false ,  "" ,  "Data / buffer file for the cache entry  " ,  "" ,  false ,  0 ,  "CACHE" , -1 , 16 , 0 , null),
                                  }
														, 6 , null ,  (short)-1  ) ;
  }

  /**
   * Get the dto info at index from DtoDictCache.
   */
  public DtoInfo getDtoInfo( int globalDtoIndex )
  {
    // No bounds check is made, so any index other than 0 throws ArrayIndexOutOfBoundsException.
    return dtoInfos[globalDtoIndex];
  }

  /**
   * Get a reference of DtoInfoFacCache 
   * @return the DtoInfoFacCache instance
   */
  public static DtoInfoFac getInstance()
  {
    return instance;
  }
}
