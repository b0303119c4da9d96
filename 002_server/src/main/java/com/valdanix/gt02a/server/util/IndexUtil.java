/*
 * Finds where a byte pattern first starts among a ByteBuf's readable bytes. It returns an absolute
 * buffer index and uses getByte, so the reader index never moves.
 */
package com.valdanix.gt02a.server.util;

import io.netty.buffer.ByteBuf;

/**
 * 
 * @Description: 索引类
 *
 */
public class IndexUtil {

	public static int indexOf(ByteBuf buff, byte[] targets) {
		if (buff == null || targets == null || buff.readableBytes() == 0 || targets.length == 0) {
			return -1;
		}
		int start = buff.readerIndex();
		int end = buff.writerIndex();
		for (int i = start; i < end; ++i) {
			if (buff.getByte(i) != targets[0]) {
				continue;
			}
			int j = 1;
			// A match cut off at the writer index leaves j short of targets.length and is skipped.
			while (j < targets.length && i + j < end) {
				if (buff.getByte(i + j) != targets[j])
					break;
				++j;
			}
			if (j != targets.length)
				continue;
			return i;
		}
		return -1;
	}
}
