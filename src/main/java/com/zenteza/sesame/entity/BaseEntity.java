/*
 * Common envelope for server replies: a status code, a message and a protocol string, each filled
 * by the response parsers only when the reply has that key.
 */
package com.zenteza.sesame.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable{

	private String code;
	private String msg;
	private String protocol;

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
