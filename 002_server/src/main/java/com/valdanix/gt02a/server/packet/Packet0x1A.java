/*
 * Heartbeat packet under MsgCodes.HB; pack produces only the single byte 0x1A, with no body.
 */
package com.valdanix.gt02a.server.packet;

import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.gt02a.api.MsgCodes;

public class Packet0x1A extends AbstractPacket {

    public Packet0x1A() {
        super(MsgCodes.HB);
    }
    
    @Override
    public byte[] pack() {
        return new byte[]{(byte) 0x1A};
    }

}
