package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

/**
 * 替身（stand-in）：代替厂商框架的上行消息处理接口
 */
public interface InboundMsgProcessor {

	/**
	 * @return true 表示把消息抛给云端
	 */
	boolean processInboundMsg(IMsg msg, boolean hasThrow);
}
