package com.valdanix.common.protocol;

/**
 * 替身（stand-in）：代替厂商框架的业务数据类型
 */
public enum BusinessDataEnum {
	VEHICLE_GPS
}
