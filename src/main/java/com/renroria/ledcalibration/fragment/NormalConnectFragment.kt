/*
 * Drives a device search screen. Starting the radar view begins UDP discovery and arms a 10-second
 * timeout. Each discovered device's address is stored in NetworkUtil, and a device request goes
 * out through SocketUtil. The reply handed to receiveMsg fills a one-row device list, and tapping
 * that row opens MainActivity for the device. A broadcast receiver, registered in initData and
 * unregistered in onDestroy, keeps the Wi-Fi label current. The lateinit bindings and list are set
 * in onCreateView and initData, so they must run before anything else here.
 */
package com.renroria.ledcalibration.fragment

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.renroria.ledcalibration.BaseActivity
import com.renroria.ledcalibration.MainActivity
import com.renroria.ledcalibration.R
import com.renroria.ledcalibration.adapter.WifiListAdapter
import com.renroria.ledcalibration.bean.DeviceData
import com.renroria.ledcalibration.bean.DeviceInfo
import com.renroria.ledcalibration.bean.ResponseData
import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.constants.Constants
import com.renroria.ledcalibration.databinding.NormalConnectFragmentBinding
import com.renroria.ledcalibration.databinding.SearchDisplayLayoutBinding
import com.renroria.ledcalibration.dialog.TipDialog
import com.renroria.ledcalibration.utils.NetworkUtil
import com.renroria.ledcalibration.utils.SocketUtil
import com.renroria.ledcalibration.utils.ToastUtils
import com.renroria.ledcalibration.utils.UdpReceiver
import com.renroria.ledcalibration.utils.WifiItemDecoration
import com.renroria.ledcalibration.utils.WifiUtils
import com.renroria.ledcalibration.views.RadarView
import org.json.JSONObject

/**
 * Implements the discovery listener so that UdpReceiver, given this fragment through setCallback
 * in initData, reports its results to didDiscoverDevices and onDiscoverFailed.
 */
class NormalConnectFragment : Fragment(), UdpReceiver.OnDeviceChangedListener {

    private lateinit var binding: NormalConnectFragmentBinding
    /**
     * Binding for the search panel, which is inflated separately from the fragment layout; its
     * root is passed to WifiListAdapter as searchView.
     */
    private lateinit var sBinding: SearchDisplayLayoutBinding
    private var udpReceiver: UdpReceiver? = null
    private var wifiUtils: WifiUtils? = null
    private var wifiListAdapter: WifiListAdapter? = null
    /**
     * The same list instance is handed to the adapter. receiveMsg clears it before adding, so
     * after a reply it holds exactly one device.
     */
    private lateinit var deviceListData: MutableList<DeviceData>
    private var searchingAnim: ObjectAnimator? = null
    private lateinit var searchView: ViewGroup

