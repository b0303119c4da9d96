package com.valdanix.das.msg;

import com.valdanix.das.pojo.DeviceGuid;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身（stand-in）：代替厂商框架的设备消息
 */
public class DeviceMsg implements IMsg {

	private String sourceDeviceType;
	private String sourceDeviceId;
	private String targetDeviceType;
	private String targetDeviceId;
	private String msgCode;
	private String tag;
	private final Map<String, Object> params = new HashMap<>();

	/**
	 * 云端下发给设备的消息
	 */
	public static DeviceMsg newMsgFromCloud() {
		DeviceMsg msg = new DeviceMsg();
		msg.setSourceDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		return msg;
	}

	/**
	 * 设备上报给云端的消息
	 */
	public static DeviceMsg newMsgToCloud() {
		DeviceMsg msg = new DeviceMsg();
		msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		return msg;
	}

	public void setSourceDevice(String deviceType, String deviceId) {
		this.sourceDeviceType = deviceType;
		this.sourceDeviceId = deviceId;
	}

	public void setTargetDevice(String deviceType, String deviceId) {
		this.targetDeviceType = deviceType;
		this.targetDeviceId = deviceId;
	}

	public String getSourceDeviceType() {
		return sourceDeviceType;
	}

	public String getSourceDeviceId() {
		return sourceDeviceId;
	}

	public String getTargetDeviceType() {
		return targetDeviceType;
	}

	public String getTargetDeviceId() {
		return targetDeviceId;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
