/*
 * Cuts the inbound byte stream into frames that run from the head marker through the tail marker,
 * and passes each one on as its own buffer. Input that is too short or has no tail waits for more
 * bytes, while input that is too long or has no head is discarded.
 */
package com.valdanix.gt02a.server;

import com.valdanix.gt02a.api.MsgParams;
import com.valdanix.gt02a.server.util.IndexUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Decoder extends ByteToMessageDecoder {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Decoder.class);
	
	private static final int MAX_FRAME_LENGTH = 1024;
	private static final int MIN_FRAME_LENGTH = 4;
	
	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		int readableBytes = in.readableBytes();
		// 标记当前指针位置，用于检测是否可以进行下一次解析
		in.markReaderIndex();
	
		// 最小长度小于包头长度，粘包，等待
		if (readableBytes < MIN_FRAME_LENGTH) {
			LOGGER.info("msg length [{}] less than min bytes, wait", readableBytes);
			// 返回上一个位移点，最终在粘包进来时进行合并解析
			in.resetReaderIndex();
			return;
		}
		// The limit covers all bytes gathered so far, so more than 1024 unread bytes are dropped
		// together, complete frames included.
		if (readableBytes > MAX_FRAME_LENGTH) {
			LOGGER.error("msg length [{}] greater than max bytes, drop", readableBytes);
			// 丢弃此条消息
			in.readerIndex(in.writerIndex());
			return;
		}
		
		// 头部特征位置
		int startIndex = IndexUtil.indexOf(in, MsgParams.HEAD);
		// 头部特征位小于0，说明不存在
		if (startIndex < 0) {
			LOGGER.error("msg can't find head 0x6868");
			// 丢弃此条消息
			in.readerIndex(in.writerIndex());
			return;
		}
		// 将readIndex移动至特征位开始位置
		in.readerIndex(startIndex);
		
		int endIndex = IndexUtil.indexOf(in, MsgParams.TAIL);
		if(endIndex < 0) {
			LOGGER.info("msg can't find tail 0x0D0A, wait");
			// 返回上一个位移点，最终在粘包进来时进行合并解析
			in.resetReaderIndex();
			return;
		}
		// With the head at index 10, the tail found at 40 and a two-byte tail, 32 bytes are read
		// starting at the head.
		byte[] tmpBytes = new byte[endIndex + MsgParams.TAIL.length - startIndex];
		// 读取出一个完整的消息
		in.readBytes(tmpBytes);
		
		// 写到下一个handler
		ByteBuf frame = Unpooled.wrappedBuffer(tmpBytes);
		// Only one frame is emitted per call, and any bytes after it stay for the next decode
		// pass.
		out.add(frame);
	}
	
}
