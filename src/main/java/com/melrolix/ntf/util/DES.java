/*
 * Encrypts a string to uppercase hex through a chain of raw DES ciphers built from four-char
 * slices of three keys; block() packs chars into 8-byte blocks and is reused by the decrypting
 * test code.
 */
package com.melrolix.ntf.util;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 三组密钥的DES字符串加密：每4个字符（16位，高字节在前）为一个64位块，末块以0字符补齐
 *
 */
public class DES {

	/**
	 * 每个数据块依次用firstKey、secondKey、thirdKey的每个块加密，结果为每块16位大写十六进制
	 */
	public static String strEnc(String data, String firstKey, String secondKey, String thirdKey) {
		try {
			List<Cipher> ciphers = new ArrayList<Cipher>();
			for (String key : new String[] { firstKey, secondKey, thirdKey }) {
				// A 9-char key gives slices at 0, 4 and 8, the last padded to 8 bytes, so three
				// ciphers; their order in the list is the encryption order, and decryption must
				// run them reversed.
				for (int k = 0; k < key.length(); k += 4) {
					Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
					cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block(key, k), "DES"));
					ciphers.add(cipher);
				}
			}
			StringBuffer result = new StringBuffer();
			// Five chars make two blocks, so 32 hex chars come out; an empty string gives an empty
			// result.
			for (int i = 0; i < data.length(); i += 4) {
				byte[] bytes = block(data, i);
				for (Cipher cipher : ciphers) {
					// NoPadding accepts each pass because block() always returns exactly 8 bytes.
					bytes = cipher.doFinal(bytes);
				}
				for (byte b : bytes) {
					result.append(String.format("%02X", b & 0xFF));
				}
			}
			return result.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] block(String s, int start) {
		byte[] bytes = new byte[8];
		for (int j = 0; j < 4 && start + j < s.length(); j++) {
			char c = s.charAt(start + j);
			bytes[2 * j] = (byte) (c >> 8);
			bytes[2 * j + 1] = (byte) c;
		}
		return bytes;
	}
}
