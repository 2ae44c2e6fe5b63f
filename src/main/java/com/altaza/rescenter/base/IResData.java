package com.altaza.rescenter.base;

import com.altaza.rescenter.Entity.FileRes;

import java.util.List;

/**
 * Two views of the same records: a list of FileRes, and the length-prefixed byte form.
 */
public interface IResData
{
	/**
	 * 获取资源数据List
	 * 
	 */
	public List<FileRes> getResourceList();
	

	/**
	 * 设置资源List
	 * 
	 * @param resList
	 * @throws Exception 
	 */
	public void setResourceList(List<FileRes> resList) throws Exception;
	
	/**
	 * 获取资源数据字节数组
	 * 
	 */
	public byte[] getDataArray();
	

	/**
	 * 设置资源数据字节数组
	 * 
	 * @param dataArray
	 */
	public void setDataArray(byte[] dataArray);
}
