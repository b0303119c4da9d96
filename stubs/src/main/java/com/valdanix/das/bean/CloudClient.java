package com.valdanix.das.bean;

import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 替身（stand-in）：代替云端。云端是指挥其它机器的服务器，此处不重建，只把抛上来的每条消息写到日志
 */
@Component
public class CloudClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(CloudClient.class);

	public void throwUp(IMsg msg) {
		if (msg instanceof DeviceConnectionMsg conn) {
			LOGGER.info("cloud <- DeviceConnectionMsg {} {} connected={} terminalIp={} dasNodeId={}", conn.getSourceDeviceType(),
					conn.getSourceDeviceId(), conn.isConnected(), conn.getTerminalIp(), conn.getDasNodeId());
			return;
		}
		LOGGER.info("cloud <- {} code={} from {} {} tag={} params={}", msg.getClass().getSimpleName(), msg.getMsgCode(),
				msg.getSourceDeviceType(), msg.getSourceDeviceId(), msg.getTag(), msg.getParams());
	}
}
