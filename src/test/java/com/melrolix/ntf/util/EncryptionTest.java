package com.melrolix.ntf.util;

import static org.junit.Assert.assertEquals;

import com.melrolix.ntf.model.dto.SendSingleDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.w3c.dom.Document;

public class EncryptionTest {

	/** Undoes DES.strEnc with Encryption's keys: every key block's DES in the reverse order. */
	public static String decrypt(String hex) throws Exception {
		List<Cipher> ciphers = new ArrayList<Cipher>();
		for (String key : new String[] { "DES_KEY_1", "DES_KEY_2", "DES_KEY_3" }) {
			for (int k = 0; k < key.length(); k += 4) {
				Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES.block(key, k), "DES"));
				ciphers.add(cipher);
			}
		}
		Collections.reverse(ciphers);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 16) {
			byte[] block = new byte[8];
			for (int j = 0; j < 8; j++) {
				block[j] = (byte) Integer.parseInt(hex.substring(i + 2 * j, i + 2 * j + 2), 16);
			}
			for (Cipher cipher : ciphers) {
				block = cipher.doFinal(block);
			}
			for (int j = 0; j < 8; j += 2) {
				text.append((char) (((block[j] & 0xFF) << 8) | (block[j + 1] & 0xFF)));
			}
		}
		return text.toString().replaceAll("\u0000+$", "");
	}

	@Test
	public void encryptedNoticeDecryptsToItsXml() throws Exception {
		Document doc = ((SendSingleDTO) new SendSingleDTO().setContent("测试通知").setTarget("13800000001")
				.setSysId("id").setSysAccount("acc").setPwd("pw").setInterfaces("110000").setBizCode("11001")
				.setSp("10600000").setSendingtime("20261215120000")).toDOM();
		String xml = XmlUtil.XML2String(doc);
		String encrypted = Encryption.EncryptionXml(doc);
		assertEquals((xml.length() + 3) / 4 * 16, encrypted.length());
		assertEquals(encrypted.toUpperCase(), encrypted);
		assertEquals(xml, decrypt(encrypted));
	}
}
