package com.altaza.rescenter.base;

import com.altaza.rescenter.Entity.ResCore;
import com.altaza.rescenter.Entity.ResData;

/**
 * Objects and byte arrays give two views of one entity. In ResEntity, the array methods delegate
 * to the current core and data objects. Replacing either object therefore also changes what
 * coreArray and dataArray return.
 */
public interface IResEntity
{
	
	/**
	 * 获取资源核心
	 * 
	 */
	public ResCore getCore() ;
	

	/**
	 * 设置资源核心
	 * 
	 * @param core
	 */
	public void setCore(ResCore core);
	
	
	/**
	 * 获取资源结构
	 * 
	 */
	public ResData getData() ;
	

	/**
	 * 设置资源结构
	 * @param data
	 */
	public void setData(ResData data) ;
	
	/**
	 * 获取内部唯一资源 id 字节数组
	 * 
	 */
	public byte[] nidArray() ;
	

	/**
	 * 设置内部唯一资源 id 字节数组
	 * @param nidArray
	 */
	public void nidArray(byte[] nidArray) ;
	
	/**
	 * 获取内部唯一资源 id
	 * @return getNid
	 */
	public String getNid() ;
	
	
	/**
	 * 设置内部唯一资源 id 
	 * @param nid
	 */
	public void setNid(String nid) ;

	
	/**
	 * 获取资源核心字节数组
	 * 
	 */
	public byte[] coreArray() ;
	

	/**
	 * 设置资源核心字节数组
	 * 
	 * @param coreArray
	 */
	public void coreArray(byte[] coreArray);
	
	
	/**
	 * 获取资源结构字节数组
	 * 
	 */
	public byte[] dataArray();
	

	/**
	 * 设置资源结构字节数组
	 * 
	 * @param dataArray
	 */
	public void dataArray(byte[] dataArray);
	
	/**
	 * 获取资源整体结构字节数组
	 * 
	 */
	public byte[][] entityArray() ;
	

	/**
	 * 设置资源整体结构字节数组
	 * @param entityArray
	 */
	public void entityArray(byte[][] entityArray) ;
}
