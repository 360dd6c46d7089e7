/* Stand-in for the AMap location SDK (com.amap.api:location, needs device location and network): the location client. startLocation() reports one
 * position to the listeners on the main thread, read from the system property app.location
 * ("latitude,longitude,address"); without it the listeners get an AMapLocation whose
 * getErrorCode() is ERROR_CODE_FAILURE_LOCATION. stopLocation() before the report cancels it. */
package com.amap.api.location;

import android.content.Context;

import com.amap.standin.Geo;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private int run;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startLocation() {
        final int thisRun = ++run;
        Geo.postMain(new Runnable() {
            @Override
            public void run() {
                if (thisRun != run) {
                    return; // stopped or restarted meanwhile
                }
                AMapLocation location = locate();
                for (AMapLocationListener l : new ArrayList<>(listeners)) {
                    l.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        run++;
    }

    public void onDestroy() {
        run++;
        listeners.clear();
    }

    private static AMapLocation locate() {
        Geo.Fix fix = Geo.read();
        AMapLocation location = new AMapLocation("lbs");
        if (fix == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            location.errorInfo = "定位失败: no position here (system property app.location is not set)";
            return location;
        }
        location.setLatitude(fix.latitude);
        location.setLongitude(fix.longitude);
        location.setTime(System.currentTimeMillis());
        location.address = fix.address;
        location.province = fix.province;
        location.city = fix.city;
        location.district = fix.district;
        location.street = fix.street;
        return location;
    }
}