    /**
     * Only NETWORK_STATE_CHANGED_ACTION leads to a visible change. The other filtered actions
     * either match an empty branch or fall through the when.
     */
    private val netStateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    // wifi开关发生变化
                    val intExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                }

                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    // 当wifi列表变化的时候收到通知
                }

                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    // wifi连接发生变化
                    val info = intent.getParcelableExtra<NetworkInfo?>(
                        WifiManager.EXTRA_NETWORK_INFO
                    )
                    if (info != null && info.type == ConnectivityManager.TYPE_WIFI) {
                        val isWifiConnected = info.state == NetworkInfo.State.CONNECTED
                    }
                    // Runs even when the extra is null or not a Wi-Fi network, so any network
                    // state broadcast refreshes the label.
                    refreshWifiInfo()
                }
            }
        }
    }

    /**
     * When NetworkUtil reports the hotspot open, the label is blanked. Otherwise it shows "WIFI:"
     * plus the SSID. A null SSID concatenates as "WIFI:null".
     */
    private fun refreshWifiInfo() {
        if (NetworkUtil.isWifiApOpen()) {
            sBinding.tvWifi.text = ""
        } else {
            sBinding.tvWifi.text = "WIFI:" + getConnectedWifi()
        }
    }

    /**
     * Re-reads the label whenever the fragment returns to the foreground, which picks up changes
     * made while it was paused.
     */
    override fun onResume() {
        super.onResume()
        refreshWifiInfo()
    }

    /**
     * 获取当前连接的wifi
     */
    fun getConnectedWifi(): String? {
        var connectedWifiName: String? = null
        val wifiMgr = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiMgr.connectionInfo
        val ssid = wifiInfo?.getSSID()
        Log.e("YUD", "wifi:$ssid  ip:${NetworkUtil.getConnectApIp()}")
        // WifiManager reports the placeholder "<unknown ssid>" when the name is unavailable, so it
        // is replaced by the localized no-connection text.
        if (ssid != null && ssid == "<unknown ssid>") {
            return getString(R.string.no_wifi_connect)
        }
        if (ssid != null) {
            // SSIDs come back wrapped in double quotes, so the first and last characters are
            // dropped; for example "\"Lab5G\"" becomes Lab5G.
            connectedWifiName = ssid.substring(1, ssid.length - 1)
        }
        return connectedWifiName
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = NormalConnectFragmentBinding.inflate(inflater, container, false)
        // Inflated against binding.root with attachToRoot false, so layout params resolve but the
        // view is not added to the hierarchy here.
        sBinding = SearchDisplayLayoutBinding.inflate(layoutInflater, binding.root as ViewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * Order matters: the receiver and list are created before the radar callback can fire, and
     * initListener needs wifiListAdapter to exist already.
     */
    fun initData() {
        udpReceiver = UdpReceiver()
        udpReceiver?.setCallback(this)
        wifiUtils = WifiUtils(requireContext())
        searchView = sBinding.root as ViewGroup
        deviceListData = ArrayList<DeviceData>()
        wifiListAdapter = WifiListAdapter(deviceListData, searchView)
        binding.rvWifiList?.layoutManager = LinearLayoutManager(context)
        binding.rvWifiList?.adapter = wifiListAdapter
        binding.rvWifiList?.addItemDecoration(WifiItemDecoration())
        sBinding.tvWifi.text = "WIFI:" + getConnectedWifi()
        sBinding.radarView.setCallback(object : RadarView.OnScanStatusCallback {
            override fun onStart() {
                // Clears both stored IPs and resets the socket before a new scan, so an address
                // from an earlier device is not reused.
                NetworkUtil.setServerIP("")
                NetworkUtil.setHostIp("")
                SocketUtil.reset()
                udpReceiver?.startMonitor()
                deviceListData.clear()
                wifiListAdapter?.setData(deviceListData)
                sBinding.tvHeader.visibility = View.INVISIBLE
                sBinding.tvNoData.visibility = View.GONE
                // After 10000 ms the handler stops the radar and sends one more device request.
                mScanHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT, 10000)
            }

            override fun onStop() {
                udpReceiver?.stopMonitor()
                // Passing null removes every pending message, so stopping before 10 s cancels the
                // timeout.
                mScanHandler.removeCallbacksAndMessages(null)
            }
        })
        initListener()
        initBroadcastReceiver()
    }


    fun receiveMsg(msgData: SocketMsgData) {
        Log.e("hong1", "msgType:" + msgData.msgType)
        when (msgData.msgType) {
            Constants.GET_MSG -> {
                try {
                    val jsonData = msgData.msg
                    // Empty or non-JSON replies return early and skip the radar stop at the end,
                    // so the scan keeps running until the timeout.
                    if (jsonData == null || jsonData.isEmpty()) {
                        return
                    }
                    if (!jsonData.contains("{")){
                        return
                    }
                    val json = JSONObject(jsonData)
                    // JSONObject.get throws JSONException when the msgType key is missing; the
                    // catch below then logs the error.
                    val type = json["msgType"]
                    Log.e("hong", "connectAp msgType:" + type)

                    if (type != null) {
                        // Gson maps the whole reply onto ResponseData; only its deviceData field
                        // is used.
                        val respMsg = Gson().fromJson(
                            jsonData, ResponseData::class.java
                        )
                        if (respMsg.deviceData != null) {
                            deviceListData.clear()
                            deviceListData.add(respMsg.deviceData!!)
                            if (deviceListData.size > 0) {
                                sBinding.tvHeader.visibility = View.VISIBLE
                            } else {
                                sBinding.tvHeader.visibility = View.INVISIBLE
                                ToastUtils.error(context, context?.getString(R.string.no_device_found), 0)
                                    .show()
                            }
                            wifiListAdapter?.setData(deviceListData)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("Socket", "parse device data:" + e.message)
                }
            }

            Constants.SEND_MSG_ERROR, Constants.OPEN_SOCKET_ERROR -> {
                ToastUtils.error(context, context?.getString(R.string.no_device_found), 0).show()
            }
        }
        // Stops the radar after a parsed reply, after a reply without deviceData, and after either
        // socket error type.
        sBinding.radarView.stop()
    }


    private fun initListener() {
        wifiListAdapter?.setOnItemClickListener(object : WifiListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, data: DeviceData) {
                // Unregisters the socket from the hosting activity before leaving, then passes the
                // device's devNum under the key "screen_size".
                SocketUtil.unRegister(activity as BaseActivity)
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("screen_size", data.devNum)
                intent.putExtra("socket_type", Constants.NORMAL_SOCKET_TYPE) //一般连接
                startActivity(intent)
            }
        })
        sBinding.ivTip.setOnClickListener {
            TipDialog.newInstance(context).show()
        }
    }

    override fun onPause() {
        // Stops the scan when the fragment leaves the foreground.
        sBinding.radarView.stop()
        super.onPause()
    }


    private fun initBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION)
        // Registers for five actions, although the receiver reacts to only three. If the context
        // is null, nothing is registered.
        context?.registerReceiver(netStateChangeReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in initData.
        context?.unregisterReceiver(netStateChangeReceiver)
    }

    override fun didDiscoverDevices(deviceList: List<DeviceInfo>?) {
        Log.e("HJD", " didFindDevices:" + deviceList)
        // Only the first reported device is used. When the hotspot is open, its wifiIp becomes the
        // server IP; otherwise its hotIp becomes the host IP.
        if (deviceList != null && deviceList.size > 0) {
            val deviceInfo = deviceList[0]
            if (NetworkUtil.isWifiApOpen()) {
                NetworkUtil.setServerIP(deviceInfo.wifiIp)
            } else {
                NetworkUtil.setHostIp(deviceInfo.hotIp)
            }
            // Sends the same device request as the handler. The answer is expected to reach
            // receiveMsg.
            SocketUtil.sendMsg("{\"requestType\": \"device\", \"token\": \"1234\"}", Constants.NORMAL_SOCKET_TYPE)
        }
    }

    override fun onDiscoverFailed() {
        // Failure is only logged; the pending timeout still ends the scan after 10 s.
        Log.e("HJD", " onDiscoverFailed")
    }

    /**
     * Message codes that mScanHandler dispatches on.
     */
    private val MESSAGE_SEND = 1
    private val MESSAGE_TIMEOUT = 2

    /**
     * Bound to the main looper so the timeout branch can touch views. Returning true marks every
     * message as handled.
     */
    private val mScanHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
        when (msg.what) {
            MESSAGE_SEND -> SocketUtil.sendMsg("{\"requestType\": \"device\", \"token\": \"1234\"}", Constants.NORMAL_SOCKET_TYPE)
            MESSAGE_TIMEOUT -> {
                Log.e("AFD", "*********search timeout!!!")
                sBinding.radarView.stop()
                SocketUtil.sendMsg("{\"requestType\": \"device\", \"token\": \"1234\"}", Constants.NORMAL_SOCKET_TYPE)
            }
        }
        return@Callback true
    })

}
