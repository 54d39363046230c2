/*
 * Keeps the handle whose DTO type it filters, an optional parent element, and its groups in
 * creation order. The constructor is package-private, so elements come only from Filter.
 */
package com.melvitro.dto.filter;

import com.melvitro.dto.base.DTOBaseHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions on one DTO type, as groups, joined to a parent element if it has one.
 */
public class FilterElement
{
	private final DTOBaseHandle     handle;
	private final FilterElement     parent;
	private final List<FilterGroup> groups = new ArrayList<>();

	FilterElement(DTOBaseHandle handle, FilterElement parent)
	{
		this.handle = handle;
		this.parent = parent;
	}

	public FilterGroup createORFilterGroup(FilterValue value)
	{
		return addGroup(new FilterGroup("OR", value));
	}

	public FilterGroup createANDFilterGroup(FilterValue value)
	{
		return addGroup(new FilterGroup("AND", value));
	}

	private FilterGroup addGroup(FilterGroup group)
	{
		groups.add(group);
		return group;
	}

	@Override
	public String toString()
	{
		// Prints the DTO name, then the parent's name after "joined to", then each group, for
		// example CacheDto joined to CacheDto AND (1 = 'g1').
		StringBuilder text = new StringBuilder(handle.getDtoName());
		if (parent != null)
			text.append(" joined to ").append(parent.handle.getDtoName());
		for (FilterGroup group : groups)
		{
			text.append(" ").append(group);
		}
		return text.toString();
	}
}
