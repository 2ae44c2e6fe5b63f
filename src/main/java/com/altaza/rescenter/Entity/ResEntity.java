package com.altaza.rescenter.Entity;

import com.altaza.common.common.util.ByteHelper;
import com.altaza.rescenter.base.IResEntity;

/**
 * <b>资源实体</b>
 * 
 *
 */
public class ResEntity implements IResEntity
{
	
	/** 内部唯一资源id **/
	String nid;
	
	/** 资源核心 **/
	ResCore core = new ResCore();

	/** 资源数据 **/
	ResData data = new ResData();
	
	/**
	 * 获取内部唯一资源 id
	 * 
	 * @return String
	 */
	public String getNid()
	{
		return nid;
	}

	/**
	 * 设置内部唯一资源 id
	 */
	public void setNid(String nid)
	{
		this.nid = nid;
	}

	/**
	 * 获取资源核心
	 * 
	 */
	public ResCore getCore()
	{
		return core;
	}

	/**
	 * 设置资源核心
	 */
	public void setCore(ResCore core)
	{
		this.core = core;
	}

	/**
	 * 获取资源结构
	 * 
	 * @return ResData
	 */
	public ResData getData()
	{
		return data;
	}

	/**
	 * 设置资源结构
	 */
	public void setData(ResData data)
	{
		this.data = data;
	}

	/**
	 * 获取内部唯一资源 id 字节数组
	 * 
	 * @return byte[]
	 */
	public byte[] nidArray()
	{
		// ByteHelper does the conversion. nidArray(byte[]) does the reverse and overwrites nid.
		return ByteHelper.getByteOfResID(this.nid);
	}

	/**
	 * 设置内部唯一资源 id 字节数组
	 * 
	 * @param nidarr
	 */
	public void nidArray(byte[] nidarr)
	{
		this.nid = ByteHelper.getResIDOfByte(nidarr);
	}

	/**
	 * 获取资源核心字节数组
	 * 
	 * @return byte[]
	 */
	public byte[] coreArray()
	{
		// This reads from whatever core is current, so after setCore it returns the new core's
		// array.
		return core.getCoreArray();
	}

	/**
	 * 设置资源核心字节数组
	 * 
	 * @param carr
	 */
	public void coreArray(byte[] carr)
	{
		// This swaps the array inside the current core. Time values that core has already cached
		// are kept.
		core.setCoreArray(carr);
	}

	/**
	 * 获取资源结构字节数组
	 * 
	 * @return byte[]
	 */
	public byte[] dataArray()
	{
		return data.getDataArray();
	}

	/**
	 * 设置资源结构字节数组
	 * 
	 * @param darr
	 */
	public void dataArray(byte[] darr)
	{
		data.setDataArray(darr);
	}
	
	/**
	 * 获取资源整体结构字节数组
	 * 
	 * @return byte[][]
	 */
	public byte[][] entityArray()
	{
		return null;
	}

	/**
	 * 设置资源整体结构字节数组
	 * 
	 * @param arr
	 */
	public void entityArray(byte[][] arr)
	{
		// Element 0 is ignored, so nid is not set here. The array needs at least 3 elements.
		this.coreArray(arr[1]);
		this.dataArray(arr[2]);
	}

	/**
	 * Equality needs equal nid, core and data. Core compares client IDs; data compares resource
	 * lists.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ResEntity resEntity = (ResEntity) o;

		if (!core.equals(resEntity.core)) return false;
		if (!data.equals(resEntity.data)) return false;
		return !(nid != null ? !nid.equals(resEntity.nid) : resEntity.nid != null);

	}

	@Override
	public int hashCode()
	{
		int result = nid != null ? nid.hashCode() : 0;
		result = 31 * result + core.hashCode();
		result = 31 * result + data.hashCode();
		return result;
	}
}
