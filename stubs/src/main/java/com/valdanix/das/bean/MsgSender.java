package com.valdanix.das.bean;

import com.valdanix.das.NettyUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 替身（stand-in）：代替厂商框架的下发器，把消息编码后写给目标设备的连接
 */
@Component
public class MsgSender {

	private static final Logger LOGGER = LoggerFactory.getLogger(MsgSender.class);

	@Autowired
	private ISimpleMsgResolver msgResolver;

	public void sendMsg(IMsg msg) {
		Channel channel = NettyUtil.getChannel(msg.getTargetDeviceType(), msg.getTargetDeviceId());
		if (channel == null) {
			LOGGER.warn("device {} {} not connected, msg {} not sent", msg.getTargetDeviceType(), msg.getTargetDeviceId(), msg.getMsgCode());
			return;
		}
		// 编码结果的position在末尾，取已写入的部分
		ByteBuffer buf = msgResolver.msgToBuf(msg);
		channel.writeAndFlush(Unpooled.wrappedBuffer(buf.array(), 0, buf.position()));
	}
}
