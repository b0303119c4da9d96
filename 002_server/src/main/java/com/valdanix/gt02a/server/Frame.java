/*
 * Turns one framed message into protocol messages and builds outgoing frames. decode cuts the
 * frame into a MsgWrap and hands it to the subclass's onDecodeMsg. encode asks onEncodeMsg for the
 * body and wraps it in the reply head and the tail.
 */
package com.valdanix.gt02a.server;

import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.gt02a.api.MsgParams;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 一般协议
 */
public abstract class Frame {

	private static final Logger LOGGER = LoggerFactory.getLogger(Frame.class);
	
	protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf){
		MsgWrap wrap = matchedFrame(buf);
        if (wrap == null) {
            return null;
        }
        return onDecodeMsg(ctx, wrap);
	}
	
	/**
	 * Reads the fields in a fixed order: the head, three skipped bytes, an eight-byte device code,
	 * a two-byte unsigned running number, one message-code byte, and then the body. A frame too
	 * short for these fields makes a read or the array allocation throw.
	 */
	private MsgWrap matchedFrame(ByteBuffer buf) {
		MsgWrap wrap = new MsgWrap();
		ByteBuf byteBuf = Unpooled.wrappedBuffer(buf);
		byte[] tmpByte = new byte[MsgParams.HEAD.length];
		byteBuf.readBytes(tmpByte);
		wrap.setHeader(ByteUtil.bytesToHexString(tmpByte));
		
		byteBuf.skipBytes(3);
		
		tmpByte = new byte[8];
		byteBuf.readBytes(tmpByte);
		String tmpDeviceCode = ByteUtil.bytesToHexString(tmpByte);
		// Drops the first character of the hex text of the eight device-code bytes.
		wrap.setDeviceCode(tmpDeviceCode != null?tmpDeviceCode.substring(1):null);
		
		wrap.setRunningNum(byteBuf.readUnsignedShort());
		// The code is the upper-cased hex text of the single code byte, and it later picks the
		// packet class by name.
		wrap.setMsgCode(ByteUtil.byteToHexStringFillZero(byteBuf.readByte()).toUpperCase());
		
		int readableBytes = byteBuf.readableBytes();
		// The tail bytes are left unread, so data holds only the body between the message code and
		// the tail.
		tmpByte = new byte[readableBytes - MsgParams.TAIL.length];
		byteBuf.readBytes(tmpByte);
		wrap.setData(tmpByte);
		
		return wrap;
	}
	
	protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap);
	protected abstract byte[] onEncodeMsg(IMsg msg);
	
	/**
	 * The frame is HEAD_RES, then the subclass body, then TAIL; with an empty body only the head
	 * and tail are written.
	 */
	protected ByteBuffer encode(IMsg msg){
		byte[] data = onEncodeMsg(msg);
		
		ByteBuf byteBuf = Unpooled.buffer();
		byteBuf.writeBytes(MsgParams.HEAD_RES);
		byteBuf.writeBytes(data);
		byteBuf.writeBytes(MsgParams.TAIL);
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        
        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
        // put leaves the position after the last written byte, and the buffer is returned without
        // a flip.
        byteBuffer.put(bytes);
        return byteBuffer;
	}
	
	/**
	 * Carries the parsed fields of one inbound frame to onDecodeMsg.
	 */
	protected class MsgWrap {
		private String header;
		private String deviceCode;
		private byte[] data;
		private String tailer;
		private String msgCode;
		private boolean flag = true;
		private String hexStr;
		private int runningNum;
		
		public String getHeader() {
			return header;
		}
		public void setHeader(String header) {
			this.header = header;
		}
		public String getDeviceCode() {
			return deviceCode;
		}
		public void setDeviceCode(String deviceCode) {
			this.deviceCode = deviceCode;
		}
		public byte[] getData() {
			return data;
		}
		public void setData(byte[] data) {
			this.data = data;
		}
		public String getTailer() {
			return tailer;
		}
		public void setTailer(String tailer) {
			this.tailer = tailer;
		}
		public String getMsgCode() {
			return msgCode;
		}
		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}
		public boolean isFlag() {
			return flag;
		}
		public void setFlag(boolean flag) {
			this.flag = flag;
		}
		public String getHexStr() {
			return hexStr;
		}
		public void setHexStr(String hexStr) {
			this.hexStr = hexStr;
		}
		public int getRunningNum() {
			return runningNum;
		}
		public void setRunningNum(int runningNum) {
			this.runningNum = runningNum;
		}
	}
}
