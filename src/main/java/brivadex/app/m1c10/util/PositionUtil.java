/*
 * Converts a BD-09 coordinate to WGS-84 in two steps. bd09_To_Gcj02 undoes the BD-09 polar shift.
 * gcj_To_Gps84 then subtracts the GCJ-02 offset that transformLat and transformLon give, after
 * turning it from metres into degrees with the ellipsoid constants. Only bd09_To_Gps84 is public,
 * and every step is pure arithmetic with no shared state.
 */
package brivadex.app.m1c10.util;

import brivadex.app.m1c10.bean.Gps;

/**
 * 坐标转换: BD-09 (Baidu) -> GCJ-02 (China's offset datum) -> WGS-84 (GPS)
 */
public class PositionUtil {
    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    // Krasovsky 1940 ellipsoid, as GCJ-02 uses
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static Gps bd09_To_Gps84(double bd_lat, double bd_lon) {
        Gps gcj02 = bd09_To_Gcj02(bd_lat, bd_lon);
        return gcj_To_Gps84(gcj02.getWgLat(), gcj02.getWgLon());
    }

    private static Gps bd09_To_Gcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        // Works in polar form around the shifted origin. The radius and the angle each get a small
        // sinusoidal correction, and are then turned back into latitude (sine) and longitude
        // (cosine).
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * Removes the GCJ-02 offset computed at the given point; points outside China carry none.
     */
    private static Gps gcj_To_Gps84(double lat, double lon) {
        // A box around China. A point at longitude 2.35, for example, lies west of 72.004 and is
        // returned unchanged.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new Gps(lat, lon);
        }
        // The offset series take the point relative to longitude 105 and latitude 35, so lon 116.4
        // and lat 39.9 give x 11.4 and y 4.9.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns metres into degrees. dLat is divided by the meridian radius of curvature,
        // A(1-EE)/magic^1.5, times PI/180. dLon is divided by the radius of the parallel,
        // A/sqrt(magic)*cos(lat), times PI/180.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new Gps(lat - dLat, lon - dLon);
    }

    /**
     * x is the longitude offset and y the latitude offset from the centre point used by
     * gcj_To_Gps84. The result is a polynomial plus sine terms, in metres.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
