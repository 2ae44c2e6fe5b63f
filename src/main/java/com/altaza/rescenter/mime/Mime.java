/*
 * Maps file extensions to content-type strings. setMmsContentTypeList stores the list and rebuilds
 * a lowercase-keyed map from it. getContentTypeByExt and isHasExt lowercase their argument before
 * querying that map, so "PNG" and "png" match the same entry.
 */
package com.altaza.rescenter.mime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * <b>Mime.java</b>
 * 
 * <p>
 * 
 * Mime类
 * 
 *
 */
public class Mime
{
	private Map<String,String> mmsContentTypeMap=									new HashMap<String,String>();
	private List<MmsContentType> mmsContentTypeList=								new ArrayList<MmsContentType>();
	
	/**
	 * 通过扩展名获取contentType值
	 * 
	 * @param ext
	 * @return String
	 */
	public String getContentTypeByExt(String ext)
	{
		// Returns null when the extension has no entry.
		return mmsContentTypeMap.get(ext.toLowerCase());
	}
	
	/**
	 * 判断扩展名存不存在
	 * 
	 * @param ext
	 * @return boolean
	 */
	public boolean isHasExt(String ext)
	{
		if(mmsContentTypeMap.containsKey(ext.toLowerCase()))
			return true;
		else
			return false;
	}
	
	/**
	 * 通过mmsContentTypeList设置mmsContentTypeMap
	 * 
	 */
	private void setContentTypeMap()
	{
		// A null list leaves the previous map in place.
		if(mmsContentTypeList != null)
		{
			mmsContentTypeMap.clear();
			
			for(int i=0;i<mmsContentTypeList.size();i++)
			{
				MmsContentType contentType = 		mmsContentTypeList.get(i);
				// Suffixes differing only in case collapse to one key, and the later entry in the
				// list wins.
				mmsContentTypeMap.put(contentType.getSuffix().toLowerCase(),contentType.getContenttype());
			}
		}
	}

	/**
	 * 设置多媒体文件扩展名列表
	 * 
	 * @param mmsContentTypeList 多媒体文件扩展名列表
	 */
	public void setMmsContentTypeList(List<MmsContentType> mmsContentTypeList)
	{
		this.mmsContentTypeList = mmsContentTypeList;
		setContentTypeMap();
	}

	/**
	 * 获取多媒体文件扩展名列表
	 * 
	 * @return List<MmsContentType>
	 */
	public List<MmsContentType> getMmsContentTypeList()
	{
		// Changes made through the returned list reach the map only after setMmsContentTypeList
		// runs again.
		return mmsContentTypeList;
	}
	
}
