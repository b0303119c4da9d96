package com.valdanix.common.protocol;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Date;

/**
 * 替身（stand-in）：代替厂商框架的日期工具
 */
public class DateUtil {

	/**
	 * 六个字节：年-2000、月、日、时、分、秒（UTC）
	 */
	public static Date readDateBySix(byte[] bytes) {
		LocalDateTime time = LocalDateTime.of(2000 + (bytes[0] & 0xFF), bytes[1] & 0xFF, bytes[2] & 0xFF,
				bytes[3] & 0xFF, bytes[4] & 0xFF, bytes[5] & 0xFF);
		return Date.from(time.toInstant(ZoneOffset.UTC));
	}
}
