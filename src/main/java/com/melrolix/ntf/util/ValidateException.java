/*
 * Subclass of AppException thrown by Validate; each constructor passes its arguments straight to
 * the matching AppException constructor, so the message follows the same plain-text or group.key
 * rules.
 */
package com.melrolix.ntf.util;

public class ValidateException extends AppException {
	public ValidateException(String msg) {
		super(msg);
	}

	public ValidateException(String msg, Exception e) {
		super(msg, e);
	}

	public ValidateException(String group, String key, Exception e) {
		super(group, key, e);
	}

	public ValidateException(String group, String key, String[] params,
			Exception e) {
		super(group, key, params, e);
	}

	public ValidateException(String group, String key, String[] params) {
		super(group, key, params);
	}

	public ValidateException(String group, String key) {
		super(group, key);
	}
}
