package com.valdanix.das.pojo;

/**
 * 替身（stand-in）：代替厂商框架的设备标识，只有云端的类型与编号
 */
public class DeviceGuid {

	public static String getCloudType() {
		return "CLOUD";
	}

	public static String getCloudNum() {
		return "0";
	}
}
