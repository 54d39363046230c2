/*
 * Checks the cache DTO group's metadata and creator factory. It tests the field layout and group
 * lookup of CacheDto, then how a creator makes fresh DTOs and handles compared with the cached
 * ones. It also checks that the factory registers created handles and that a new factory shares
 * none of this state.
 */
package com.melvitro.dto.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.dto.cache.CacheDto;
import com.lanbelor.dto.cache.CacheDtoHandle;
import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.cldto.base.shared.DtoGroupInfoFac;
import com.melvitro.cldto.base.shared.DtoInfo;
import com.melvitro.cldtocache.shared.DtoDictCache;
import com.melvitro.cldtocache.shared.DtoInfoFacCache;
import com.melvitro.dto.base.creator.BaseDtoCreator;
import com.melvitro.dto.base.creator.DtoCreatorFac;

import org.junit.jupiter.api.Test;

class DtoCreatorFacCacheTest
{
	@Test
	void dtoInfoDescribesCacheDtoAndIsFoundByGroup()
	{
		DtoInfo info = DtoInfoFacCache.getInstance().getDtoInfo(DtoDictCache.CacheDto);
		assertEquals("CacheDto", info.getName());
		assertEquals("com.lanbelor.dto.cache", info.getPackage());
		String[] names = {"Pk", "group", "date", "bufferRef", "unmarshallingType", "buffer"};
		DTOFieldDef[] defs = info.getFieldDefs();
		assertEquals(names.length, defs.length);
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], defs[i].getName());
			// Each field's index must equal its position in the definition array.
			assertEquals(i, defs[i].getIndex());
		}
		// Group number 16 must resolve to the same singleton info factory.
		assertSame(DtoInfoFacCache.getInstance(), DtoGroupInfoFac.getDtoInfoFac(16));
	}

	@Test
	void creatorsMakeAndCacheDtosAndHandles()
	{
		DtoCreatorFac fac = new DtoCreatorFacCache();
		assertEquals(DtoDictCache.DtoBuildVersion, fac.getDtoGroupVersion());
		BaseDtoCreator creator = fac.getDtoCreator(DtoDictCache.CacheDto);
		// Lookup by dictionary constant and by name must return the same creator instance.
		assertSame(creator, fac.getDtoCreator("CacheDto"));
		assertNull(fac.getDtoCreator("NoSuchDto"));
		// No handles are registered until a creator makes one.
		assertTrue(fac.getAllNotNullHandles().isEmpty());

		assertTrue(creator.getNewDto() instanceof CacheDto);
		assertNotSame(creator.getNewDto(), creator.getNewDto());
		// Six values, one per field definition in the order checked above, so "k" lands in Pk.
		Object[] values = {"k", null, null, null, null, null};
		assertEquals("k", ((CacheDto) creator.getNewDto(values, new byte[6], null)).getPk());
		// Nothing is cached yet, so getCachedDto returns null until getDto runs.
		assertNull(creator.getCachedDto());
		assertSame(creator.getDto(), creator.getDto());
		// getDto keeps returning its cached instance, while setNewDto yields a different one.
		assertNotSame(creator.getDto(), creator.setNewDto());

		assertNull(creator.getBaseHandle());
		assertTrue(creator.getNewDtoHandle() instanceof CacheDtoHandle);
		// Making one handle registers exactly one entry with the factory.
		assertEquals(1, fac.getDtoHandlesAsVec().size());
		assertSame(creator.getCachedDtoHandle(), fac.getAllNotNullHandles().get(0));
		assertSame(creator.getDtoHandle(), creator.getDtoHandle());

		// A new factory from getNewDtoCreatorFac builds its own creators and starts with no
		// handles.
		DtoCreatorFac fresh = fac.getNewDtoCreatorFac();
		assertNotSame(creator, fresh.getDtoCreator(0));
		assertTrue(fresh.getAllNotNullHandles().isEmpty());
	}
}
