/*
 * Defines numeric status codes: 1000 for success, 100x for internal errors and 110x for request
 * errors. It maps each code to a display text in a static initializer, so lookups work from the
 * first use of the class.
 */
package com.altaza.rescenter.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态码类：用于保存错误代码和信息
 */
public class StatusCode {
	/**
	 * 操作成功
	 */
	public static final int SUCCESS = 1000;
	/**
	 * 内部错误
	 */
	public static final int ERROR_INNER_CREATEFILEWRONG = 1001;
	public static final int ERROR_INNER_READFILEWRONG = 1002;

	/**
	 * 正常错误
	 */
	public static final int ERROR_NORMAL_RESOURCEFORMAT = 1101;
	public static final int ERROR_NORMAL_REQUESTMSG = 1102;
	public static final int ERROR_NORMAL_RESOURCEIDWRONG = 1103;
	public static final int ERROR_NORMAL_FILENOTEXIST = 1104;
	public static final int ERROR_NORMAL_FILEISNULL = 1105;
	public static final int ERROR_NORMAL_FILELENGTHTOOLONG = 1106;
	public static final int ERROR_NORMAL_METHODDISABLE = 1107;
	public static final int ERROR_NORMAL_IPERROR = 1108;
	/**
	 * Filled once by put and only read after that.
	 */
	private static final Map<Integer, String> map = new HashMap<Integer, String>();

	static {
		put();
	}

	private static void put() {
		map.put(SUCCESS, "操作成功");
		map.put(ERROR_INNER_CREATEFILEWRONG, "创建文件失败");
		map.put(ERROR_INNER_READFILEWRONG, "读取文件失败");
		map.put(ERROR_NORMAL_RESOURCEFORMAT, "上传的资源格式不正确 ");
		map.put(ERROR_NORMAL_REQUESTMSG, "请求的消息格式不正确");
		map.put(ERROR_NORMAL_RESOURCEIDWRONG, "资源ID格式不正确");
		map.put(ERROR_NORMAL_FILENOTEXIST, "资源文件不存在");
		map.put(ERROR_NORMAL_FILEISNULL, "上传的文件为空");
		map.put(ERROR_NORMAL_FILELENGTHTOOLONG, "上传的文件错过指定长度（上传的文件不能超过100KB）");
		map.put(ERROR_NORMAL_METHODDISABLE, "此功能不能被使用");
		map.put(ERROR_NORMAL_IPERROR, "输入的ip无效");
	}
	

	/**
	 * Codes missing from the map, such as 5, get the generic unknown-error text instead of null,
	 * so callers can always build a message.
	 */
	public static String getErrorText(int errorCode) {
		String errorText = map.get(errorCode);
		if (errorText == null) {
			errorText = "未知类型错误!";
		}
		return errorText;
	}

	/**
	 * Prints that fallback text for code 5.
	 */
	public static void main(String[] args) {
		System.out.println(getErrorText(5));
	}
}
