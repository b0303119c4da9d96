/*
 * Decodes the body of a GPS location message into a parameter map. unpack reads the bytes in a
 * fixed order: a six-byte timestamp, latitude, longitude, speed, heading, three skipped bytes,
 * then four status-flag bytes. It uses the hemisphere flags to set the coordinate signs and stores
 * the result as a one-element list under "dataContent" through the inherited put.
 */
package com.valdanix.gt02a.server.packet;

import com.google.common.collect.Lists;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.gt02a.api.MsgCodes;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Packet0x10 extends AbstractPacket {
    
    /**
     * Kept as a field, so a failed time parse leaves the previous value, which is 0 on a new
     * instance.
     */
    private long gpsTime = 0;

    public Packet0x10() {
        super(MsgCodes.GPS);
    }
    
    @Override
    public void unpack(byte[] bytes) {
        // The body needs at least 24 bytes; a shorter array makes the buffer reads throw
        // IndexOutOfBoundsException.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        byte[] tmpBytes = new byte[6];
        buf.readBytes(tmpBytes);
        //格式化GPS时间
        try {
            gpsTime = DateUtil.readDateBySix(tmpBytes).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("格式化GPS时间时异常", e);
        }
        //纬度
        long tmpLat = buf.readUnsignedInt();
        // The raw value is in units of 1/30000 minute: dividing by 30000 gives minutes and then by
        // 60 gives degrees. For example, 1800000 becomes 1.0 degree.
        double gpsLatitude = tmpLat / 30000D / 60D;
        //经度
        long tmpLng = buf.readUnsignedInt();
        double gpsLongitude = tmpLng / 30000D / 60D;
        //速度
        double gpsSpeed = buf.readUnsignedByte();
        //航向
        double gpsDirection = buf.readUnsignedShort();
        //跳过3个字节
        buf.skipBytes(3);
        //各flag状态，4个字节
        long status = buf.readUnsignedInt();
        //第0位表示GPS定位状态，1有效，0无效
        boolean gpsValid = (status & 0x01) == 0x01;
        //第1位表示纬度方向，1北纬，0南纬
        boolean isNorth = ((status & 0x02) >> 1) == 0x01;
        //第2位表示经度方向，1东经，0西经
        boolean isEast = ((status & 0x04) >> 2) == 0x01;
        
        Map<String,Object> gpsParamMap = new HashMap<String, Object>();
        // South latitudes and west longitudes are stored as negative degrees.
        gpsParamMap.put("gps_latitude", isNorth?gpsLatitude:(0-gpsLatitude));
        gpsParamMap.put("gps_longitude", isEast?gpsLongitude:(0-gpsLongitude));
        gpsParamMap.put("gps_speed", gpsSpeed);
        gpsParamMap.put("ct_speed", gpsSpeed);
        gpsParamMap.put("gps_direction", gpsDirection);
        gpsParamMap.put("gps_datetime", gpsTime);
        gpsParamMap.put("gpsValid", gpsValid);
        //TODO 是否有点火、触发状态
        gpsParamMap.put("ignition", true);
        gpsParamMap.put("fire", true);
        
        List<Map<String,Object>> gpsParamMapList = Lists.newArrayList();
        gpsParamMapList.add(gpsParamMap);
        super.put("dataContent", gpsParamMapList);
    }

}
