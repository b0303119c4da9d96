package com.valdanix.das.msg;

import java.util.Map;

/**
 * 替身（stand-in）：代替厂商框架的消息接口
 */
public interface IMsg {

	String getSourceDeviceType();

	String getSourceDeviceId();

	String getTargetDeviceType();

	String getTargetDeviceId();

	String getMsgCode();

	String getTag();

	Map<String, Object> getParams();
}
