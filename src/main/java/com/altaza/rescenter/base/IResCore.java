package com.altaza.rescenter.base;

/**
 * In ResCore, each setter writes its value into the core array at a fixed offset. The timestamp is
 * the expiry time, at offset 0. Timestamp, client ID and address use separate offsets.
 */
public interface IResCore
{
	/**
	 * 获取时间戳
	 * 
	 */
	public int getTimestamp() ;
	

	/**
	 * 设置时间戳
	 * 
	 * @param timestamp
	 */
	public void setTimestamp(int timestamp);
	
	
	/**
	 * 获取应用ID
	 * @return clientID
	 */
	public short getClientID() ;
	

	/**
	 * 设置应用ID
	 * @param clientID
	 */
	public void setClientID(short clientID) ;
	

	/**
	 * 获取资源任务id
	 * @return clientResourceID
	 */
	public String getClientResourceID() ;
	

	/**
	 * 设置资源任务id
	 * @param clientResourceID
	 */
	public void setClientResourceID(String clientResourceID) ;

	/**
	 * 获取资源结构数据文件大小
	 * @return messageFileSize
	 */
	public short getMessageFileSize() ;
	

	/**
	 * 设置资源结构数据文件大小
	 * @param messageFileSize
	 */
	public void setMessageFileSize(short messageFileSize) ;

	
	/**
	 * 获取偏移量
	 * @return address
	 */
	public long getAddress() ;


	/**
	 * 设置偏移量
	 * @param address
	 */
	public void setAddress(long address) ;
	
	
	/**
	 * 获取资源核心字节数组
	 * 
	 */
	public byte[] getCoreArray() ;
	

	/**
	 * 设置资源核心字节数组
	 * 
	 * @param coreArray
	 */
	public void setCoreArray(byte[] coreArray);
}
