package com.valdanix.das.msg;

/**
 * 替身（stand-in）：代替厂商框架的设备连接消息，没有消息码
 */
public class DeviceConnectionMsg extends DeviceMsg {

	private boolean connected;
	private String dasNodeId;
	private String terminalIp;

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getDasNodeId() {
		return dasNodeId;
	}

	public void setDasNodeId(String dasNodeId) {
		this.dasNodeId = dasNodeId;
	}

	public String getTerminalIp() {
		return terminalIp;
	}

	public void setTerminalIp(String terminalIp) {
		this.terminalIp = terminalIp;
	}
}
