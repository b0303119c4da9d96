package com.valdanix.common.protocol;

/**
 * 替身（stand-in）：代替厂商框架的字节工具
 */
public class ByteUtil {

	public static final byte[] EMPTY_BYTE = new byte[0];

	/**
	 * 字节数组转十六进制字符串，空数组返回null
	 */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(byteToHexStringFillZero(b));
		}
		return sb.toString();
	}

	/**
	 * 单个字节转两位十六进制字符串，不足补零
	 */
	public static String byteToHexStringFillZero(byte b) {
		return String.format("%02x", b & 0xFF);
	}
}
