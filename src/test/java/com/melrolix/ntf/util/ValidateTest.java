/*
 * Pins how Validate's checks and Gb2Byte.Gb2Bytes treat blank, null, equal and typed values;
 * refused() runs a check that must throw ValidateException and hands the exception back.
 */
package com.melrolix.ntf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ValidateTest {

	private interface Check {
		void run() throws ValidateException;
	}

	private static ValidateException refused(Check check) {
		try {
			check.run();
		} catch (ValidateException e) {
			return e;
		}
		fail("not refused");
		// Unreachable, since fail() throws, but the method must return on every path to compile.
		return null;
	}

	@Test
	public void rules() throws Exception {
		assertEquals("msg", refused(() -> Validate.isTrue(false, "msg")).getMessage());
		ValidateException e = refused(() -> Validate.notNull(null, "grp", "key"));
		assertEquals("grp.key", e.getMessage());
		assertEquals("key", e.getKey());

		// notEmpty accepts whitespace; only notBlank refuses it.
		Validate.notEmpty(" ", "empty");
		refused(() -> Validate.notBlank(" \t", "blank"));
		refused(() -> Validate.notEmpty("", "empty"));

		Validate.isEquals(null, null, "eq");
		// Compared by equals, not identity, and two nulls count as equal.
		Validate.isEquals("a", new String("a"), "eq");
		refused(() -> Validate.isEquals(null, "a", "eq"));
		refused(() -> Validate.isEquals("a", null, "eq"));

		// Subtypes pass, so a String is a CharSequence; null is refused.
		Validate.isTypeOf("s", CharSequence.class, "type");
		refused(() -> Validate.isTypeOf(1, String.class, "type"));
		refused(() -> Validate.isTypeOf(null, String.class, "type"));
		Validate.notTypeOf("s", Integer.class, "type");
		refused(() -> Validate.notTypeOf("s", String.class, "type"));
	}

	@Test
	public void gb2BytesKeepsChineseAndNullsEmpty() {
		assertEquals("测试通知", Gb2Byte.Gb2Bytes("测试通知"));
		assertNull(Gb2Byte.Gb2Bytes(""));
		assertNull(Gb2Byte.Gb2Bytes(null));
	}
}
