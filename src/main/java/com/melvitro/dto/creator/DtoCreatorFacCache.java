/*
 * Builds the creator table for the Cache DTO group. The constructor fills an array indexed by the
 * DtoDictCache constants and a name map that points at the same creator objects, so a lookup by
 * index 0 or by "CacheDto" returns one shared creator. Each creator makes CacheDto and
 * CacheDtoHandle objects either fresh or through its cached dto and handle fields. The two
 * handle-listing methods walk the array in index order, and the reported version comes from
 * DtoDictCache.
 */
package com.melvitro.dto.creator;

import com.lanbelor.dto.cache.CacheDto;
import com.lanbelor.dto.cache.CacheDtoHandle;
import com.melvitro.cldtocache.shared.DtoDictCache;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.creator.BaseDtoCreator;
import com.melvitro.dto.base.creator.DtoCreatorFac;

import java.util.HashMap;
import java.util.Vector;

public class DtoCreatorFacCache extends DtoCreatorFac
{
  private  BaseDtoCreator[] dtoCreators = null;
  private  HashMap<String,BaseDtoCreator> dtoCreatorsMap = null;
  
  public DtoCreatorFacCache()
  {
    // The creators are filled before the group fields are set, and each factory instance gets its
    // own creators, so cached DTOs and handles are never shared between instances.
    this.initDtoHolders();
    this.dtoGroupName = "Cache";
    this.dtoGroup = 16;
  }
  
  public int getDtoGroupVersion()
  {
    return DtoDictCache.DtoBuildVersion;
  }
  
  /**
   * Initialize the dto holders array
   */
  public void initDtoHolders()
  {
    dtoCreators = new BaseDtoCreator[DtoDictCache.DtosSize];
    dtoCreatorsMap = new HashMap<String,BaseDtoCreator>();
    // no aditional groups in this dto group
    dtoCreators[DtoDictCache.CacheDto] = new DtoCreatorCacheDto();
    // The map key has to match the name used for CacheDto in DtoInfoFacCache so that name lookups
    // find this creator.
    dtoCreatorsMap.put( "CacheDto" , dtoCreators[DtoDictCache.CacheDto] );
  }
  
  public DtoCreatorFac getNewDtoCreatorFac()
  {
    // The copy has new creators with empty caches, so it does not share this factory's dto or
    // handle.
    return new DtoCreatorFacCache();  
  }

  public BaseDtoCreator getDtoCreator(int globalDtoIndex)
  {
    return dtoCreators[globalDtoIndex];
  }
  
  public BaseDtoCreator getDtoCreator(String dtoName)
  {
    // A name that is not in the map, such as "Cache", gives null instead of an exception.
    return dtoCreatorsMap.get(dtoName);
  }
  
  public BaseDtoCreator[] getDtoCreators()
  {
    return this.dtoCreators;
  }
  
  public HashMap<String, BaseDtoCreator> getDtoCreatorsMap()
  {
    return this.dtoCreatorsMap;
  }

  public Vector<DTOBaseHandle> getDtoHandlesAsVec()
  {
    Vector<DTOBaseHandle> vec = new Vector<DTOBaseHandle>();
    for ( int i =0 ; i <dtoCreators.length ; i++ )
    {
      // getDtoHandle creates the handle on first use, so this adds one handle for each creator.
      vec.addElement( dtoCreators[i].getDtoHandle());
    }
    return vec;
  }
 
  public Vector<DTOBaseHandle> getAllNotNullHandles()
  {
    Vector<DTOBaseHandle> vec = new Vector<DTOBaseHandle>();
    for ( int i =0 ; i <dtoCreators.length ; i++ )
    {
      // Creators whose base handle is null are skipped, and for the rest the handle added is the
      // one getDtoHandle returns.
      if (dtoCreators[i].getBaseHandle()!=null)
      {
        vec.addElement(dtoCreators[i].getDtoHandle());
      }
    }
    return vec;
  }
 
  /**
   * setNew methods replace the cached object, getNew methods leave the cache alone, and getDto and
   * getDtoHandle fill it lazily.
   */
  class DtoCreatorCacheDto extends BaseDtoCreator
  {
    public DtoBase setNewDto()
    {
      dto = new  CacheDto();
      return dto;
    }
    
    public DtoBase getNewDto(){
      return new CacheDto();
    }
    
    public DtoBase getNewDto( Object[] values , byte[] modified , Object[] childsParents )
    {
      return new CacheDto( values , modified , childsParents );
    }
  
    public DTOBaseHandle setNewDtoHandle(){
      handle = new CacheDtoHandle();
      return handle;
    }
    
    public DTOBaseHandle getNewDtoHandle(){
      return new CacheDtoHandle();
    }
    
    public DtoBase getDto()
    {
      if (dto==null){
        dto = new  CacheDto();
      }
      return dto;
    }
  
    public DTOBaseHandle getDtoHandle(){
      if (handle==null){
        handle = new CacheDtoHandle();
      }
      return handle;
    }
    
    public DtoBase getCachedDto()
    {
      // Unlike getDto, this returns null when nothing has been cached yet.
      return dto;
    }
    
    public DTOBaseHandle getCachedDtoHandle(){
      return handle;
    }
    
    public void setDto(DtoBase dto)
    {
      this.dto = dto;
    }
    
  }

}
