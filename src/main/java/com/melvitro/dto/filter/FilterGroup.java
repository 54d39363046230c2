/*
 * Holds the relation word and the conditions, starting with the one given to the constructor, so a
 * group is never empty. toString writes, for example, AND (1 = 'g1' AND 4 = '4').
 */
package com.melvitro.dto.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of conditions with its relation (OR or AND) to the element's other groups.
 */
public class FilterGroup
{
	private final String            relation;
	private final List<FilterValue> values = new ArrayList<>();

	FilterGroup(String relation, FilterValue value)
	{
		this.relation = relation;
		values.add(value);
	}

	/**
	 * Adds a condition joined with AND to those before it.
	 */
	public void setANDValue(FilterValue value)
	{
		values.add(value);
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder(relation).append(" (");
		for (int i = 0; i < values.size(); i++)
		{
			text.append(i == 0 ? "" : " AND ").append(values.get(i));
		}
		return text.append(")").toString();
	}
}
