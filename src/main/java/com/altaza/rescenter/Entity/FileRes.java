package com.altaza.rescenter.Entity;

/**
 * <b>彩信文件</b>
 * <p>
 * 文件名称+文件内容
 * </p>
 *
 */
public class FileRes
{
	
	/** 文件名称 **/
	String name;
	
	/** 文件内容 **/
	byte[] content;
	
	/**
	 * 获取文件名称
	 * 
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * 设置文件名称
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * 获取文件内容
	 * 
	 * @return byte[]
	 */
	public byte[] getContent()
	{
		return content;
	}

	/**
	 * 设置文件内容
	 */
	public void setContent(byte[] content)
	{
		this.content = content;
	}
}
