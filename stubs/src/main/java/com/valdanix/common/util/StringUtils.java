package com.valdanix.common.util;

/**
 * 替身（stand-in）：代替厂商框架的字符串工具
 */
public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.isBlank();
	}
}
