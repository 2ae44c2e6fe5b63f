/*
 * Builds resource ids from the center id, a 12-digit yyMMddHHmmss time, a four-digit sequence
 * number and a four-digit count of keep days. Both id methods share one counter and the static
 * formatters. Every method that formats is synchronized, so the SimpleDateFormat and
 * DecimalFormat, which are not thread-safe, are used by one thread at a time.
 */
package com.altaza.rescenter.util;

import com.altaza.base.util.Timestamp;
import com.altaza.rescenter.base.IResEntity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public class FileResourceUtil {
	
	private static final DateFormat df = new SimpleDateFormat("yyMMddHHmmss");
	private static final NumberFormat nf=new DecimalFormat("0000");
	
	private static AtomicLong seqid = new AtomicLong(0);
	
	private static Integer MaxSeq = 9999;

	/**
	 * 获得资源的保存时间字符串
	 * 
	 * @param keepDay
	 *            保存时间（天）
	 * @return 保存时间格式化（四位整数）
	 */
	private static synchronized String getKeepDayStr(int keepDay) {
		// Clamps the value to 1..9999 so it always fits four digits; for example, 0 becomes
		// "0001".
		if (keepDay <= 0) {
			keepDay = 1;
		}
		if (keepDay > 9999) {
			keepDay = 9999;
		}
		return nf.format(keepDay);
	}
	
	/**
	 * 获得新的资源的id（中心标识+时间+四位序号+四位保存天数）
	 * 
	 * @param resource
	 *            资源对象，由其过期时间计算保存天数
	 * @param centerId
	 *            中心标识
	 */
	public static synchronized String getResourceId(IResEntity resource,String centerId) {
		// The keep time is the entity's timestamp minus the current time, passed to getKeepDay as
		// seconds.
		Date now = new Date();
		String seqStr = getSeqString();//四位序号
		String dateStr = df.format(now);
		//计算过期天数
		String keepDayStr = getKeepDayStr(FileResourceUtil.getKeepDay(resource.getCore().getTimestamp() - Timestamp.nowLxt()));//四位保存天数
		return centerId+dateStr+seqStr+keepDayStr;
	}
	
	/**
	 * 将秒数转化为保存天数，结果为负时返回7
	 * @param interval 秒数
	 * @return 保存天数
	 */
	public static int getKeepDay(int interval){
		// Rounds to whole days, so 129600 s is 1.5 days and gives 2; a negative interval gives 7
		// instead.
		int result = (int) Math.round(interval / 3600.0 / 24.0);
		if(result < 0)
			return 7;
		else 
			return result;
	}

	/**
	 * 获得新的资源的id（中心标识+时间+四位序号+四位保存天数）
	 * 
	 * @param keepday
	 *            保存时间,天
	 * @param centerId
	 *            中心标识
	 */
	public static synchronized String getResourceId(int keepday,String centerId) {
		Date now = new Date();
		String seqStr = getSeqString();//四位序号
		String dateStr = df.format(now);
		String keepDayStr = getKeepDayStr(keepday);//四位保存天数
		return centerId+dateStr+seqStr+keepDayStr;
	}
	/**
	 * 获得四位序号字符串
	 */
	public static synchronized String getSeqString(){
		long seq = seqid.incrementAndGet();
		String seqStr = Long.toString(seq);
		// Past 9999 only the last four digits are kept, so 10005 yields "0005" and 10000 yields
		// "0000".
		if(seq > MaxSeq){
			seqStr = seqStr.substring(seqStr.length() - 4);
		}
		return nf.format(Integer.parseInt(seqStr));
	}
}
