package com.valdanix.das;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 替身（stand-in）：代替厂商框架的DAS配置，读取 application.properties
 */
@Component
public class DasConfig {

	@Value("${das.port}")
	private int port;

	@Value("${das.node-id}")
	private String dasNodeId;

	public int getPort() {
		return port;
	}

	public String getDasNodeId() {
		return dasNodeId;
	}
}
