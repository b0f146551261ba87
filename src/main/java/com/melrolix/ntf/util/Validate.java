/*
 * Static assertion helpers that return normally when a condition holds and throw ValidateException
 * otherwise. Each check comes in overloads matching the exception's constructors: a plain message,
 * a group and key, or a group, key and params, so callers choose direct text or a message key. The
 * private constructor keeps the class from being instantiated.
 */
package com.melrolix.ntf.util;

import java.util.Collection;
import java.util.Map;

public class Validate {
	/**
	 * 构造器私有
	 */
	private Validate() {
	}

	/**
	 * 是否满足条件，否则抛出异常
	 * 
	 * @param expression
	 * @param message
	 * @throws ValidateException
	 */
	public static void isTrue(boolean expression, String message) throws ValidateException {
		// Throws only when expression is false, passing message through unchanged as the exception
		// message.
		if (!expression) {
			throw new ValidateException(message);
		}
	}

	/**
	 * 是否满足条件，否则抛出异常
	 * 
	 * @param expression
	 * @param group
	 * @param key
	 * @param params
	 * @throws ValidateException
	 */
	public static void isTrue(boolean expression, String group, String key,
			String[] params) throws ValidateException {
		// The exception message becomes group.key, with params stored on the exception alongside
		// it.
		if (!expression) {
			throw new ValidateException(group, key, params);
		}
	}

	/**
	 * 是否满足条件，否则抛出异常
	 * 
	 * @param expression
	 * @param group
	 * @param key
	 * @throws ValidateException
	 */
	public static void isTrue(boolean expression, String group, String key)
			throws ValidateException {
		if (!expression) {
			throw new ValidateException(group, key);
		}
	}

	/**
	 * Checks only for null, so an empty string, array or collection passes.
	 */
	public static void notNull(Object object, String message)
			throws ValidateException {
		if (object == null) {
			throw new ValidateException(message);
		}
	}

	/**
	 * 不能为空
	 * 
	 * @param object
	 * @param group
	 * @param key
	 * @throws ValidateException
	 */
	public static void notNull(Object object, String group, String key)
			throws ValidateException {
		// Same null check as the message form; only the way the thrown message is built differs.
		if (object == null) {
			throw new ValidateException(group, key);
		}
	}

	/**
	 * 不能为空
	 * 
	 * @param object
	 * @param group
	 * @param key
	 * @param params
	 * @throws ValidateException
	 */
	public static void notNull(Object object, String group, String key,
			String[] params) throws ValidateException {
		if (object == null) {
			throw new ValidateException(group, key, params);
		}
	}

	public static void notEmpty(Object[] array, String message)
			throws ValidateException {
		// A null array and a zero-length array both fail; an array holding only null elements
		// passes because only the length is checked.
		if ((array == null) || (array.length == 0)) {
			throw new ValidateException(message);
		}
	}

	public static void notEmpty(Object[] array, String group, String key)
			throws ValidateException {
		if ((array == null) || (array.length == 0)) {
			throw new ValidateException(group, key);
		}
	}

	public static void notEmpty(Object[] array, String group, String key,
			String[] params) throws ValidateException {
		if ((array == null) || (array.length == 0)) {
			throw new ValidateException(group, key, params);
		}
	}

	public static void notEmpty(Collection collection, String message)
			throws ValidateException {
		// size() is called only after the null check, so a null collection fails with
		// ValidateException rather than a NullPointerException.
		if ((collection == null) || (collection.size() == 0)) {
			throw new ValidateException(message);
		}
	}

	public static void notEmpty(Collection collection, String group, String key)
			throws ValidateException {
		if ((collection == null) || (collection.size() == 0)) {
			throw new ValidateException(group, key);
		}
	}

	public static void notEmpty(Collection collection, String group,
			String key, String[] params) throws ValidateException {
		if ((collection == null) || (collection.size() == 0)) {
			throw new ValidateException(group, key, params);
		}
	}

	/**
	 * 验证Map不能为空
	 * 
	 * @param map
	 * @param message
	 */
	public static void notEmpty(Map map, String message)
			throws ValidateException {
		// A map with entries passes even if every value is null.
		if ((map == null) || (map.size() == 0)) {
			throw new ValidateException(message);
		}
	}

	/**
	 * 验证Map不能为空
	 * 
	 * @param map
	 * @param group
	 * @param key
	 * @throws ValidateException
	 */
	public static void notEmpty(Map map, String group, String key)
			throws ValidateException {
		if ((map == null) || (map.size() == 0)) {
			throw new ValidateException(group, key);
		}
	}

	/**
	 * 验证Map不能为空
	 * 
	 * @param map
	 * @param group
	 * @param key
	 * @param params
	 * @throws ValidateException
	 */
	public static void notEmpty(Map map, String group, String key,
			String[] params) throws ValidateException {
		if ((map == null) || (map.size() == 0)) {
			throw new ValidateException(group, key, params);
		}
	}

	/**
	 * 验证String不能为空
	 * 
	 * @param string
	 * @param message
	 */
	public static void notEmpty(String string, String message)
			throws ValidateException {
		// Only the length is checked, so "  " passes here but fails notBlank.
		if ((string == null) || (string.length() == 0)) {
			throw new ValidateException(message);
		}
	}

