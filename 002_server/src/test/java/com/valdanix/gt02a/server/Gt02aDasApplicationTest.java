/*
 * Starts the Server bean once and talks to it over real loopback sockets as a device would,
 * checking the bytes written back and the messages passed to CloudClient. CloudClient is a Mockito
 * spy, so its real method still runs while every throwUp call is recorded. Those calls come from
 * server threads, so each verification waits up to two seconds instead of checking at once.
 */
package com.valdanix.gt02a.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.valdanix.das.bean.CloudClient;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;

import java.net.Socket;
import java.time.Instant;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

/**
 * 通过Spring上下文和真实TCP连接测试设备的心跳、定位与未知消息
 */
@SpringBootTest(properties = "das.port=18841")
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class Gt02aDasApplicationTest {

	/**
	 * Heartbeat as spaced hex; " 1A " occurs only once with spaces on both sides, so the replace
	 * in the unknown-code test changes just that byte.
	 */
	private static final String HB = "6868 0F 0000 0123456789012345 0001 1A 0D0A";

	/**
	 * 5 bytes, hence each readNBytes(5).
	 */
	private static final byte[] HB_RES = hex("5468 1A 0D0A");

	@Autowired
	private Server server;

	@MockitoSpyBean
	private CloudClient cloudClient;

	@BeforeAll
	void start() {
		// PER_CLASS lets this @BeforeAll be an instance method using the autowired Server.
		server.start();
	}

	@Test
	void heartbeatIsAnsweredAndReported() throws Exception {
		try (Socket socket = connect()) {
			for (int i = 0; i < 2; i++) {
				socket.getOutputStream().write(hex(HB));
				assertArrayEquals(HB_RES, socket.getInputStream().readNBytes(5));
			}
		}
		ArgumentCaptor<IMsg> captor = ArgumentCaptor.forClass(IMsg.class);
		// Two heartbeats give three uploads: a DeviceConnectionMsg first, then two with code 1A.
		verify(cloudClient, timeout(2000).times(3)).throwUp(captor.capture());
		DeviceConnectionMsg conn = (DeviceConnectionMsg) captor.getAllValues().get(0);
		assertEquals("123456789012345", conn.getSourceDeviceId());
		assertEquals("127.0.0.1", conn.getTerminalIp());
		assertEquals("gt02a-das-1", conn.getDasNodeId());
		assertEquals(List.of("1A", "1A"), captor.getAllValues().subList(1, 3).stream().map(IMsg::getMsgCode).toList());
	}

	@Test
	@SuppressWarnings("unchecked")
	void gpsPositionIsDecodedAndReported() throws Exception {
		ArgumentCaptor<IMsg> captor = ArgumentCaptor.forClass(IMsg.class);
		try (Socket socket = connect()) {
			socket.getOutputStream().write(hex("6868 27 0000 0123456789012345 0002 10 1A0C0A111E00 0269FB20 0C3B1A80 3C 00B4 000000 00000003 0D0A"));
			verify(cloudClient, timeout(2000)).throwUp(captor.capture());
		}
		IMsg msg = captor.getValue();
		assertEquals("10", msg.getMsgCode());
		assertEquals("VEHICLE_GPS", msg.getTag());
		Map<String, Object> gps = ((List<Map<String, Object>>) msg.getParams().get("dataContent")).get(0);
		assertEquals(22.5, gps.get("gps_latitude"));
		assertEquals(-114.0, gps.get("gps_longitude"));
		assertEquals(true, gps.get("gpsValid"));
		assertEquals(60.0, gps.get("gps_speed"));
		assertEquals(180.0, gps.get("gps_direction"));
		assertEquals(Instant.parse("2026-12-10T17:30:00Z").toEpochMilli(), gps.get("gps_datetime"));
	}

	@Test
	void unknownCodeIsDroppedAndConnectionStaysOpen() throws Exception {
		try (Socket socket = connect()) {
			// The 99 frame goes first; the reply read afterwards shows the connection outlived it.
			socket.getOutputStream().write(hex(HB.replace(" 1A ", " 99 ")));
			socket.getOutputStream().write(hex(HB));
			assertArrayEquals(HB_RES, socket.getInputStream().readNBytes(5));
		}
		// Two uploads in all, none with code 99, as the next line checks.
		verify(cloudClient, timeout(2000).times(2)).throwUp(any());
		verify(cloudClient, never()).throwUp(argThat(msg -> "99".equals(msg.getMsgCode())));
	}

	private static Socket connect() throws Exception {
		// Must match das.port in the @SpringBootTest properties.
		Socket socket = new Socket("127.0.0.1", 18841);
		socket.setSoTimeout(5000);
		return socket;
	}

	static byte[] hex(String str) {
		// parseHex throws on an odd digit count or a non-hex character.
		return HexFormat.of().parseHex(str.replace(" ", ""));
	}
}
