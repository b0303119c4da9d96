package com.valdanix.gt02a.api;

/**
 * @ClassName: MsgParams
 */
public interface MsgParams {

    //命令头
    byte[] HEAD = {0x68, 0x68};

    //命令尾
    byte[] TAIL = {0x0D, 0x0A};

    //响应头
    byte[] HEAD_RES = {0x54, 0x68};
}
