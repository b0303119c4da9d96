/*
 * Gives the TCP server a new Decoder on each call, since a ByteToMessageDecoder keeps per-channel
 * state and cannot be shared.
 */
package com.valdanix.gt02a.server;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer {

    @Override
    protected ByteToMessageDecoder getFrameDecoder() {
        return new Decoder();
    }
}
