package com.melvitro.cldtocache.shared;

/**
 * Dictionary to access the DTO types.
 * 
 * Currently in this file are no fields so you only can access the dto's by index and name.
 */

public interface DtoDictCache
{
  // The build version of the available dtos
  public final static int DtoBuildVersion=4;
  
  /* Index of the CacheDto */
  final static short CacheDto = 0;  //  CacheDto
  /**
   * Currently included available dto's from this interface
   */
  final static short DtosSize = 1; 
}
