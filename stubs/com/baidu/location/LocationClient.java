// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. The fix is Android's
// own: start() reads LocationManager.getLastKnownLocation (GPS if the option opens it, then the
// network provider) and, if there is one, posts it on the main looper to every registered
// listener as a BDLocation. No fix, no callback. With coorType "bd09ll" the WGS-84 fix is turned
// into BD-09 (WGS-84 -> GCJ-02 -> BD-09), as the real client reports it. The description is
// "在<address>附近" from Android's Geocoder, or the coordinates when it has no address.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final BDLocation location = lastFix();
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A copy, as a listener may stop the client or unregister while it is told.
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Drops a fix that has not been handed out yet. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            if (option.openGps) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
        if (fix == null) {
            return null;
        }
        double lat = fix.getLatitude();
        double lon = fix.getLongitude();
        String describe = option.isNeedLocationDescribe ? describe(lat, lon) : null;
        if ("bd09ll".equals(option.coorType)) {
            double[] gcj = wgs84ToGcj02(lat, lon);
            double x = gcj[1];
            double y = gcj[0];
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
            lon = z * Math.cos(theta) + 0.0065;
            lat = z * Math.sin(theta) + 0.006;
        }
        return new BDLocation(lat, lon, describe);
    }

    private String describe(double lat, double lon) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return "在" + addresses.get(0).getAddressLine(0) + "附近";
            }
        } catch (IOException e) {
            // No geocoder service: fall back to the coordinates.
        }
        return String.format(Locale.US, "%.5f,%.5f", lat, lon);
    }

    private static double[] wgs84ToGcj02(double lat, double lon) {
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
