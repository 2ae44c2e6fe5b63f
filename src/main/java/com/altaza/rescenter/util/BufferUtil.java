/*
 * Writes and reads length-prefixed strings in a ByteBuffer, with the length stored as 7-bit groups
 * low bits first, and gives each thread its own reusable 1 MiB byte array.
 */
package com.altaza.rescenter.util;

import java.nio.ByteBuffer;

public class BufferUtil {
	
	/**
	 * 写入字符串：长度按每字节7位变长编码（高位为后续字节标志），随后写入字节内容
	 */
	public static void putString(ByteBuffer buf, String str) {
		if(str == null || str.length() == 0) {
			buf.put((byte)0);
			return;
		}
		byte[] dt = str.getBytes();
		// Emits the low seven bits first and sets 0x80 while more bits remain, so a length of 300
		// becomes 0xAC then 0x02.
		for(int len = dt.length; len != 0; len >>= 7) {
			byte val = (byte)(len & 0x7f);
			if(len > 127)
				val |= 0x80;
			buf.put(val);
		}
		buf.put(dt);
	}
	
	/**
	 * Reads at most five length bytes; the single zero byte that putString writes for null or
	 * empty strings reads back as null, and array() needs an array-backed buffer.
	 */
	public static String getString(ByteBuffer buf) {
		int len = 0;
		for(int i = 0; i < 5; i++) {
			byte val = buf.get();
			len |= (val & 0x7f) << 7*i;
			if( (val & 0x80) == 0)
				break;
		}
		if(len > 0) {
			String res = new String(buf.array(), buf.arrayOffset()+buf.position(), len);
			buf.position(buf.position() + len);
			return res;
		}
		return null;
	}
	
	public static byte[] tmpBuffer() {
		return tbuf_.get();
	}
	
	final static ThreadLocal<byte[]> tbuf_= new ThreadLocal<byte[]>() {
		@Override
		protected byte[] initialValue() {
			return new byte[1024*1024]; 
		}
	};
}
