/*
 * Holds one cache entry as six positional slots (key, group, date, buffer reference, unmarshalling
 * type and raw buffer) in the inherited values array, with a parallel modified array of change
 * flags. The typed setters and the index-based setDtoValue write a slot and flag it.
 * CacheDtoHandle reads those flags when it builds update statements. createFilterElement turns the
 * slots that are set into equality conditions for a query. The dump methods write a readable
 * listing of the slots, and serialization goes through the base class.
 */
package com.lanbelor.dto.cache;

import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.filter.Filter;
import com.melvitro.dto.filter.FilterElement;
import com.melvitro.dto.filter.FilterGroup;
import com.melvitro.dto.filter.FilterValue;

import jakarta.xml.bind.annotation.XmlType;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;

@XmlType(namespace = "http://server.wsdl.lanbelor.com/", name = "cacheDto")
public class CacheDto extends DtoBase implements Externalizable
{
	private static final long serialVersionUID = 1L;

 	/**
 	 * Slot indexes 0 to 5 into values and modified; both arrays are sized 6 by the constructors,
 	 * so a new slot needs a larger array as well as a constant. The constant Date can sit beside
 	 * the type Date because Java keeps field names and type names apart.
 	 */
 	public static final int Pk                               = 0; 
 	public static final int Group                            = 1; 
 	public static final int Date                             = 2; 
 	public static final int BufferRef                        = 3; 
 	public static final int UnmarshallingType                = 4; 
 	public static final int Buffer                           = 5; 

	public CacheDto()
	{
		super();

		values 			 = new Object[6];         
		modified 		 = new byte[6];         
		dtoDictIndex     = 0;
		dtoGroupIndex    = 16;
	}

  	/**
  	 * Adopts the caller's arrays as they are, so they need at least six entries or the slot
  	 * accessors fail with an index error.
  	 */
  	public CacheDto(Object[] objValues, byte[] modifiedFlags,Object[] childsVector)
	{
		super();
		values        = objValues;
    	modified      = modifiedFlags;
 		dtoDictIndex  = 0;
		dtoGroupIndex = 16;
	} 

	public String getPk()
	{
		return (String) values[Pk];
	}

	public void setPk(String value)
	{
		// Every setter flags its slot with 1 before storing, so later change tracking sees the
		// field even when the new value equals the old one.
		modified[Pk] = 1;
		values[Pk] = value;
	}

	public String getGroup()
	{
		return (String) values[Group];
	}

	public void setGroup(String value)
	{
		modified[Group] = 1;
		values[Group] = value;
	}

	public Date getDate()
	{
		return (Date) values[Date];
	}

	public void setDate(Date value)
	{
		modified[Date] = 1;
		values[Date] = value;
	}

	public String getBufferRef()
	{
		return (String) values[BufferRef];
	}

	public void setBufferRef(String value)
	{
		modified[BufferRef] = 1;
		values[BufferRef] = value;
	}

	public int getUnmarshallingTypeIntValue()
	{
		// Unboxes directly, so an unset slot throws NullPointerException here, while
		// getUnmarshallingType returns null.
		return ((Integer) values[UnmarshallingType]).intValue();
	}

	public Integer getUnmarshallingType()
	{
		return (Integer) values[UnmarshallingType];
	}

	public void setUnmarshallingType(int value)
	{
		modified[UnmarshallingType] = 1;
		values[UnmarshallingType] = Integer.valueOf(value);
	}

	public void setUnmarshallingType(Integer value)
	{
		modified[UnmarshallingType] = 1;
		values[UnmarshallingType] = value;
	}

	public byte[] getBuffer()
	{
		return (byte[]) values[Buffer];
	}

	public void setBuffer(byte[] value)
	{
		modified[Buffer] = 1;
		values[Buffer] = value;
	}

	@Override
	public Object[] getValues()
	{
		return values;
	}

	public void setValues(Object[] values)
	{
		// Replacing the whole array flags every field as modified, so a later update writes all
		// columns.
		this.setAllModifiedFields( true );
		this.values        = values;
	}

	/**
	 * Dispatches on the slot index to the typed setter, so wrong value types fail with
	 * ClassCastException. An unknown index throws.
	 */
	public void setDtoValue(int fieldIndex, Object value) throws Exception
	{
		if (fieldIndex == Pk)
		{
			setPk((String) value);
		}
		else if (fieldIndex == Group)
		{
			setGroup((String) value);
		}
		else if (fieldIndex == Date)
		{
			setDate((Date) value);
		}
		else if (fieldIndex == BufferRef)
		{
			setBufferRef((String) value);
		}
		else if (fieldIndex == UnmarshallingType)
		{
			// Non-Integer values are converted through their text form. A Long 3 becomes "3" and
			// then 3; null becomes "null" and throws NumberFormatException.
			if(value instanceof Integer)
				setUnmarshallingType((Integer) value);
			else
				setUnmarshallingType( Integer.valueOf("" + value) );
		}
		else if (fieldIndex == Buffer)
		{
			setBuffer((byte[]) value);
		}
		else 
		{
			throw new Exception ("Unknown CacheDto Tag:"+fieldIndex);
		}
	}

