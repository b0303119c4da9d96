package com.valdanix.das;

import io.netty.channel.Channel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身（stand-in）：代替厂商框架的连接工具，记录连接与设备的绑定
 */
public class NettyUtil {

	private static final AttributeKey<String> CLIENT_ID = AttributeKey.valueOf("clientId");

	private static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();

	public static String getChannelRemoteIP(Channel channel) {
		return ((InetSocketAddress) channel.remoteAddress()).getAddress().getHostAddress();
	}

	/**
	 * 连接所属设备，未绑定时为null
	 */
	public static String getClientId(Channel channel) {
		return channel.attr(CLIENT_ID).get();
	}

	public static void bind(Channel channel, String deviceType, String deviceId) {
		String clientId = clientId(deviceType, deviceId);
		channel.attr(CLIENT_ID).set(clientId);
		CHANNELS.put(clientId, channel);
	}

	public static Channel getChannel(String deviceType, String deviceId) {
		return CHANNELS.get(clientId(deviceType, deviceId));
	}

	private static String clientId(String deviceType, String deviceId) {
		return deviceType + ":" + deviceId;
	}
}
