/*
 * Holds one extension and its content-type string, both set by the constructor and read by Mime
 * when it builds its lookup map.
 */
package com.altaza.rescenter.mime;

/** 
 * <b>MmsContentType.java</b>
 * 
 * <p>
 * 
 * 多媒体文件扩展名与contenttype值
 * 
 *
 */
public class MmsContentType
{
	private String suffix="";
	private String contenttype="";
	
	/**
	 * The empty-string defaults are always overwritten here, so a null argument is stored as null.
	 */
	public MmsContentType(String suffix,String contenttype)
	{
		this.suffix=suffix;
		this.contenttype=contenttype;
	}

	/**
	 * 返回文件扩展名
	 * 
	 * @return String
	 */
	public String getSuffix()
	{
		return suffix;
	}

	/**
	 * 返回contenttype值
	 * 
	 * @return String
	 */
	public String getContenttype()
	{
		return contenttype;
	}

	
	

}