	/**
	 * 验证String不能为空
	 * 
	 * @param string
	 * @param group
	 * @param key
	 * @throws ValidateException
	 */
	public static void notEmpty(String string, String group, String key)
			throws ValidateException {
		if ((string == null) || (string.length() == 0)) {
			throw new ValidateException(group, key);
		}
	}

	/**
	 * 验证String不能为空
	 * 
	 * @param string
	 * @param group
	 * @param key
	 * @param params
	 * @throws ValidateException
	 */
	public static void notEmpty(String string, String group, String key,
			String[] params) throws ValidateException {
		if ((string == null) || (string.length() == 0)) {
			throw new ValidateException(group, key, params);
		}
	}

	public static void notBlank(String string, String message)
			throws ValidateException {
		// Uses isBlank, so null, empty and all-whitespace strings such as " \t" fail.
		if (isBlank(string)) {
			throw new ValidateException(message);
		}
	}

	/**
	 * 空格字符串报错
	 * 
	 * @param string
	 * @param group
	 * @param key
	 * @throws ValidateException
	 */
	public static void notBlank(String string, String group, String key)
			throws ValidateException {
		if (isBlank(string)) {
			throw new ValidateException(group, key);
		}
	}

	/**
	 * 空格字符串报错
	 * 
	 * @param string
	 * @param group
	 * @param key
	 * @param params
	 * @throws ValidateException
	 */
	public static void notBlank(String string, String group, String key,
			String[] params) throws ValidateException {
		if (isBlank(string)) {
			throw new ValidateException(group, key, params);
		}
	}

	public static void isEquals(Object object1, Object object2, String message)
			throws ValidateException {
		// The same reference, including both null, passes; exactly one null fails; otherwise
		// object1.equals decides. For example isEquals(null, null, m) passes and isEquals(null,
		// "a", m) throws.
		if (object1 == object2)
			return;
		if ((object1 != null) && (object2 != null)) {
			if (object1.equals(object2))
				return;
		}
		throw new ValidateException(message);
	}

	public static void isEquals(Object object1, Object object2, String group,
			String key) throws ValidateException {
		// The group and key overloads apply the same reference, null and equals rules as the
		// message form.
		if (object1 == object2)
			return;
		if ((object1 != null) && (object2 != null)) {
			if (object1.equals(object2))
				return;
		}
		throw new ValidateException(group, key);
	}

	public static void isEquals(Object object1, Object object2, String group,
			String key, String[] params) throws ValidateException {
		if (object1 == object2)
			return;
		if ((object1 != null) && (object2 != null)) {
			if (object1.equals(object2))
				return;
		}
		throw new ValidateException(group, key, params);
	}

	/**
	 * 判断对象是否是某个类型
	 * 
	 * @param obj
	 * @param cls
	 * @param message
	 * @throws ValidateException
	 */
	public static void isTypeOf(Object obj, Class cls, String message)
			throws ValidateException {
		// Both obj and cls must be non-null first, and those failures throw the same message as a
		// type mismatch.
		notNull(obj, message);
		notNull(cls, message);
		// isInstance also accepts subclasses, so an Integer passes a check against Number.class.
		if (!cls.isInstance(obj))
			throw new ValidateException(message);
	}

	/**
	 * 判断对象是否是某个类型
	 * 
	 * @param obj
	 * @param cls
	 * @param group
	 * @param key
	 * @throws ValidateException
	 */
	public static void isTypeOf(Object obj, Class cls, String group, String key)
			throws ValidateException {
		notNull(obj, group, key);
		notNull(cls, group, key);
		if (!cls.isInstance(obj))
			throw new ValidateException(group, key);
	}

	public static void isTypeOf(Object obj, Class cls, String group,
			String key, String[] params) throws ValidateException {
		notNull(obj, group, key, params);
		notNull(cls, group, key, params);
		if (!cls.isInstance(obj))
			throw new ValidateException(group, key, params);
	}

	/**
	 * 对象不是某个类型
	 * 
	 * @param obj
	 * @param cls
	 * @param message
	 */
	public static void notTypeOf(Object obj, Class cls, String message)
			throws ValidateException {
		// A null obj fails here as well, so notTypeOf is not a plain negation of isTypeOf:
		// notTypeOf("x", Integer.class, m) passes but notTypeOf(null, Integer.class, m) throws.
		notNull(obj, message);
		notNull(cls, message);
		if (cls.isInstance(obj))
			throw new ValidateException(message);
	}

	public static void notTypeOf(Object obj, Class cls, String group, String key)
			throws ValidateException {
		notNull(obj, group, key);
		notNull(cls, group, key);
		if (cls.isInstance(obj))
			throw new ValidateException(group, key);
	}

	public static void notTypeOf(Object obj, Class cls, String group,
			String key, String[] params) throws ValidateException {
		notNull(obj, group, key, params);
		notNull(cls, group, key, params);
		if (cls.isInstance(obj))
			throw new ValidateException(group, key, params);
	}

	/**
	 * Returns true for null, for an empty string and for a string whose characters all satisfy
	 * Character.isWhitespace; the loop stops at the first other character, so "  a" returns false
	 * at index 2.
	 */
	public static boolean isBlank(String str) {
		int strLen;
		// strLen is assigned inside the condition only when str is non-null, and the loop reuses
		// it.
		if ((str == null) || ((strLen = str.length()) == 0)) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
