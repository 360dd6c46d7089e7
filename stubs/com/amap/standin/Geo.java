/* Shared helper of the map/location stand-ins (AMap, Baidu, Tencent; the real SDKs need native code
 * and a device): reads the run's position from the system property app.location
 * ("latitude,longitude,address"), splits the address into province/city/district/street, posts
 * to the main thread, and does the Web-Mercator sums the stand-in map views draw with. */
package com.amap.standin;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Geo {
    private Geo() {
    }

    /** One position read from app.location. */
    public static final class Fix {
        public double latitude;
        public double longitude;
        public String address = "";
        public String province = "";
        public String city = "";
        public String district = "";
        /** What is left of the address after the district, e.g. a street or a place name. */
        public String street = "";
    }

    private static final Pattern ADDRESS = Pattern.compile(
            "^(.+?(?:省|自治区|特别行政区))?(.+?(?:市|自治州|地区|盟))?(.+?(?:区|县|市|旗))?(.*)$");

    /** The position the run gives, or null when app.location is absent or not "lat,lng[,address]". */
    public static Fix read() {
        String s = System.getProperty("app.location");
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String[] parts = s.split(",", 3);
        if (parts.length < 2) {
            return null;
        }
        Fix fix = new Fix();
        try {
            fix.latitude = Double.parseDouble(parts[0].trim());
            fix.longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        fix.address = parts.length > 2 ? parts[2].trim() : "";
        Matcher m = ADDRESS.matcher(fix.address);
        if (m.matches()) {
            fix.province = m.group(1) == null ? "" : m.group(1);
            fix.city = m.group(2) == null ? "" : m.group(2);
            fix.district = m.group(3) == null ? "" : m.group(3);
            fix.street = m.group(4);
            if (fix.province.isEmpty()) {
                fix.province = fix.city; // municipalities: 上海市 is province and city
            }
        }
        return fix;
    }

    private static Handler main;

    public static synchronized void postMain(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    /** Size of the whole world in pixels at a zoom level (256 px tiles). */
    public static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    public static double worldX(double lng, float zoom) {
        return (lng + 180.0) / 360.0 * worldSize(zoom);
    }

    public static double worldY(double lat, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    public static double lngOf(double worldX, float zoom) {
        return worldX / worldSize(zoom) * 360.0 - 180.0;
    }

    public static double latOf(double worldY, float zoom) {
        double n = Math.PI * (1 - 2 * worldY / worldSize(zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Pixels a distance in metres spans at a latitude and zoom. */
    public static double metresToPixels(double metres, double lat, float zoom) {
        return metres / (40075016.686 * Math.cos(Math.toRadians(lat)) / worldSize(zoom));
    }
}
