/*
 * Wraps the system WifiManager for hotspot state, IP lookup, saved-network search and scanning.
 * The manager is fetched once from the application singleton when the object is first touched, so
 * AppApplication must exist by then. Hotspot state and SSID are read through reflection on hidden
 * methods. The hotspot branch of getConnectApIp returns whatever serverIP was stored through
 * setServerIP beforehand. Saved-network and scan lookups return null without ACCESS_FINE_LOCATION.
 */
package com.renroria.ledcalibration.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log
import androidx.core.app.ActivityCompat
import com.renroria.ledcalibration.AppApplication
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.UnknownHostException

object NetworkUtil {

    /**
     * Held only in memory; set and read through the accessors below and never filled by this
     * object itself.
     */
    private var hostIp: String? = null
    private var serverIP: String? = null
    private val wifiManager: WifiManager

    init {
        wifiManager = AppApplication.getInstance().applicationContext.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager
    }

    fun getServerIP(): String? {
        return serverIP
    }

    fun setServerIP(serverIP: String?) {
        NetworkUtil.serverIP = serverIP
    }

    fun getHostIp(): String? {
        return hostIp
    }

    fun setHostIp(hostIp: String?) {
        NetworkUtil.hostIp = hostIp
    }

    fun isWifiApOpen(): Boolean {
        return try {
            // getWifiApState and WIFI_AP_STATE_ENABLED are hidden framework members, so both are
            // looked up by reflection and compared as ints.
            val method = wifiManager.javaClass.getDeclaredMethod("getWifiApState")
            val state = method.invoke(wifiManager) as Int
            val field = wifiManager.javaClass.getDeclaredField("WIFI_AP_STATE_ENABLED")
            val value = field[wifiManager] as Int
            state == value
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            false
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            false
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            false
        }
    }

    fun getCurrApSsid(): String? {
        return try {
            Log.e("BBQ","*********is Ap open:"+isWifiApOpen())
            // Reads the hotspot configuration through the hidden getWifiApConfiguration; any
            // exception, including a failed cast, yields null.
            val method = wifiManager.javaClass.getDeclaredMethod("getWifiApConfiguration")
            method.isAccessible = true
            val wifiConfiguration = method.invoke(wifiManager) as WifiConfiguration
            return wifiConfiguration.SSID
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getConnectWifiIp(): String? {
        // The int holds the address with its first octet in the low byte, so bytes are taken
        // lowest first: 0x0100A8C0 becomes 192.168.0.1.
        val addr = wifiManager.getConnectionInfo().getIpAddress()
        Log.e("hong", "ipAddress:$addr")
        try {
            val byAddress = InetAddress.getByAddress(
                byteArrayOf(
                    (addr shr 0).toByte(),
                    (addr shr 8).toByte(),
                    (addr shr 16).toByte(),
                    (addr shr 24).toByte()
                )
            )
            return byAddress.hostAddress
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            Log.e("hong", "getDeviceIpAddress exception:" + e.message)
            return null
        }
    }

    fun getConnectApIp(): String? {
        // With the hotspot on, the stored serverIP is returned, which is null if it was never set;
        // otherwise the DHCP server address is unpacked low byte first, in the same order as
        // getConnectWifiIp.
        return if (isWifiApOpen()) {
            serverIP
        } else {
            val dhcpInfo = wifiManager.dhcpInfo
            val serverAddress = dhcpInfo.serverAddress
            (serverAddress and 0xFF).toString() + "." + (serverAddress shr 8 and 0xFF) + "." + (serverAddress shr 16 and 0xFF) + "." + (serverAddress shr 24 and 0xFF)
        }
    }


    fun isExists(SSID: String): WifiConfiguration? {

        val existingConfigs = getWifiConfigurations()
        if (existingConfigs == null || existingConfigs.isEmpty()) {
            return null
        }
        for (existingConfig in existingConfigs) {
            // Saved SSIDs are stored wrapped in double quotes, so the plain name is quoted before
            // comparing; the first match wins.
            if (existingConfig.SSID == "\"$SSID\"") {
                return existingConfig
            }
        }
        return null
    }

    private fun getWifiConfigurations(): List<WifiConfiguration>? {

        // Without fine location permission the saved-network list isn't read and null is returned,
        // which both lookups below treat like an empty list.
        if (ActivityCompat.checkSelfPermission(
                AppApplication.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("hong", "getWifiConfigurations1")
            return null
        } else {
            Log.e("hong", "getWifiConfigurations2:" + wifiManager.configuredNetworks.size)
            return wifiManager.configuredNetworks
        }
    }

    fun enableWifi() {
        if (!wifiManager.isWifiEnabled) {
            wifiManager.setWifiEnabled(true)
        }
        // A scan is requested even when Wi-Fi was already on; results are read later through
        // getScanResults.
        wifiManager.startScan()
    }

    fun startScan() {
        wifiManager.startScan()
    }

    fun disableWifi() {
        if (wifiManager.isWifiEnabled) {
            wifiManager.setWifiEnabled(false)
        }
    }

    fun getScanResults(): List<ScanResult>? {
        if (ActivityCompat.checkSelfPermission(
                AppApplication.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        return wifiManager.scanResults
    }

    /**
     * Same lookup as isExists, with each saved SSID logged; it checks saved configurations, not
     * the live connection.
     */
    fun isConnectedWifi(ssid: String): WifiConfiguration? {
        Log.e("hong", "isConnectedWifi ssid:" + ssid)
        val existingConfigs = getWifiConfigurations()
        if (existingConfigs == null || existingConfigs.isEmpty()) {
            return null
        }
        for (existingConfig in existingConfigs) {
            Log.e("hong", "existingConfig ssid:" + existingConfig.SSID)
            if (existingConfig.SSID == "\"$ssid\"") {
                return existingConfig
            }
        }
        return null
    }
}
