/*
 * Loads the ntfplatservice resource bundle, returning null instead of throwing when it cannot be
 * loaded, so callers must check for null.
 */
package com.melrolix.ntf.util;

import java.util.ResourceBundle;

public class SocketInit {
	public static ResourceBundle getSocketParamter() {
		ResourceBundle rb = null;
		try {
			rb = ResourceBundle.getBundle("ntfplatservice");
		} catch (Exception e) {
			rb = null;
		}
		return rb;
	}
}
