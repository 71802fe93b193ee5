/*
 * Lets the user enter an IPv4 address, opens an advanced socket to it through SocketUtil, and
 * starts MainActivity with the device type and socket kind. A text watcher enables the connect
 * button only while the field holds a valid dotted quad. A click sets isConnecting, so repeat taps
 * are ignored until the listener reports success or failure and clears it. receiveMsg parses
 * GET_MSG JSON and updates deviceType. MainActivity therefore gets the value from the last parsed
 * reply, or 135 if none has arrived.
 */
package com.renroria.ledcalibration.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.renroria.ledcalibration.MainActivity
import com.renroria.ledcalibration.R
import com.renroria.ledcalibration.bean.ResponseData
import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.constants.Constants
import com.renroria.ledcalibration.databinding.AdvancedConnectFragmentBinding
import com.renroria.ledcalibration.dialog.TipDialog
import com.renroria.ledcalibration.listener.OpenAdvancedSocketListener
import com.renroria.ledcalibration.utils.SocketUtil
import com.renroria.ledcalibration.utils.ToastUtils
import org.json.JSONObject

class AdvancedConnectFragment : Fragment() {
    private lateinit var binding: AdvancedConnectFragmentBinding
    /**
     * Set before a socket open starts and cleared in both listener callbacks, so only one attempt
     * runs at a time.
     */
    var isConnecting = false
    /**
     * Sent to MainActivity under SCREEN_SIZE, and overwritten by devNum from a parsed reply.
     */
    var deviceType = 135

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching, because the fragment host adds the returned root itself.
        binding = AdvancedConnectFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etIp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the whole field on each keystroke, so the button state always matches the
                // full current address.
                val letStr = binding.etIp.text.toString()
                binding.tvConnect.isEnabled = isValidIPAddress(letStr)
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.ivTip.setOnClickListener {
            TipDialog(requireContext(),R.layout.tip_advance_layout).show()
        }
        binding.tvConnect.setOnClickListener {
            if (isConnecting){
                return@setOnClickListener
            }
            isConnecting = true
            // The address is passed as typed, with no trimming; a null text gives null.
            SocketUtil.openAdvancedSocket(binding.etIp.text?.toString(),object :OpenAdvancedSocketListener{
                override fun openSuccess() {
                    isConnecting = false
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra(Constants.SCREEN_SIZE,deviceType)
                    intent.putExtra(Constants.SOCKET_TYPE,Constants.ADVANCED_SOCKET_TYPE)
                    startActivity(intent)
                }

                override fun openFailed(exception: Exception) {
                    isConnecting = false
                    // The toast is posted to the UI thread; if the fragment has no activity, no
                    // toast appears.
                    activity?.runOnUiThread{
                        ToastUtils.error(context,context?.getString(R.string.socket_connect_failed),Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }
    fun isValidIPAddress(ipAddress: String): Boolean {
        val regex = "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\." +
                "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\." +
                "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\." +
                "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$"
        return regex.toRegex().matches(ipAddress)
    }

    /**
     * Only GET_MSG events are parsed; all other codes are only logged.
     */
    fun receiveMsg(msgData: SocketMsgData) {
        Log.e("hong","msgType:${msgData.msgType}")
        if (msgData.msgType == Constants.GET_MSG){
            try {
                val msg = msgData.msg
                // Skips empty text and text with no brace before attempting JSON parsing.
                if (msg.isEmpty() || !msg.contains("{")){
                    return
                }
                // Throws if the text is not a JSON object or lacks msgType, which lands in the
                // catch.
                val msgType = JSONObject(msg).get("msgType")
                Log.e("hong","connectAp msgType:${msgType}")
                if (msgType == null){
                    return
                }
                val gson = Gson()
                // Gson maps the same text onto ResponseData, and only deviceData.devNum is used
                // here.
                val responseData = gson.fromJson(msg, ResponseData::class.java)
                responseData.deviceData?.let {
                     // For example, a reply with devNum 160 makes the next successful connect pass
                     // 160 under SCREEN_SIZE.
                     deviceType = it.devNum
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Socket","parse device data:${e.message}")
            }
        }
    }
}
