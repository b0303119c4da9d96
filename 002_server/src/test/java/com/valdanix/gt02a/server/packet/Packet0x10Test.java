/*
 * Unpacks a GPS body straight into Packet0x10 and checks the parameters it produces.
 */
package com.valdanix.gt02a.server.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class Packet0x10Test {

	@Test
	@SuppressWarnings("unchecked")
	void statusBitsGiveSignsAndValidity() {
		// Differs from the server test's body only in the last field, 4 not 3; both coordinate
		// signs flip and validity turns false.
		Packet0x10 packet = new Packet0x10();
		// 状态 0x04：无效定位、南纬、东经
		packet.unpack(HexFormat.of().parseHex("1A0C0A111E00" + "0269FB20" + "0C3B1A80" + "3C" + "00B4" + "000000" + "00000004"));
		Map<String, Object> gps = ((List<Map<String, Object>>) packet.getParamMap().get("dataContent")).get(0);
		assertEquals(-22.5, gps.get("gps_latitude"));
		assertEquals(114.0, gps.get("gps_longitude"));
		assertEquals(false, gps.get("gpsValid"));
	}
}
