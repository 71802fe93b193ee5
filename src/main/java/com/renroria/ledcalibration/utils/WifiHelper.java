/*
 * Wraps the system WifiManager in a lazily created singleton for scanning, reading the current
 * connection and managing saved networks. The connectWifi overloads that take an SSID build a
 * WifiConfiguration through getWifiConfig, which removes any saved entry for the same SSID. They
 * then disable the current network, add the new one and enable it. getType maps a scan result's
 * capabilities string to the Constants security types, and setAuthTypeConfig uses those types to
 * pick key management. On Android 10 and later, the two-argument connectWifi registers a
 * suggestion, requests the network, then binds the process to it and stores it in
 * AppApplication.activeNetwork.
 */
package com.renroria.ledcalibration.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.renroria.ledcalibration.AppApplication;
import com.renroria.ledcalibration.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {

    /**
     * volatile so the double-checked read in getInstance never sees a partly built instance.
     */
    private volatile static WifiHelper INSTANCE = null;

    private final WifiManager mWifiManager;

    /**
     * Takes the service from the application context, so the singleton keeps no Activity alive.
     */
    private WifiHelper() {
        mWifiManager = (WifiManager) AppApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each creating one.
     */
    public static WifiHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (WifiHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WifiHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns false when there is no WifiManager, and otherwise the platform's answer to the scan
     * request; the results are read later through getWifiList.
     */
    public boolean startScan() {
        if (mWifiManager == null) return false;
        return mWifiManager.startScan();
    }

    public @Nullable
    WifiInfo getWifiInfo() {
        // Returns null both when Wi-Fi is off and when there is no manager.
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            return mWifiManager.getConnectionInfo();
        }
        return null;
    }

    public @Nullable
    List<ScanResult> getWifiList() {
        if (mWifiManager == null) return null;
        return mWifiManager.getScanResults();
    }

    public @Nullable
    List<WifiConfiguration> getConfigurationList() {
        if (mWifiManager == null) return null;
        return mWifiManager.getConfiguredNetworks();
    }

    public void connectWifi(String SSID, String password, int type) {
        Log.d("WifiConnect", "connectWifi ssid:" + SSID + " type:" + type);
        // Disables the current network by its id first, so the network added below is the one that
        // gets enabled.
        mWifiManager.disableNetwork(mWifiManager.getConnectionInfo().getNetworkId());
        // getWifiConfig also removes any saved network with this SSID, so the entry added here
        // replaces it; addNetwork returns -1 on failure.
        int networkId = mWifiManager.addNetwork(getWifiConfig(SSID, password,type));
        // The true argument asks the system to connect to this network.
        mWifiManager.enableNetwork(networkId, true);
        boolean connectResult = mWifiManager.enableNetwork(networkId, true);
        Log.d("WifiConnect", "connectWifi result:" + connectResult );

    }

    /**
     * Same sequence with a ready-made configuration; unlike the SSID overloads, no saved entry for
     * the SSID is removed first.
     */
    public void connectWifi(WifiConfiguration conf) {
        mWifiManager.disableNetwork(mWifiManager.getConnectionInfo().getNetworkId());
        int networkId = mWifiManager.addNetwork(conf);
        mWifiManager.enableNetwork(networkId, true);
        boolean connectResult = mWifiManager.enableNetwork(networkId, true);
        Log.d("WifiConnect", "connectWifi result:" + connectResult );

    }

    public void connectWifi(String SSID){
        mWifiManager.disableNetwork(mWifiManager.getConnectionInfo().getNetworkId());
        // An empty password sends getWifiConfig into the open-network branch, so the -1 type is
        // never consulted.
        int netID = mWifiManager.addNetwork(getWifiConfig(SSID, "",-1));

        mWifiManager.enableNetwork(netID,true);
        boolean result = mWifiManager.enableNetwork(netID, true);
        Log.d("WifiOpen", "connectWifi: result = :" + result);
    }

    // 配置Wifi WifiConfiguration
    private WifiConfiguration getWifiConfig(String ssid, String password,int type) {
        // Starts from a new config with every allowed-set cleared, so only the bits set below are
        // enabled.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        // Text SSIDs are given to WifiConfiguration in double quotes; isExist and the removal
        // methods compare in the same quoted form.
        wifiConfig.SSID = "\"" + ssid + "\"";

        // Side effect: building a config deletes any saved network with this SSID before the new
        // one is added.
        WifiConfiguration tempConfig = this.isExist(ssid);
        if (tempConfig != null) {
            mWifiManager.removeNetwork(tempConfig.networkId);
        }

        // With a password, the passphrase is quoted, hidden-SSID probing is on, TKIP and CCMP are
        // both allowed as group and pairwise ciphers, and the key management comes from type.
        if (!TextUtils.isEmpty(password)) {
            // 设置加密  SSID加双引号
            wifiConfig.preSharedKey = "\""+password+"\"";//WPA-PSK密码
            // 设置安全策略
            wifiConfig.hiddenSSID = true;
            wifiConfig.status = 0x02;


            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            //新加密
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            setAuthTypeConfig(wifiConfig,type);

        } else {
            //开放网络
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        return wifiConfig;
    }

    /**
     * WEP gets key management NONE with shared-key authentication, EAP gets WPA_EAP, WPA gets
     * WPA_PSK, and any other type gets NONE.
     */
    private void setAuthTypeConfig(WifiConfiguration wifiConfig,int type){
        if(wifiConfig == null){
            return;
        }
        switch (type){
            case Constants.SECURITY_WEP:
                //WEP加密需要配置keyManagement和allowedAuthAlgorithms
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case Constants.SECURITY_EAP:
                //企业加密
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                break;
            case Constants.SECURITY_WPA:
                //标准加密
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                //开放网络
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

        }

    }

    // 判断 Wifi 是否存在
    private WifiConfiguration isExist(String ssid) {
        // Returns the first saved network whose quoted SSID matches, or null if there is none.
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : configuredNetworks) {
            if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    /**
     * The order of the checks decides mixed strings: anything with a PSK or SAE marker is WPA even
     * if it also lists EAP. For example, "[WPA2-PSK-CCMP][ESS]" gives SECURITY_WPA, "[WEP][ESS]"
     * gives SECURITY_WEP, and null, empty or unmatched strings give SECURITY_NONE.
     */
    public int getType(String capabilities){
        if(capabilities == null || capabilities.isEmpty()){
            return Constants.SECURITY_NONE;
        }
        if(capabilities.contains("WPA-PSK") || capabilities.contains("WPA2-PSK") || capabilities.contains("SAE")){
            return Constants.SECURITY_WPA;
        }else if(capabilities.contains("WPA2-EAP") || capabilities.contains("WPA-EAP")){
            return Constants.SECURITY_EAP;
        }else if(capabilities.contains("WEP")){
            return Constants.SECURITY_WEP;
        }else if(capabilities.equals("[ESS]")){
            return Constants.SECURITY_NONE;
        }
        return Constants.SECURITY_NONE;
    }

    /**
     * Removes every saved entry with the matching SSID and saves the configuration after each
     * removal; with no match it does nothing.
     */
    public void forgetWifiPassWord(String ssid) {
        List<WifiConfiguration> wifiConfigurationList = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : wifiConfigurationList) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                mWifiManager.removeNetwork(config.networkId);
                mWifiManager.saveConfiguration();
            }
        }
    }

    /**
     * Returns false without fine-location permission, without a manager, or when no saved entry
     * matches. Otherwise it removes only the first match and returns the result of removeNetwork.
     */
    public boolean removeWifiConfiguration(String ssid) {
        if (mWifiManager != null) {
            if (ActivityCompat.checkSelfPermission(AppApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            List<WifiConfiguration> wifiConfigurationList = mWifiManager.getConfiguredNetworks();
            for (WifiConfiguration config : wifiConfigurationList) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return mWifiManager.removeNetwork(config.networkId);
                }
            }
        }
        return false;
    }

    /**
     * Only acts on Android 10 and later; on older versions the call does nothing. A suggestion is
     * registered first, and only if that succeeds, or the suggestion is already there, is a direct
     * request made for a WPA2 network with the same SSID.
     */
    public void connectWifi(String SSID,String password) {
        // On older versions none of this runs and the call has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 安卓10以上使用如下代码连接wifi
            final WifiNetworkSuggestion suggestion =
                    new WifiNetworkSuggestion.Builder()
                            .setSsid(SSID)
                            .setWpa2Passphrase(password)
                            .setIsAppInteractionRequired(true)
                            .build();
            final List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
            suggestionsList.add(suggestion);
            final WifiManager wifiManager =(WifiManager) AppApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int status = wifiManager.addNetworkSuggestions(suggestionsList);
            Log.e("WifiSuggest", "**********status " + status);
            // A duplicate counts as success, so repeated calls for the same SSID still reach the
            // direct request.
            if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS
                    || status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
                WifiNetworkSpecifier specifier =
                        new WifiNetworkSpecifier.Builder()
                                .setSsid(SSID)
                                .setWpa2Passphrase(password)
                                .build();
                // Asks for Wi-Fi transport with the internet capability removed, so a network
                // without internet access can satisfy the request; the specifier limits it to this
                // SSID and passphrase.
                NetworkRequest request =
                        new NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .setNetworkSpecifier(specifier)
                                .build();

                ConnectivityManager mConnectivityManager = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onAvailable(Network network) {
                        Log.e("WifiSuggest", "**********onAvailable");
                        super.onAvailable(network);
                        // Stores the network in AppApplication.activeNetwork, then binds the
                        // process to it, so the process's new sockets and DNS lookups go over this
                        // Wi-Fi.
                        AppApplication.activeNetwork = network;


                        // wifi连接成功
                        mConnectivityManager.bindProcessToNetwork(network);//绑定当前进程到该WIFI

                    }

                    @Override
                    public void onUnavailable() {
                        // wifi连接失败
                        Log.e("WifiSuggest", "**********onUnavailable");
                        super.onUnavailable();
                    }

                };
                // Each call registers a new callback; the outcome arrives later through
                // onAvailable or onUnavailable.
                mConnectivityManager.requestNetwork(request, networkCallback);
            }
        }
    }
}
