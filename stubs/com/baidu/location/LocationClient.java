/* Stand-in for the Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served, needs device location): the location client. start() reports one position
 * to the registered listeners on the main thread, read from the system property app.location
 * ("latitude,longitude,address"; the address parts only when the option asks for the address).
 * Without it the listeners get null, the only thing the app's listeners treat as a failure.
 * stop() before the report cancels it. */
package com.baidu.location;

import android.content.Context;

import com.amap.standin.Geo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private int run;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        final int thisRun = ++run;
        Geo.postMain(new Runnable() {
            @Override
            public void run() {
                if (thisRun != run) {
                    return; // stopped or restarted meanwhile
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        run++;
    }

    private BDLocation locate() {
        Geo.Fix fix = Geo.read();
        if (fix == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.latitude = fix.latitude;
        location.longitude = fix.longitude;
        if (option.needAddress) {
            location.addrStr = fix.address;
            location.province = fix.province;
            location.city = fix.city;
            location.district = fix.district;
            location.street = fix.street;
        }
        return location;
    }
}
