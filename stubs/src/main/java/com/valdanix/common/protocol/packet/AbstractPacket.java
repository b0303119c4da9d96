package com.valdanix.common.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 替身（stand-in）：代替厂商框架的报文基类，参数放在paramMap中
 */
public abstract class AbstractPacket {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	private final String msgCode;

	private Map<String, Object> paramMap = new HashMap<>();

	public AbstractPacket(String msgCode) {
		this.msgCode = msgCode;
	}

	public void unpack(byte[] bytes) {
	}

	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}

	public void put(String key, Object value) {
		paramMap.put(key, value);
	}

	public Map<String, Object> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, Object> paramMap) {
		this.paramMap = paramMap;
	}
}
