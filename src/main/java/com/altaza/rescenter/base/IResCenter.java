package com.altaza.rescenter.base;

/**
 * Resources are addressed by nid. clear is the call ResClearTask makes to purge expired resources.
 */
public interface IResCenter
{
    
	/**
	 * 获取索引
	 * @param nid
	 * @return core
	 */
	public IResCore getCore(String nid) ;
	/**
	 * 获取资源实体
	 * @param nid
	 * @return resEntity
	 */
	public IResEntity get(String nid) ;
	
	/**
	 * 增加资源实体
	 */
	public String add(IResEntity resEntity) ;
	
	
	/**
	 * 删除资源实体
	 */
	public boolean delete(String nid) ;
	
	/**
	 * 清除过期资源
	 */
	public boolean clear() ;
	
	/**
	 * 打开文件
	 */
	public void open() ;
	
	/**
	 * 关闭文件
	 */
	public void close();

}
