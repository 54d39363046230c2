/*
 * Collects elements in creation order. toString prints "Filter" and then each element on its own
 * line, indented two spaces.
 */
package com.melvitro.dto.filter;

import com.melvitro.dto.base.DTOBaseHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter on DTOs: one element for each DTO type that it fetches.
 */
public class Filter
{
	private final List<FilterElement> elements = new ArrayList<>();

	public FilterElement createFetchResultAndRelation(DTOBaseHandle handle)
	{
		return createFetchResultAndRelationJoin(null, handle);
	}

	/**
	 * An element joined to its parent element.
	 */
	public FilterElement createFetchResultAndRelationJoin(FilterElement parentElement, DTOBaseHandle handle)
	{
		// A null parent gives a standalone element, which is how createFetchResultAndRelation uses
		// this.
		FilterElement element = new FilterElement(handle, parentElement);
		elements.add(element);
		return element;
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder("Filter");
		for (FilterElement element : elements)
		{
			text.append("\n  ").append(element);
		}
		return text.toString();
	}
}
