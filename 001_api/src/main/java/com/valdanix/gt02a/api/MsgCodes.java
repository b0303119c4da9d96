package com.valdanix.gt02a.api;

/**
 * @ClassName: MsgCodes
 */
public interface MsgCodes {

    /**
     * Codes are Strings, so compare them with equals, not ==.
     */
    String HB = "1A";   //心跳

    String GPS = "10";  //去定位消息

}
