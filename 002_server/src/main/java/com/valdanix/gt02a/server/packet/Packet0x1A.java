package com.valdanix.gt02a.server.packet;

import com.valdanix.common.protocol.packet.AbstractPacket;

public class Packet0x1A extends AbstractPacket {

    public Packet0x1A() {
        super("1A");
    }
    
    @Override
    public byte[] pack() {
        return new byte[]{(byte) 0x1A};
    }

}
