/*
 * A checked exception that carries a StatusCode error code and its text; getMessage returns the
 * code-and-text message built by the two-argument constructor.
 */
package com.altaza.rescenter.util;

public class ResourceRuntimeException extends Exception {
	private static final long serialVersionUID = 1L;

	private int errorCode = StatusCode.SUCCESS;
	private String errorText;
	private String errMessage;

	public ResourceRuntimeException(int errorCode, String errorText) {
		this.errorCode = errorCode;
		this.errorText = errorText;
		this.errMessage = "错误代码:{" + this.errorCode + "}异常内容：{" + this.errorText + "}";
	}

	/**
	 * Leaves errMessage null, so getMessage falls back to the message Throwable derives from the
	 * cause.
	 */
	public ResourceRuntimeException(int errorCode, String errorText, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
		this.errorText = errorText;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorText() {
		return errorText;
	}

	@Override
	public String getMessage() {
		return null == errMessage ? super.getMessage() : errMessage;
	}

}
