/*
 * Converts between a list of named files and one byte array in which each file is a 2-byte name
 * length, the name bytes, a 4-byte content length and the content. setResourceList encodes a list
 * and keeps both forms; setDataArray stores raw bytes that getResourceList decodes on first use.
 */
package com.altaza.rescenter.Entity;

import com.altaza.common.common.util.ByteHelper;
import com.altaza.rescenter.util.BufferUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** 
 * <b>资源数据结构</b>
 * <p>
 * 资源名称长度(2字节)+资源名称字节数组+资源内容大小(4字节)+资源内容字节数组+...
 * </p>
 * 
 *
 */
public class ResData
{
	
	/** 资源数组 **/
	byte[] data_arr_ ;

	/** 资源List **/
	public  List<FileRes> resourceList = new ArrayList<FileRes>() ;
	
	
	/**
	 * 获取资源数据 
	 * 
	 * @return List
	 */
	public List<FileRes> getResourceList()
	{
		// A non-empty list wins, so bytes set later through setDataArray are not decoded once the
		// list has entries.
		if(null != resourceList && resourceList.size()>0 )
		{
			return resourceList;
		}else if(null != data_arr_ && data_arr_.length >0 )
		{
			int _i = 0;
			short _nameSize = 0;
			int _fileSize = 0;
			// Records are read back to back until the array ends; a 5-byte name with 10-byte
			// content takes 2 + 5 + 4 + 10 = 21 bytes, so the next record starts at 21.
			while(_i < data_arr_.length)
			{
				FileRes _fileRes = new FileRes();
				_nameSize = ByteHelper.getShort(data_arr_,_i);
				_i += 2;
				_fileRes.setName(ByteHelper.getString(data_arr_, _i, _nameSize));
				_i +=_nameSize;

				_fileSize = ByteHelper.getInt(data_arr_,_i);
				_i += 4;
				_fileRes.setContent(ByteHelper.getByteArr(data_arr_, _i, _fileSize));
				_i += _fileSize;
				// Decoded entries are appended to the current list, which is also what the method
				// returns.
				resourceList.add(_fileRes);
			}
		}
		return resourceList;
	}
	
	/**
	 * <p>
	 * 资源数据结构字节数组
	 * 资源名称长度(2字节)+资源名称字节数组+资源内容大小(4字节)+资源内容字节数组+...
	 * </p>
	 * 
	 * @return byte[]
	 */
	public byte[] getDataArray()
	{
		
		return data_arr_;
	}
	
	/**
	 * 设置资源数据结构List
	 * 
	 * @param resList
	 * @throws Exception 
	 */
	public void setResourceList(List<FileRes> resList) throws Exception
	{	
		// If the records outgrow the capacity of BufferUtil.tmpBuffer(), ByteBuffer throws
		// BufferOverflowException.
		ByteBuffer b = ByteBuffer.wrap(BufferUtil.tmpBuffer());
		for (int i = 0; i < resList.size(); i++) 
		{
			//资源名称
			String _nameString = resList.get(i).getName();
			if(_nameString.length() <= 0)
			{
				//取出的资源名称为空
				throw new Exception("\u8d44\u6e90\u6587\u4ef6\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\u4e3a\u7a7a ");
			}
			//资源文件 byte字节内容
			byte[] _contentByteArr =  resList.get(i).getContent();
			
			//名称长度按字节数记录, 与读取时一致
			byte[] _nameByteArr = _nameString.getBytes();
			b.putShort((short) _nameByteArr.length);
			b.put(_nameByteArr);
			b.putInt(_contentByteArr.length);
			b.put(_contentByteArr);
			
		}
		// flip limits the buffer to the bytes just written, so data_arr_ gets exactly the encoded
		// records.
		b.flip();
		data_arr_ = new byte[b.remaining()];
		b.get(data_arr_);
		
		// The caller's list itself is kept, not a copy.
		resourceList = resList;
	}
	
	/**
	 * 设置资源数据结构字节数组
	 * 
	 */
	public void setDataArray(byte[] darr)
	{
		this.data_arr_ = darr;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ResData resData = (ResData) o;


		// Equality looks only at the list, so an instance holding only raw bytes compares as an
		// empty list until getResourceList decodes them.
		return !(resourceList != null ? !resourceList.equals(resData.resourceList) : resData.resourceList != null);

	}

	@Override
	public int hashCode()
	{
		return resourceList != null ? resourceList.hashCode() : 0;
	}
}
