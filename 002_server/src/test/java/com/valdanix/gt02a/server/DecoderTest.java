/*
 * Runs Decoder in an EmbeddedChannel, writes byte chunks inbound and expects each whole frame out,
 * byte-for-byte equal to FRAME.
 */
package com.valdanix.gt02a.server;

import static com.valdanix.gt02a.server.Gt02aDasApplicationTest.hex;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class DecoderTest {

	/**
	 * 18 bytes, reused as the expected content of every frame read back.
	 */
	private static final byte[] FRAME = hex("6868 0F 0000 0123456789012345 0001 1A 0D0A");

	private final EmbeddedChannel channel = new EmbeddedChannel(new Decoder());

	@Test
	void cutsFramesFromHeadToTail() {
		// 头前有杂字节，一次写入两帧
		channel.writeInbound(Unpooled.wrappedBuffer(hex("0102"), FRAME, FRAME));
		assertFrame();
		assertFrame();
		// 一帧分两次写入
		channel.writeInbound(Unpooled.wrappedBuffer(FRAME, 0, 10));
		// Only 10 of the 18 bytes have arrived, so nothing may be passed on yet.
		assertNull(channel.readInbound());
		channel.writeInbound(Unpooled.wrappedBuffer(FRAME, 10, FRAME.length - 10));
		assertFrame();
	}

	/**
	 * The limit runs on a separate thread, so a decoder that never returns fails the test instead
	 * of blocking the run.
	 */
	@Test
	@Timeout(value = 5, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void dropsInputWithoutHeadOrLongerThanMax() {
		// 帧后的无头字节被丢弃
		channel.writeInbound(Unpooled.wrappedBuffer(FRAME, hex("01020304")));
		assertFrame();
		assertNull(channel.readInbound());
		// 超过最大长度，整段丢弃
		channel.writeInbound(Unpooled.wrappedBuffer(FRAME, new byte[1024]));
		// Per this check, even the FRAME at the front of the 1042-byte write is not passed on.
		assertNull(channel.readInbound());
		// 丢弃后连接仍在，下一帧照常切出
		channel.writeInbound(Unpooled.wrappedBuffer(FRAME));
		assertFrame();
		assertTrue(channel.isOpen());
	}

	private void assertFrame() {
		ByteBuf frame = channel.readInbound();
		assertArrayEquals(FRAME, ByteBufUtil.getBytes(frame));
	}
}