	/**
	 * Throws for every index: no dictionary index resolves to a child here.
	 */
	public Object getDto(int dtoDictIndex) throws Exception
	{
		throw new Exception("getDto .. Unknown dtoDictIndex" + dtoDictIndex);
	}

    public void addOrSetDto(DtoBase dto) throws Exception
	{
		short dtoDictIndex = dto.getDtoDictIndex();

		throw new Exception ("addDto .. Unknown dtoDictIndex"+dtoDictIndex);
	}

	public void setDto (int dtoDictIndex, Object dto) throws Exception
	{
		throw new Exception ("addDto .. Unknown dtoDictIndex"+dtoDictIndex);
	}

	/**
	 * Joins to parentfel when one is given, otherwise starts a new fetch. Each non-null slot
	 * becomes an "=" condition keyed by its slot index. With Pk and Group set and isORRelation
	 * true, Pk opens an OR group and Group is added through setANDValue. With no slot set, no
	 * group is created and the bare element is returned.
	 */
	public FilterElement createFilterElement(Filter filter, FilterElement parentfel, boolean isORRelation)
	{
		FilterElement fel 			= null;
		FilterGroup   fgrp			= null;
		FilterValue   fv			= null;
		int			  i				= 0;
		if(parentfel != null)
		{
			fel = filter.createFetchResultAndRelationJoin(parentfel,new CacheDtoHandle());
		}
		else
		{
			fel = filter.createFetchResultAndRelation(new CacheDtoHandle());
		}

		for (i=0; i<values.length; i++)
		{
			if (values[i] != null)
			{
				fv = new FilterValue(i, "=", values[i]);

				if(fgrp == null)
				{
					if(isORRelation)
						fgrp = fel.createORFilterGroup(fv);
					else
						fgrp = fel.createANDFilterGroup(fv);
				}
				else
				{
					fgrp.setANDValue(fv);
				}
			}
		}
		return fel;
	}

	@Override
	public String toString()
	{
		return toStringDto(false, false);
	}
	
	/**
	 * Any exception is printed, and the text written so far is still returned.
	 */
	public String toStringDto(boolean dumpChilds, boolean dumpAll)
	{
		ByteArrayOutputStream opt = new ByteArrayOutputStream();
		
		try
		{
			try
			{
				dumpDto(opt, dumpChilds, dumpAll);
			}
			finally
			{		
				opt.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return opt.toString();
	}

	public void dumpDto(OutputStream opt, boolean dumpChilds, boolean dumpAll)
	{
		try
		{
			dumpDto(opt,dumpChilds,dumpAll,new HashMap<String, DtoBase>());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses plain string concatenation, so the buffer line shows the array's identity rather than
	 * its bytes. getBytes uses the platform default charset.
	 */
	public void dumpDto(OutputStream opt,boolean dumpChilds,boolean dumpAll, HashMap<String, DtoBase> dtoIDdump) throws Exception
	{
		opt.write("*********************** d u m p D t o CacheDto ****** S T A R T ******\n".getBytes());  
		
        opt.write(("********  Pk = '" + values[Pk] + "'\n").getBytes());   
        opt.write(("********  group = '" + values[Group] + "'\n").getBytes());   
        opt.write(("********  date = '" + values[Date] + "'\n").getBytes());   
        opt.write(("********  bufferRef = '" + values[BufferRef] + "'\n").getBytes());   
        opt.write(("********  unmarshallingType = '" + values[UnmarshallingType] + "'\n").getBytes());   
        opt.write(("********  buffer = '" + values[Buffer] + "'\n").getBytes());   

		// Records this DTO's name, with no object, in the map of DTOs already dumped.
		dtoIDdump.put("CacheDto",null);

		// this DTO has no child DTOs, so the flags have no further effect
		if((dumpChilds || dumpAll) )
		{
			if(!dumpAll)
			{
				dumpChilds = false;
			}
		}
	}
	
	/**
	 * No fields are written beyond what the base class writes, so readExternal must stay a pure
	 * delegation to keep the stream symmetric.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException 
	{
		super.writeExternal(out);
		
		out.flush();
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
	}

}
