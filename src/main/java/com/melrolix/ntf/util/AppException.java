/*
 * Exception carrying either a plain message or a message key built from a group and a key, with
 * optional string params and a separately stored cause.
 */
package com.melrolix.ntf.util;

public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	private String group;

	private String key;

	private String[] params;

	private String msg;

	/**
	 * Holds the same exception that is passed to super as the cause, readable through getE.
	 */
	private Exception e;

	public String[] getParams() {
		return params;
	}

	public AppException(String msg) {
		super(msg);
		this.msg = msg;
	}

	/**
	 * The message becomes group + "." + key, so group "user" and key "missing" give
	 * "user.missing"; msg stays null unless setMsg is called.
	 */
	public AppException(String group, String key, String[] params) {
		super(group + "." + key);
		this.group = group;
		this.key = key;
		this.params = params;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public AppException(String group, String key) {
		super(group + "." + key);
		this.group = group;
		this.key = key;
	}

	public String getGroup() {
		return group;
	}

	public String getKey() {
		return key;
	}

	public String getMsg() {
		return msg;
	}

	public AppException(String msg, Exception e) {
		super(msg, e);
		this.msg = msg;
		this.e = e;
	}

	public AppException(String group, String key, String[] params, Exception e) {
		super(group + "." + key, e);
		this.group = group;
		this.key = key;
		this.params = params;
		this.e = e;
	}

	public AppException(String group, String key, Exception e) {
		super(group + "." + key, e);
		this.group = group;
		this.key = key;
		this.e = e;
	}

	public Exception getE() {
		return e;
	}

	public void setE(Exception e) {
		this.e = e;
	}
}
