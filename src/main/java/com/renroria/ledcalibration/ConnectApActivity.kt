/*
 * Hosts a two-tab screen of connection fragments and joins a Wi-Fi network from a scanned QR code.
 * A scan result is parsed in onActivityResult, and the SSID is kept in mSSID before WifiHelper is
 * asked to connect. netStateChangeReceiver then compares each network-state change against mSSID,
 * shows a success toast on a match and clears it. currIndex follows the selected page, and
 * receiveMsg uses it to forward socket messages to the normal-mode fragment. getBinding assigns
 * binding, which initData reads, so getBinding has to run first.
 */
package com.renroria.ledcalibration

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.renroria.ledcalibration.adapter.ConnectDeviceAdapter
import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.databinding.ConnectApActivityBinding
import com.renroria.ledcalibration.fragment.AdvancedConnectFragment
import com.renroria.ledcalibration.fragment.NormalConnectFragment
import com.renroria.ledcalibration.utils.ToastUtils
import com.renroria.ledcalibration.utils.WifiHelper
import com.renroria.ledcalibration.utils.WifiUtils
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import java.util.regex.Pattern

class ConnectApActivity: BaseActivity() {

    /**
     * Holds the pager pages in tab order: index 0 is NormalConnectFragment and index 1 is
     * AdvancedConnectFragment. receiveMsg casts by that index.
     */
    private lateinit var fragments: MutableList<Fragment>

    /**
     * This is the selected pager page, updated in onPageSelected. It starts at 0, which matches
     * the first tab.
     */
    private var currIndex = 0

    private lateinit var binding: ConnectApActivityBinding
    private lateinit var mediator: TabLayoutMediator

    private val mTAG = "NBY"

    private var wifiUtils: WifiUtils? = null

