package com.melnolio.www.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Opens navigation in an installed map app (Gaode/AMap, Baidu, Tencent) through their URI schemes.
 * Coordinates are GCJ-02 as collected by the app.
 */
public class AmapUtil {
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    private static volatile AmapUtil instance;

    public static AmapUtil getInstance() {
        if (instance == null) {
            synchronized (AmapUtil.class) {
                if (instance == null) {
                    instance = new AmapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isInstallByRead(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未安装对应的地图应用");
        }
    }

    private static String enc(String s) {
        return Uri.encode(s == null ? "" : s);
    }

    /**
     * Gaode route planning from the current position to (lat, lng) named poiname.
     */
    public void invokingGD(Context context, String lat, String lng, String poiname) {
        start(context, "amapuri://route/plan/?sourceApplication=" + enc(context.getPackageName())
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + enc(poiname) + "&dev=0&t=0", PN_GAODE_MAP);
    }

    /**
     * Baidu driving route from the current position to (lat, lng).
     */
    public void openBaiduNavi(Context context, String lat, String lng) {
        start(context, "baidumap://map/direction?origin={{我的位置}}&destination=latlng:" + lat + "," + lng
                + "&coord_type=gcj02&mode=driving&src=" + enc(context.getPackageName()), PN_BAIDU_MAP);
    }

    /**
     * Tencent driving route from the current position to (lat, lng) named name.
     */
    public void openTencent(Context context, String lat, String lng, String name) {
        start(context, "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=CurrentLocation&to=" + enc(name)
                + "&tocoord=" + lat + "," + lng + "&referer=" + enc(context.getPackageName()), PN_TENCENT_MAP);
    }

    /**
     * Gaode navigation straight to (lat, lng); name and address label the destination.
     */
    public static void navigation(Context context, String lat, String lng, String name, String address) {
        String dname = (name == null ? "" : name) + (address == null || address.isEmpty() ? "" : " " + address);
        start(context, "androidamap://navi?sourceApplication=" + enc(context.getPackageName())
                + "&poiname=" + enc(dname) + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2", PN_GAODE_MAP);
    }

    /**
     * Gaode route planning to the point labelled address. The coordinates come in the stored
     * "longitude,latitude" order.
     */
    public static void openGaoDeNavi(Context context, String address, double lng, double lat) {
        start(context, "amapuri://route/plan/?sourceApplication=" + enc(context.getPackageName())
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + enc(address) + "&dev=0&t=0", PN_GAODE_MAP);
    }

    /**
     * Baidu driving route to (lat, lng) labelled address.
     */
    public static void goToBaiduMap(Context context, double lat, double lng, String address) {
        start(context, "baidumap://map/direction?origin={{我的位置}}&destination=latlng:" + lat + "," + lng
                + "|name:" + enc(address) + "&coord_type=gcj02&mode=driving&src=" + enc(context.getPackageName()), PN_BAIDU_MAP);
    }

    /**
     * Tencent driving route to (lat, lng).
     */
    public static void gotoTencentMap(Context context, double lat, double lng) {
        start(context, "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=CurrentLocation&tocoord="
                + lat + "," + lng + "&referer=" + enc(context.getPackageName()), PN_TENCENT_MAP);
    }
}
