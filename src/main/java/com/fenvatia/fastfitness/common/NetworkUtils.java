/*
 * Reports connectivity through ConnectivityManager and NetworkInfo and classifies the active
 * connection with the NETWORK_* codes. getNetworkType drives isWifiNetwork and isMobileNetwork,
 * and it calls isWifiConnected and the subtype checks itself. isNetworkUnavailable negates
 * isNetworkAvailable. Every method that touches the system service catches exceptions and falls
 * back to false or a default code rather than throwing. The missing-permission lint warning is
 * suppressed for the whole class, so the app has to declare ACCESS_NETWORK_STATE.
 */
package com.fenvatia.fastfitness.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

@SuppressLint("MissingPermission")
public class NetworkUtils {
    /**
     * The tag is null, and the Logger methods ignore the tag anyway.
     */
    private static final String TAG = null;
    /**
     * Codes 0 to 5 are the values getNetworkType returns; 5 covers both the case of no active
     * connection and a connected type that is not recognised.
     */
    public static final int NETWORK_WIFI = 1; // WIFI
    public static final int NETWORK_4G = 4; // 4G
    public static final int NETWORK_3G = 3; // 3G
    public static final int NETWORK_2G = 2; // 2G
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_UNKNOWN = 5; // UNKNOWN

    public static boolean isActiveNetworkAvailable(final Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Checks only isAvailable and not isConnected, so this can be true while the network
            // is still connecting; isNetworkAvailable requires both.
            return connectivity.getActiveNetworkInfo() != null ? connectivity
                    .getActiveNetworkInfo().isAvailable() : false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifiConnectedOrConnecting(final Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks at the Wi-Fi network whether or not it is the active one; a null NetworkInfo
            // ends up in the catch and returns false.
            NetworkInfo.State state = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isMobileConnectedOrConnecting(final Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Same check for the mobile network, where connecting also counts as true.
            NetworkInfo.State state = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            if (context != null) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  // 得到网络信息
                    if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) { // 判断网络可用性
                        Logger.logDebug(TAG, "isNetworkAvailable");
                        return true;
                    } else {
                        Logger.logDebug(TAG, "isNetworkAvailable fail");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());

        }
        return false;
    }

    /**
     * 获取当前网络类型
     */
    public static int getNetworkType(Context context) {
        // NETWORK_NONE is returned only for a null context or when an exception is caught; a
        // missing or unconnected active network gives NETWORK_UNKNOWN instead.
        int netType = NETWORK_NONE;
        if (context == null) {
            return netType;
        }
        try {
            // The active network decides the type, so a device with both Wi-Fi and mobile up
            // reports whichever one the system has made active.
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return NETWORK_UNKNOWN;
            }

            int nType = networkInfo.getType();
            // A connected network that matches no known type counts as unknown
            int connectedType = NETWORK_UNKNOWN;
            if (nType == ConnectivityManager.TYPE_WIFI) {
                // A Wi-Fi type is confirmed with isWifiConnected, and if that check fails the
                // result stays unknown.
                if (isWifiConnected(context)) {
                    connectedType = NETWORK_WIFI;
                }
            } else {
                String subTypeName = networkInfo.getSubtypeName();
                int nSubType = networkInfo.getSubtype();
                // Numeric subtypes are tried first, and the name matches only cover subtypes
                // missing from those lists. For example, a subtype name of "LTE_CA" gives
                // NETWORK_4G.
                if (is2GSubtype(nSubType)) {
                    connectedType = NETWORK_2G;
                } else if (is3GSubtype(nSubType)) {
                    connectedType = NETWORK_3G;
                } else if (is4GSubtype(nSubType)) {
                    connectedType = NETWORK_4G;
                } else if ((subTypeName.equalsIgnoreCase("TD-SCDMA"))
                        || (subTypeName.equalsIgnoreCase("WCDMA"))
                        || (subTypeName.equalsIgnoreCase("CDMA2000"))) {
                    connectedType = NETWORK_3G;
                } else if ((subTypeName.equalsIgnoreCase("LTE_CA"))
                        || (subTypeName.equalsIgnoreCase("TD-LTE"))
                        || (subTypeName.equalsIgnoreCase("LTE"))
                        || (subTypeName.equalsIgnoreCase("D-LTE"))) {
                    connectedType = NETWORK_4G;
                }
            }
            // Reached only without an exception; a throw above leaves netType at NETWORK_NONE.
            netType = connectedType;
        } catch (Exception e) {

        }
        return netType;
    }

    /**
     * 当前是否是wifi网络
     *
     * @param context
     * @return
     */
    public static boolean isWifiNetwork(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    /**
     * 当前是否是移动网络
     *
     * @param context
     * @return
     */
    public static boolean isMobileNetwork(Context context) {

        int result = getNetworkType(context);
        // True only for the 2G, 3G and 4G codes.
        return result != NETWORK_UNKNOWN && result != NETWORK_NONE
                && result != NETWORK_WIFI;

    }

    /**
     * 当前是否是网络不可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkUnavailable(Context context) {
        // The inverse of isNetworkAvailable, so a null context or an exception counts as
        // unavailable.
        return !isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(final Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Unlike isWifiConnectedOrConnecting, this requires Wi-Fi to be the active, fully
            // connected network.
            result = networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
        return result;
    }

    /**
     * These subtype constants count as 2G. Anything not listed here, in is3GSubtype or in
     * is4GSubtype falls through to the name checks in getNetworkType.
     */
    public static boolean is2GSubtype(int nSubType) {
        return nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
                || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                || nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                || nSubType == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    public static boolean is3GSubtype(int nSubType) {
        return nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                || nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP;
    }

    private static boolean is4GSubtype(int nSubType) {
        return nSubType == TelephonyManager.NETWORK_TYPE_LTE;
    }

}
