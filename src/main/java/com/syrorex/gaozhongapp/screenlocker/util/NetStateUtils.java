/*
 * Answers network questions from the active network's NetworkInfo, which activeInfo fetches fresh
 * on each call, so results follow the current connection. The 2G, 3G and 4G checks all go through
 * mobileSubtype. It turns anything but a connected mobile network into NETWORK_TYPE_UNKNOWN, so
 * each switch falls to false. getLocalIpAddress instead walks the device's interfaces directly and
 * does not consult the connectivity service.
 */
package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The network state and the device's address.
 */
public class NetStateUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Unlike isNetworkConnected, this does not check isConnected, so only the type of the
        // active network decides the answer.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean is2G(Context context) {
        // A missing connectivity service, no active network, a non-mobile network or an unlisted
        // subtype all land in default and give false.
        switch (mobileSubtype(context)) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    public static boolean is3G(Context context) {
        switch (mobileSubtype(context)) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the same mobileSubtype gate, so while Wi-Fi is the active network this gives false.
     */
    public static boolean is4GAvailable(Context context) {
        return mobileSubtype(context) == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /** The first IPv4 address that is not a loopback one, or "" when there is none. */
    public static String getLocalIpAddress() {
        try {
            // Returns at the first match in the order the system lists interfaces and addresses;
            // IPv6 and loopback addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or nothing is active; each caller in this class treats
        // null as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** The subtype of a connected mobile network, else NETWORK_TYPE_UNKNOWN. */
    private static int mobileSubtype(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        return info.getSubtype();
    }
}
