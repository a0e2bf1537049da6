/*
 * Holds a latitude and longitude that are fixed at construction, since the class has no setters.
 */
package brivadex.app.m1c10.bean;

/**
 * A WGS-84 coordinate, see PositionUtil
 */
public class Gps {
    private double wgLat;
    private double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
