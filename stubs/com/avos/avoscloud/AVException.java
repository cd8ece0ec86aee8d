// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: an error with the cloud's code.
package com.avos.avoscloud;

public class AVException extends Exception {
	final int code;

	public AVException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