    /**
     * Reacts to the Wi-Fi broadcasts registered in initBroadcastReceiver. Only
     * NETWORK_STATE_CHANGED_ACTION does anything visible here.
     */
    private val netStateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.action
            when(action){
                WifiManager.WIFI_STATE_CHANGED_ACTION->{//wifi开关状态改变
                    val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0);
                }
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION->{
                }
                WifiManager.NETWORK_STATE_CHANGED_ACTION->{//网络状态改变
                    val info = intent
                        .getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    if(info?.type == ConnectivityManager.TYPE_WIFI){
                        val state = info.state
                        if(state == NetworkInfo.State.CONNECTED){//连接

                        }else{//断开连接

                        }
                    }

                    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    var wifiInfo: WifiInfo? = wifiManager.connectionInfo
                    val currSSID = wifiInfo?.ssid
                    // WifiInfo reports an SSID that is readable as UTF-8 wrapped in double quotes,
                    // so the stored name is quoted before comparing. For example, a stored Home
                    // matches "Home". Clearing mSSID means the success toast appears once per scan
                    // and not on every later state change.
                    if(mSSID != null && "\""+mSSID+"\"" == currSSID){//连接至指定的wifi
                        mSSID = null
                        ToastUtils.success(context,getString(R.string.wifi_connect_success),Toast.LENGTH_SHORT).show()
                    }else{//连接至其他wifi

                    }
                }
            }
        }
    }

    override fun getBinding(): ViewDataBinding {
        binding = ConnectApActivityBinding.inflate(layoutInflater)
        return binding
    }



    /**
     * Fine location is requested with request code 1. Without it, Android hides the connected SSID
     * from connectionInfo, and the match in the receiver could not succeed.
     */
    private fun checkPermission(){
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf<String>(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 1
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantedResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults)
        Log.d("hong","permissions:"+permissions.size)
        when(requestCode){
            1->{
                // An empty result array means the request was interrupted, so it is treated the
                // same as a denial.
                if(grantedResults.isEmpty() || grantedResults[0] != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"位置权限申请失败",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The whole text must match: a T, S and P field in that order, where T and S are non-empty and
     * P may be empty.
     */
    fun isValidQRCode(text: String): Boolean {
        val regex = "^WIFI:T=.+;S=.+;P=.*$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(text)
        return matcher.matches()
    }

    /**
     * This is the SSID of the last scanned QR code that is still waiting to be confirmed. It is
     * set in onActivityResult and cleared by the receiver once that network is connected.
     */
    private var mSSID: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2 is the QR scanner started from ivScan.
        if(requestCode == 2){
            if(data != null){
                try{
                    val result = CameraScan.parseScanResult(data)
                    Log.e("UIO","*******")
                    // Splitting on ";" then "=" takes the second piece of each field. For example,
                    // WIFI:T=WPA;S=Home;P=secret gives security WPA, ssid Home and password
                    // secret. A code with fewer than three fields makes get throw, and the catch
                    // shows the invalid-code toast.
                    val attr = result?.split(";")
                    val securityString = attr?.get(0)
                    val security = securityString?.split("=")?.get(1)
                    val ssidString = attr?.get(1)
                    val ssid = ssidString?.split("=")?.get(1)
                    val pwdString = attr?.get(2)
                    val password = pwdString?.split("=")?.get(1)
                    Log.e("UIO","security:$security  ssid:$ssid")
                    mSSID = ssid
                    WifiHelper.getInstance().connectWifi(ssid,password)
                }catch (e: Exception){
                    ToastUtils.error(this,getString(R.string.invalid_qr_code),Toast.LENGTH_SHORT).show()
                }
            }
        }else if(requestCode == 99){
            if(data != null && data.hasExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST)){
                val results = data.getIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST)
                // The list holds one status per suggestion sent, in the same order. connectWifi
                // sends a single suggestion, so one entry is expected.
                results!!.forEach{
                    when(it){
                        WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS->{
                            Log.e("OTY","... // Configuration saved or modified")
                        }
                        Settings.ADD_WIFI_RESULT_ADD_OR_UPDATE_FAILED->{
                            Log.e("OTY"," ... // Something went wrong - invalid configuration")
                        }
                        Settings.ADD_WIFI_RESULT_ALREADY_EXISTS->{
                            Log.e("OTY","... // Configuration existed (as-is) on device, nothing changed")
                        }
                        else ->{
                            Log.e("OTY","... // Other errors")
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Wraps one WPA2 suggestion in the list extra that ACTION_WIFI_ADD_NETWORKS expects. That
     * action asks the user to save the network, and its outcome comes back through
     * onActivityResult with code 99.
     */
    fun connectWifi(ssid: String,password: String){
        val suggestionsList: MutableList<WifiNetworkSuggestion?> =
            ArrayList<WifiNetworkSuggestion?>()

        val suggestion = WifiNetworkSuggestion.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(password)
            .build()
        suggestionsList.add(suggestion)

        val bundle = Bundle()
        bundle.putParcelableArrayList(Settings.EXTRA_WIFI_NETWORK_LIST, suggestionsList as ArrayList<out Parcelable>)

        val intent = Intent(Settings.ACTION_WIFI_ADD_NETWORKS)
        intent.putExtras(bundle)
        startActivityForResult(intent, 99)
    }

    /**
     * Opens the system screen for changing settings, scoped to this package. With force false, it
     * does so only when that permission is not yet granted. Below API 23 it does nothing.
     */
    fun showWritePermissionSettings(force: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("BBQ","**********what happy "+Settings.System.canWrite(this))
            if (force || !Settings.System.canWrite(this)) {
                val intent =
                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.setData(Uri.parse("package:" + this.packageName))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                Log.e("BBQ","**********what happy")
            }
        }
    }

    fun connectWifi(): String{
        return ""
    }


    override fun getCenterTitleText(): String {
        return "显示屏"
    }

    /**
     * Order matters here. titleList must be set before the mediator's lambda reads it, and the
     * adapter must be on vpContent before mediator.attach, which is called last.
     */
    override fun initData() {
        initTopMargin()
        checkPermission()
        initBroadcastReceiver()
        titleList = listOf(
            resources.getString(R.string.normal),
            getString(R.string.advanced)
        )
        fragments = ArrayList()
        fragments.add(NormalConnectFragment())
        fragments.add(AdvancedConnectFragment())
        binding.vpContent.adapter = ConnectDeviceAdapter(this@ConnectApActivity,fragments)
        // Tab labels come from titleList by position, so its order must match the order of
        // fragments.
        mediator = TabLayoutMediator(binding.tabLayout, binding.vpContent) { tab, position ->
            tab.setText(titleList[position])
        }
        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currIndex = position
            }
        })

        binding.ivMenu.setOnClickListener{
            Log.d(mTAG,"do click menu")
            startActivity(Intent(this,SettingsActivity::class.java))
        }
        binding.ivScan.setOnClickListener{
            Log.d(mTAG,"do click qr_scanner")
            val intent = Intent(this,CaptureActivity::class.java)
            // The scanner's result returns with request code 2 and is handled in onActivityResult.
            startActivityForResult(intent,2)
        }
        mediator.attach()
    }

    private fun initTopMargin() {
        // Hides the title bar supplied by the base layout.
        getBaseBinding().rlTitleBar.visibility = View.GONE
    }

    /**
     * The fragment call runs on the UI thread so it can update views. A message is forwarded only
     * while the normal tab (index 0) is showing. On the advanced tab it is only logged.
     */
    override fun receiveMsg(msgData: SocketMsgData) {
        runOnUiThread {
            Log.e("hong","msgType:"+msgData.msgType)
            if(currIndex == 0){//标准模式
                if(fragments.size > 0){
                    (fragments[0] as NormalConnectFragment).receiveMsg(msgData)
                }
            }
        }
    }

    private lateinit var titleList: List<String>

    /**
     * The filter also takes CONNECTIVITY_ACTION and RSSI changes, but the receiver does nothing
     * for those actions.
     */
    private fun initBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION)
        registerReceiver(netStateChangeReceiver, intentFilter);
    }


    /**
     * This pairs with the registerReceiver call in initBroadcastReceiver, which initData makes. If
     * initData had not run, unregisterReceiver would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(netStateChangeReceiver)
    }
}
