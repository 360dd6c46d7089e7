/* Stand-in for the Tencent location SDK (com.tencent.map.geolocation:TencentLocationSdk-openplatform, needs native code and device location): the location manager. Each
 * requestLocationUpdates() reports one position to its listener on the main thread (unless the
 * listener is removed first), read from the system property app.location
 * ("latitude,longitude,address"); without it the listener gets a null location with error
 * TencentLocation.ERROR_UNKNOWN. */
package com.tencent.map.geolocation;

import android.content.Context;

import com.amap.standin.Geo;

import java.util.HashMap;
import java.util.Map;

public final class TencentLocationManager {
    private static TencentLocationManager instance;
    /** Registered listeners, each with the number of its latest request. */
    private final Map<TencentLocationListener, Integer> listeners = new HashMap<>();
    private int requests;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Returns 0: the listener is registered. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        final int number = ++requests;
        listeners.put(listener, number);
        Geo.postMain(new Runnable() {
            @Override
            public void run() {
                Integer latest = listeners.get(listener);
                if (latest == null || latest != number) {
                    return; // removed, or asked again since
                }
                Geo.Fix fix = Geo.read();
                if (fix == null) {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN,
                            "no position here (system property app.location is not set)");
                } else {
                    listener.onLocationChanged(new Fix(fix), TencentLocation.ERROR_OK, "OK");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private static final class Fix implements TencentLocation {
        private final Geo.Fix fix;

        Fix(Geo.Fix fix) {
            this.fix = fix;
        }

        @Override
        public double getLatitude() {
            return fix.latitude;
        }

        @Override
        public double getLongitude() {
            return fix.longitude;
        }

        @Override
        public String getAddress() {
            return fix.address;
        }

        @Override
        public String getName() {
            return fix.street.isEmpty() ? fix.address : fix.street;
        }

        @Override
        public String getProvince() {
            return fix.province;
        }
    }
}
