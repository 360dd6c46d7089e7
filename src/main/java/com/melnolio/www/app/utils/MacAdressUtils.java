/*
 * Walks the network interfaces and formats a hardware address as colon-separated upper-case hex.
 * An interface named wlan0 is returned at once. Otherwise the first non-loopback interface that
 * has an address is used, and if there is none, or listing throws, DEFAULT_MAC is returned.
 */
package com.melnolio.www.app.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Reads the Wi-Fi MAC address from the network interfaces. When none can be read the Android
 * placeholder 02:00:00:00:00:00 is returned.
 */
public class MacAdressUtils {
    public static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static String getMacFromHardware(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            String fallback = null;
            for (NetworkInterface nif : all) {
                byte[] macBytes = nif.getHardwareAddress();
                // Interfaces that report no address (null or empty) are skipped.
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                String mac = format(macBytes);
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    return mac;
                }
                // Only the first qualifying interface is remembered; later ones cannot replace it.
                if (fallback == null && !nif.isLoopback()) {
                    fallback = mac;
                }
            }
            if (fallback != null) {
                return fallback;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }

    private static String format(byte[] macBytes) {
        StringBuilder res = new StringBuilder();
        for (byte b : macBytes) {
            if (res.length() > 0) {
                res.append(':');
            }
            // For a byte argument, %02X prints the unsigned value, so {0x0A, (byte) 0xFF} becomes
            // "0A:FF".
            res.append(String.format("%02X", b));
        }
        return res.toString();
    }
}
