/*
 * Finds a local IPv4 address and the broadcast address of the network it belongs to.
 * getWifiIPAddress prefers the active network's first dotted address on releases before Android S
 * and otherwise reads Wi-Fi's packed int address. getBroadcastIp maps that address to its network
 * interface and takes a broadcast address from it. getApIpAddress first looks for a broadcast
 * address on a fixed set of interface names and falls back to getBroadcastIp. All methods are
 * static and keep no state.
 */
package com.renroria.ledcalibration.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class BroadcastUtils {

    private static final String TAG = "BroadcastUtils";

    /**
     * 获取 wifi ip 地址
     */
    public static final String getWifiIPAddress(Context context) {
        // Below S (API 31) the active network's address wins whenever getPhoneDataIP returns
        // non-null, which includes the empty string it gives when the network has no
        // LinkProperties.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            String phoneDataIP = getPhoneDataIP(context);
            if (phoneDataIP != null) {
                return phoneDataIP;
            }
        }

        WifiInfo wifiInfo = getWifiInfo(context);
        int ipAddress = wifiInfo.getIpAddress();
        // 0 from WifiInfo means no Wi-Fi address is known, so the active network's address is used
        // instead, which may itself be null or empty.
        if (ipAddress == 0) {
            return getPhoneDataIP(context);
        }

        String formatIPAddress = formatIPAddress(ipAddress);
        if (TextUtils.isEmpty(formatIPAddress)) {
            formatIPAddress = getPhoneDataIP(context);
        }
        Log.d(TAG, "format ip: " + formatIPAddress);

        return formatIPAddress;
    }

    /**
     * Returns the first address of the active network whose text contains a dot, so an IPv4
     * address is picked over any IPv6 one; returns "" when the network has no LinkProperties and
     * null when no address qualifies.
     */
    private static String getPhoneDataIP(Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
        if (linkProperties == null) {
            return "";
        }
        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        for (LinkAddress linkAddress : linkAddresses) {
            InetAddress address = linkAddress.getAddress();
            String hostAddress = address.getHostAddress();
            Log.d(TAG, "hostAddress: " + hostAddress);
            if (hostAddress != null && hostAddress.contains(".")) {
                return hostAddress;
            }
        }

        return null;
    }

    /**
     * WifiInfo stores the address with its lowest byte as the first octet. For example, 0x0101A8C0
     * becomes 192.168.1.1. The digits are ASCII whatever the device's locale.
     */
    private static final String formatIPAddress(int intIP) {
        return String.format(Locale.ROOT, "%d.%d.%d.%d",
                (intIP & 0xFF), (intIP >> 8 & 0xFF),
                (intIP >> 16 & 0xFF), (intIP >> 24 & 0xFF));
    }

    private static final WifiInfo getWifiInfo(Context context) {
        WifiManager wifiService = context.getSystemService(WifiManager.class);
        return wifiService.getConnectionInfo();
    }


    /**
     * 获取广播的地址
     */
    public static String getBroadcastIp(Context context) throws UnknownHostException, SocketException {

        // Stays empty when no address qualifies, so callers get "" rather than null in that case.
        String broadcast = "";
        String wifiIPAddress = getWifiIPAddress(context);
        // A dotted literal is parsed directly by getByName, with no name lookup.
        InetAddress inetAddress = InetAddress.getByName(wifiIPAddress);
        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(inetAddress);
        List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
        if (interfaceAddresses == null) {
            return "";
        }

        // There is no break: every qualifying address overwrites broadcast, so the last one in the
        // list wins. Loopback addresses and addresses without a broadcast, such as IPv6 ones, are
        // skipped. For an IPv4 /24 network the broadcast is the network address with its last
        // octet set to 255.
        for (InterfaceAddress ia : interfaceAddresses) {
            InetAddress address = ia.getAddress();

            if (ia.getAddress().isLoopbackAddress()) {
                Log.d(TAG, "isLoopbackAddress: " + address);
                continue;
            }
            if (ia.getBroadcast() == null) {
                Log.d(TAG, "没有广播地址: " + address);
                continue;
            }
            broadcast = ia.getBroadcast().getHostAddress();

        }

        Log.d(TAG, "getBroadcastIp() " + broadcast);

        return broadcast;
    }

    /**
     * 获取热点模式下 broadcast 网络地址，找不到时回退到 getBroadcastIp
     *
     * @throws UnknownHostException
     * @throws SocketException
     */
    public static String getApIpAddress(Context context) throws SocketException, UnknownHostException {
        // Scans every interface in enumeration order; the first listed-name interface with a
        // non-loopback address that has a broadcast returns immediately, unlike getBroadcastIp,
        // which keeps the last match.
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            String interfaceName = networkInterface.getDisplayName();
            Log.d(TAG, "getApIpAddress() name [" + interfaceName);

            // Display names are compared exactly against a fixed list, case included.
            if ("swlan0".equals(interfaceName) || "wlan1".equals(interfaceName) || "ep0".equals(interfaceName)
                    || "ap0".equals(interfaceName) || "ep1".equals(interfaceName)) {

                List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                for (InterfaceAddress ia : interfaceAddresses) {
                    InetAddress address = ia.getAddress();
                    Log.d(TAG, "getApIpAddress() called" + address);
                    if (ia.getAddress().isLoopbackAddress()) {
                        continue;
                    }
                    if (ia.getBroadcast() == null) {
                        Log.d(TAG, "没有广播地址: " + address);
                        continue;
                    }
                    return ia.getBroadcast().getHostAddress();
                }
            }
        }
        // Reached when no listed interface yields a broadcast address; the fallback can throw the
        // same UnknownHostException and SocketException.
        return getBroadcastIp(context);
    }

}
