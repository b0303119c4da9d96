/*
 * Binds the shared frame layout to this device's packets. Inbound frames become a connection
 * message and device messages for the cloud, and outbound messages become packet bytes. Packet
 * classes are found by reflection from the message code, so each code to be handled needs a
 * matching class in the packet subpackage.
 */
package com.valdanix.gt02a.server;

import com.google.common.collect.Lists;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.util.StringUtils;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.gt02a.api.MsgCodes;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends Frame implements ISimpleMsgResolver{

private static final Logger LOGGER = LoggerFactory.getLogger(MsgResolver.class);
	
	@Autowired
	private DasConfig dasConfig;
	
	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		// If decoding throws, the error is logged and the empty list created here is returned
		// instead.
		List<IMsg> list = new ArrayList<>();
		try {
			list = super.decode(ctx, buf);
		} catch (Exception e) {
            LOGGER.error(e.toString());
		}
		return list;
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		try {
			return super.encode(msg);
		} catch (Exception e) {
			LOGGER.error(e.toString());
			// The exception is thrown again after logging, so callers still see encoding failures.
			throw e;
		}
	}
	
	private AbstractPacket unPackByMsgCode(String msgCode, byte[] bytes) {
		AbstractPacket bPacket = null;
		String packageName = getClass().getPackage().getName();
		// For message code 1A the class looked up is packet.Packet0x1A under this class's package;
		// a missing class or a failed unpack gives null.
		String className = packageName + ".packet.Packet0x" + msgCode;
		try {
			bPacket =  (AbstractPacket) Class.forName(className).newInstance();
		} catch(Exception e){
			LOGGER.error(e.getMessage(), e);
		}
		if(bPacket == null) {
			LOGGER.error("packet instance is null");
			return null;
		}
		try {
			bPacket.unpack(bytes);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
		
		return bPacket;
	}
	
	/**
	 * Reports the device as connected to this DAS node, along with the channel's remote IP.
	 */
	private void addDeviceConnectionMsg(ChannelHandlerContext ctx, List<IMsg> msgList, String deviceId) {
		DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
		dcMsg.setSourceDevice("GT02A", deviceId);
		dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		dcMsg.setConnected(true);
		dcMsg.setDasNodeId(dasConfig.getDasNodeId());
		dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
		msgList.add(dcMsg);
	}
	
	private void addDeviceMsg(List<IMsg> msgList, String deviceId, String msgCode, Map<String, Object> paramMap, String tag) {
		// 通用消息（车辆消息）
		DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud();
		deviceMsg.setSourceDevice("GT02A", deviceId);
		deviceMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		deviceMsg.setMsgCode(msgCode);
		deviceMsg.getParams().putAll(paramMap);
		deviceMsg.setTag(tag);
		msgList.add(deviceMsg);
	}
	
	@Override
	protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
		List<IMsg> msgList = Lists.newArrayList();
		String deviceCode = wrap.getDeviceCode();
		byte[] data = wrap.getData();
		String msgCode = wrap.getMsgCode();
		AbstractPacket bPacket = unPackByMsgCode(msgCode, data);
		if(bPacket == null)
			return msgList;
		Map<String, Object> paramMap = bPacket.getParamMap();
		String clientId = NettyUtil.getClientId(ctx.channel());
		switch (msgCode) {
		case MsgCodes.HB:
				// When the channel has no client id yet, the connection message is added before
				// the heartbeat message, so it comes first in the list.
				if(StringUtils.isBlank(clientId)) {
					addDeviceConnectionMsg(ctx, msgList, deviceCode);
				}
				addDeviceMsg(msgList, deviceCode, msgCode, paramMap, null);
			break;
		case MsgCodes.GPS:
			// GPS messages carry the vehicle GPS business tag, while heartbeats carry none.
			addDeviceMsg(msgList, deviceCode, msgCode, paramMap, BusinessDataEnum.VEHICLE_GPS.name());
			break;
		// Any other code that has a packet class is still unpacked but produces no message.
		default:
			break;
		}
		return msgList;
	}

	@Override
	protected byte[] onEncodeMsg(IMsg msg) {
		AbstractPacket bPacket = null;
		String packageName = getClass().getPackage().getName();
		String className = packageName + ".packet.Packet0x" + msg.getMsgCode();
		
		try {
			bPacket = (AbstractPacket)Class.forName(className).newInstance();
		}catch (Exception e){
			LOGGER.error(e.getMessage());
		}
		// Without a packet class the body is empty, so encode writes only the reply head and the
		// tail.
		if(bPacket == null) {
			return ByteUtil.EMPTY_BYTE;
		}
		bPacket.setParamMap(msg.getParams());
		return bPacket.pack();
	}
}
