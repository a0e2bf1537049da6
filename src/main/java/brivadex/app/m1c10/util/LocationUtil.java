/*
 * Holds the shared location client and last reported location. getLngLat converts that location
 * with PositionUtil.bd09_To_Gps84 and returns longitude and latitude joined by a comma, so
 * location must be assigned first.
 */
package brivadex.app.m1c10.util;

import brivadex.app.m1c10.bean.Gps;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * 百度地图的坐标存储
 */
public class LocationUtil {
    public static LocationClient locationClient = null;
    public static BDLocation location;

    public static String getLngLat() {
        Gps gps = PositionUtil.bd09_To_Gps84(location.getLatitude(), location.getLongitude());
        return gps.getWgLon() + "," + gps.getWgLat();
    }
}
