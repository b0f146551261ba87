/*
 * Holds fixed FTP login credentials that NtfplatSendGroup's static initializer reads through the
 * two getters.
 */
package com.melrolix.ntf.util;

public class FtpUtil {
	private static final String username = "FTP_USERNAME_PLACEHOLDER";

	private static final String password = "FTP_PASSWORD_PLACEHOLDER";

	public static String getUsername() {
		return FtpUtil.username;
	}

	public static String getPassword() {
		return FtpUtil.password;
	}
}
