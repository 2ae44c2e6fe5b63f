/*
 * Keeps a resource's index record in one 50-byte array, with getters and setters that read or
 * write fixed offsets of it. Bytes 0-3 hold the expiry time, 4-7 the creation time, 8-9 the client
 * ID, 10-39 a 30-byte resource ID, 40-41 the package size and 42-49 the address. setCoreArray
 * swaps in a stored record, and later getters read fields from it.
 */
package com.altaza.rescenter.Entity;

import com.altaza.common.common.util.ByteHelper;
import com.altaza.rescenter.base.IResCore;

/**
 * <b>资源核心结构</b>
 * <p/>
 * <p>
 * 自定义结构说明
 * 资源核心结构:
 * 过期时间+创建时间+应用ID+资源任务ID+资源包大小+磁头索引
 * </p>
 *
 *
 */
public class ResCore implements IResCore
{
	
	/** 资源过期时间 **/
	int overTime = 0;
	
	/** 资源创建时间 **/
	int createTime = 0;
	
	/** 应用ID **/
	short clientID;
	
	/** 应用中该资源任务ID **/
	String clientResourceID ;
	
	/** 资源包大小 **/
	short messageFileSize;
	
	/** 磁头索引 **/
	long address ;
	
	/** 资源核心总长度 **/
	public final static int  CORE_LEN = 42;
	
	/**
	 * The address follows the 42 core bytes, so the array is 42 + 8 = 50 bytes long.
	 */
	public final static int ADDRESS_LEN = 8;
	
	/** 自定义资源核心结构 **/
	byte[] core_arr_ = new byte[CORE_LEN + ADDRESS_LEN];
	/**
	 * 获取过期时间
	 * 
	 */
	public int getTimestamp()
	{
		// Zero means "not yet read": a non-zero cached value is returned even after setCoreArray
		// replaces the array, and a stored zero is re-read on every call.
		if(overTime == 0)
		{
			overTime =  ByteHelper.getInt(core_arr_, 0);
		}
		return overTime;
	}

	/**
	 * 设置过期时间
	 * 
	 */
	public void setTimestamp(int overTime)
	{
		this.overTime = overTime;
		// The array is written only when it can hold the 42 core bytes; otherwise only the field
		// changes.
		if(null != core_arr_ && core_arr_.length >= CORE_LEN )
		{
			ByteHelper.putInt(core_arr_, overTime, 0);
		}
	}
	
	/**
	 * 获取创建时间
	 * 
	 */
	public int getCreateTime()
	{
		if(createTime == 0)
		{
			createTime =  ByteHelper.getInt(core_arr_, 4);
		}
		return createTime;
	}

	/**
	 * 设置创建时间
	 * 
	 */
	public void setCreateTime(int createTime)
	{
		this.createTime = createTime;
		if(null != core_arr_ && core_arr_.length >= CORE_LEN )
		{
			ByteHelper.putInt(core_arr_, createTime, 4);
		}
	}
	
	/**
	 * 获取应用ID
	 * 
	 */
	public short getClientID()
	{
		// Unlike the times, this is read from the array on every call, refreshing the field that
		// equals and hashCode use.
		clientID = ByteHelper.getShort(core_arr_, 8);
		return clientID;
	}

	/**
	 * 设置应用ID
	 * 
	 */
	public void setClientID(short clientID)
	{
		this.clientID = clientID;
		if(null != core_arr_ && core_arr_.length >= CORE_LEN )
		{
			ByteHelper.putShort(core_arr_, clientID, 8);
		}
	}
	
	/**
	 * 获取资源任务ID
	 * 
	 */
	public String getClientResourceID()
	{
		clientResourceID = ByteHelper.getString(core_arr_, 10, 30);
		return clientResourceID;
	}

	/**
	 * 设置资源任务ID
	 * 
	 */
	public void setClientResourceID(String clientResourceID)
	{
		this.clientResourceID = clientResourceID;
		if(null != core_arr_ && core_arr_.length >= CORE_LEN)
		{
			ByteHelper.putString(core_arr_, 10 , clientResourceID, 30);
		}
	}
	
	/**
	 * 获取资源包大小
	 * 
	 */
	public short getMessageFileSize()
	{
		messageFileSize = ByteHelper.getShort(core_arr_, 40);
		return messageFileSize;
	}

	/**
	 * 设置资源包大小
	 * 
	 */
	public void setMessageFileSize(short messageFileSize)
	{
		this.messageFileSize = messageFileSize;
		// This setter and setAddress write without the length check used by the others.
		ByteHelper.putShort(core_arr_, messageFileSize, 40);
	}
	
	
	/**
	 * 获取磁头索引
	 * 
	 */
	public long getAddress()
	{
		address = ByteHelper.getLong(core_arr_, CORE_LEN);
		return address;
	}

	/**
	 * 设置磁头索引
	 * 
	 */
	public void setAddress(long address)
	{
		this.address = address;
		ByteHelper.putLong(core_arr_, address, CORE_LEN);
	}
	
	/**
	 * 获取资源核心字节数组
	 * 
	 */
	public byte[] getCoreArray()
	{
		return core_arr_;
	}
	
	/**
	 * 设置资源核心字节数组
	 * 
	 */
	public void setCoreArray(byte[] carr)
	{
		// Later reads and writes all go to the array as given.
		this.core_arr_ = carr;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ResCore resCore = (ResCore) o;

		// Only the client ID and resource ID fields decide equality, and they match the array only
		// after their getter or setter has run.
		if (clientID != resCore.clientID) return false;
		return !(clientResourceID != null ? !clientResourceID.equals(resCore.clientResourceID) : resCore.clientResourceID != null);

	}

	@Override
	public int hashCode()
	{
		int result = clientID;
		result = 31 * result + (clientResourceID != null ? clientResourceID.hashCode() : 0);
		return result;
	}
}
