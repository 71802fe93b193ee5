/*
 * Shows LED module calibration data fetched from a screen over a socket in a 16-column grid, lets
 * the user edit modules, and sends the edited modules back. initData builds the view model, grid
 * and listeners, then getData sends a request and arms a timeout. receiveMsg handles socket
 * replies on the UI thread: it fills the grid, or clears pending edits after a send receipt. Edits
 * reach the activity through the view model's LiveData and are recorded in mCoefficientMapper,
 * whose keys the Send button serializes. A main-looper Handler opens the disconnect dialog
 * whenever a reply does not cancel the pending timeout first.
 */
package com.renroria.ledcalibration

import android.content.Intent
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.renroria.ledcalibration.adapter.FactorInfoAdapter
import com.renroria.ledcalibration.adapter.FactorInfoDecoration
import com.renroria.ledcalibration.bean.Coefficient
import com.renroria.ledcalibration.bean.LedChangeBean
import com.renroria.ledcalibration.bean.ResponseData
import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.constants.Constants
import com.renroria.ledcalibration.databinding.ActivityMainBinding
import com.renroria.ledcalibration.dialog.BaseDialog
import com.renroria.ledcalibration.dialog.RemindDialog
import com.renroria.ledcalibration.dialog.TipDialog
import com.renroria.ledcalibration.utils.AppUtil
import com.renroria.ledcalibration.utils.SocketUtil
import com.renroria.ledcalibration.utils.ToastUtils
import com.renroria.ledcalibration.viewModel.MainVM
import org.json.JSONObject

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var contentAdapter: FactorInfoAdapter
    private lateinit var mainModel: MainVM
    /**
     * Last coefficient reported by itemInfoChangeLv; the Send button refuses to send while it is
     * still null.
     */
    private var currLedChangeData: Coefficient? = null
    /**
     * Read from the launch intent in initTitle and passed to every SocketUtil.sendMsg call, so
     * initTitle has to run before the first getData.
     */
    private var socketType: Int = Constants.NORMAL_SOCKET_TYPE

    //储存所有修改的模组信息集合. Keyed by identity: the editor changes a Coefficient's fields in
    // place, which would change its data-class hash and let the same module be added twice.
    private val mCoefficientMapper = java.util.IdentityHashMap<Coefficient, RectF>()

    /**
     * Inflates the layout and keeps it in binding, which initData, the listeners and the observers
     * all read later.
     */
    override fun getBinding(): ViewDataBinding {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Order matters: mainModel must exist before initView builds the adapter with it, initView
     * must create contentAdapter before initLv's observers use it, and initTitle sets socketType
     * before getData sends.
     */
    override fun initData() {
        setStatusBar()
        mainModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[MainVM::class.java]
        binding.factorView.setVM(mainModel)
        initView()
        initLv()
        initTitle()
        getData()
    }

    private fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = getColor(R.color.app_bg)
        }
    }

    private fun initTitle() {
        getBaseBinding().tvCenterTitle.visibility = View.GONE
        getBaseBinding().tvStartTitle.visibility = View.VISIBLE
        val intent = getIntent()
        socketType = intent.getIntExtra("socket_type", Constants.NORMAL_SOCKET_TYPE)

        if (intent != null) {
            // Any screen_size other than 163 falls back to the 135 title; for example, 150 shows
            // "135-1920*1080".
            when (intent.getIntExtra("screen_size", 135)) {
                135 -> {
                    getBaseBinding().tvStartTitle.setText("135-1920*1080")
                }
                163 -> {
                    getBaseBinding().tvStartTitle.setText("163-1920*1080")
                }
                else -> {
                    getBaseBinding().tvStartTitle.setText("135-1920*1080")
                }
            }
        }

    }

    /**
     * True only between a calibration send and its receipt, so receipts for other messages (data
     * requests, the exit message) show no toast and leave the edits alone.
     */
    private var isSendCalib = false
    override fun receiveMsg(msgData: SocketMsgData) {
        // Socket messages may arrive off the main thread, and every branch touches views or the
        // timeout handler, so all handling runs on the UI thread; return@runOnUiThread leaves only
        // this lambda.
        runOnUiThread {
            when (msgData.msgType) {
                Constants.SEND_MSG_SUCCESS -> {//message send status receipt
                    if (isSendCalib) {
                        isSendCalib = false
                        mTimeoutHandler.removeMessages(SOCKET_RESPONSE_TIMEOUT)
                        // A successful send discards the recorded edits, so Exit no longer asks
                        // for confirmation and Send reports an empty list until modules are edited
                        // again.
                        mCoefficientMapper.clear()
                        ToastUtils.success(
                            this,
                            getString(R.string.msg_send_ok), Toast
                                .LENGTH_SHORT
                        )
                            .show()
                    }
                }

                Constants.SEND_MSG_ERROR -> {//failure receipt
                    if (isSendCalib) {
                        isSendCalib = false
                        mTimeoutHandler.removeMessages(SOCKET_RESPONSE_TIMEOUT)
                        ToastUtils.error(
                            this,
                            getString(R.string.msg_send_failed), Toast
                                .LENGTH_SHORT
                        )
                            .show()
                    }

                    // A failure while the grid is still empty means no data ever arrived, so every
                    // pending timeout is dropped and one is posted at once, which opens the
                    // disconnect dialog immediately rather than after the delay.
                    if (contentAdapter.itemCount == 0) {
                        mTimeoutHandler.removeCallbacksAndMessages(null)
                        mTimeoutHandler.sendEmptyMessage(SOCKET_RESPONSE_TIMEOUT)
                    }
                }

                Constants.GET_MSG -> {//led data received from the screen
                    val msg = msgData.msg
                    if (msg.isNullOrEmpty()) {
                        return@runOnUiThread
                    }
                    val jsonObj = JSONObject(msg)
                    val msgType = jsonObj.opt("msgType")
                    Log.e("hong", "main msgType:$msgType")
                    // opt returns null when the key is missing, so only messages that carry
                    // msgType are parsed as a whole; an empty or absent ledData list leaves the
                    // grid as it was.
                    msgType?.run {
                        val respData =
                            Gson().fromJson(msg, ResponseData::class.java)
                        val ledList = respData.ledData
                        Log.e("xfd", " msgType:${respData.msgType}" +
                                "  token:${respData.token}  pageType:${respData.pageType}" +
                                "  size:${respData.ledData?.size}")
                        ledList?.run {
                            if (isNotEmpty()) {
                                contentAdapter.setData(ledList)
                            }
                        }
                    }
                    // Any non-empty GET_MSG cancels the data timeout, even one that has no
                    // msgType.
                    mTimeoutHandler.removeMessages(SOCKET_RESPONSE_TIMEOUT)
                }

                Constants.RESTART -> {//reopen APP
                    // Relaunches the app's own launch activity with CLEAR_TOP, so the activities
                    // above it in the task are closed.
                    val launchIntent = getPackageManager().getLaunchIntentForPackage(packageName)!!
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(launchIntent)
                }
            }
        }
    }

    private fun showResetDialog() {
        val builder = BaseDialog.Builder.Builder(this).setTitle(getString(R.string.attention))
            .setMessage(getString(R.string.msg_reset_tip))
            .setCancelTitle(getString(R.string.cancel)).setConfirmTitle(getString(R
                .string.btn_reset))
            .setCallback(object : BaseDialog.OnActionCallback {
                override fun onCancel() {
                    Log.e("alert", "****on cancel")
                }

                // Re-requests the data, which replaces the grid when the reply arrives, and drops
                // the recorded edits; getData also arms a new 3-second timeout.
                override fun onConfirm() {
                    isSendCalib = false
                    getData()
                    mCoefficientMapper.clear()
                    ToastUtils.success(this@MainActivity, getString(R.string.reset_ok), Toast
                        .LENGTH_SHORT)
                        .show()
                }
            })
        builder.show()
    }

    private fun showExitDialog() {
        // With no recorded edits there is nothing to lose, so the screen is told to return to its
        // home page and the activity closes without a dialog.
        if (mCoefficientMapper.size == 0) {
            val sendMsg =
                "{\"requestType\": \"device\", \"token\": \"1234\",\"pageType\":\"home\"}"
            SocketUtil.sendMsg(sendMsg, socketType)
            finish()
            return
        }
        val builder = BaseDialog.Builder.Builder(this).setTitle(getString(R.string.attention))
            .setMessage(getString(R.string.msg_exit_tip))
            .setCancelTitle(getString(R.string.cancel))
            .setConfirmTitle(getString(R.string.btn_exit))
            .setCallback(object : BaseDialog.OnActionCallback {
                override fun onCancel() {
                    Log.e("alert", "****on cancel")
                }

                override fun onConfirm() {
                    Log.e("alert", "****on confirm")
                    //send exit message while exit
                    val sendMsg =
                        "{\"requestType\": \"device\", \"token\": \"1234\",\"pageType\":\"home\"}"
                    SocketUtil.sendMsg(sendMsg, socketType)
                    finish()
                }
            })
        builder.show()
    }

    private fun showDisconnectDialog() {
        // The only action closes the activity, since the screen no longer answers.
        val builder = RemindDialog.Builder.Builder(this).setTitle(getString(R.string.attention))
            .setMessage(getString(R.string.msg_socket_disconnected))
            .setConfirmTitle(getString(R.string.dialog_ok))
            .setCallback(object : BaseDialog.OnActionCallback {
                override fun onCancel() {
                    Log.e("alert", "****on cancel")
                }

                override fun onConfirm() {
                    Log.e("alert", "****on confirm")
                    finish()
                }
            })
        builder.show()
    }

    /**
     * Sends the data request and schedules the disconnect dialog after 3 seconds, which a GET_MSG
     * reply cancels. Earlier timeouts are not removed here, so two quick calls queue two messages.
     */
    private fun getData() {
        Log.e("SocketTag", "MainActivity getData")
        val sendMsg =
            "{\"requestType\": \"led1\", \"token\": \"1234\", \"pageType\": \"white\"}"
        SocketUtil.sendMsg(sendMsg, socketType)
        mTimeoutHandler.sendEmptyMessageDelayed(SOCKET_RESPONSE_TIMEOUT, 3000)
    }

    private fun initView() {
        isSendCalib = false
        mCoefficientMapper.clear()
        getBaseBinding().ivBack.setOnClickListener {
            showExitDialog()
            Log.e("Maina", "+++++++++ on back!!!!")
        }

        val datas: MutableList<Coefficient> = ArrayList()
        contentAdapter = FactorInfoAdapter(datas, mainModel)
        binding.rvContent.adapter = contentAdapter
        // Sixteen columns per row; refreshItemLineData maps a module number straight to its grid
        // index.
        binding.rvContent.layoutManager = GridLayoutManager(this, 16, GridLayoutManager.VERTICAL,
            false)
        binding.rvContent.addItemDecoration(FactorInfoDecoration())
        // Without an item animator, notifyItemChanged redraws the edited cell directly instead of
        // cross-fading it.
        binding.rvContent.itemAnimator = null
        binding.ivReset.setOnClickListener {
            showResetDialog()
        }

        binding.ivGuide.setOnClickListener {
            TipDialog(this, R.layout.tip_calib_layout).show()
        }

        getBaseBinding().tvAction.visibility = View.VISIBLE
        getBaseBinding().tvAction.setText(getString(R.string.send))
        getBaseBinding().tvAction.setOnClickListener {
            // Sending is blocked while the editor view is open, so a half-finished edit is never
            // sent.
            if (binding.factorView.visibility == View.VISIBLE) return@setOnClickListener
            // Inside run, this is currLedChangeData, and return@run leaves only this block.
            // Sending needs at least one reported change and at least one recorded module.
            currLedChangeData.run {
                if (this == null || !(mCoefficientMapper.size > 0)) {
                    ToastUtils.error(this@MainActivity, getString(R.string.msg_error_empty), Toast
                        .LENGTH_SHORT)
                        .show()
                    return@run
                }
                val chList = ArrayList<Coefficient>()
                // Only the keys are sent; these are the same objects the editor changed, so they
                // carry the edited values.
                chList.addAll(mCoefficientMapper.keys)
                val msg = ResponseData("led1", "123", "white", null, chList)
                val str = Gson().toJson(msg)
                isSendCalib = true
                SocketUtil.sendMsg(str, socketType)
                // A send replaces any pending timeout with a longer 5-second one, since the screen
                // must answer with a receipt, which then removes it.
                mTimeoutHandler.removeMessages(SOCKET_RESPONSE_TIMEOUT)
                mTimeoutHandler.sendEmptyMessageDelayed(SOCKET_RESPONSE_TIMEOUT, 5 * 1000L)
            }
        }
    }

    override fun getCenterTitleText(): String {
        return ""
    }

    private fun initLv() {
        //获取当前编辑的 LED 图片信息
        mainModel.itemClickItemLv.observe(this) {
            binding.factorView.visibility = View.VISIBLE
            binding.factorView.setData(it, contentAdapter.itemCount)
            // The key is the Coefficient clicked first. Its bounds are saved once, so clicking the
            // same module again keeps the first RectF. Keys match by identity, so the module is
            // found again after the editor changed its fields.
            if (!mCoefficientMapper.keys.contains(it)) {
                Log.e("MSP", "save coefficient:"+it.moduleNumber)
                mCoefficientMapper.put(
                    it, RectF(
                        it.left.toFloat(),
                        it.top.toFloat(),
                        it.right.toFloat(),
                        it.bottom.toFloat()
                    )
                )
            }
        }

        // Keeps the last changed coefficient, which enables Send, and writes it back into the
        // grid.
        mainModel.itemInfoChangeLv.observe(this) {
            Log.e("hong", "itemInfoChangeLv position:" + it.coefficient?.moduleNumber)
            currLedChangeData = it.coefficient
            refreshItemLineData(it)
        }

        // show the module at the changed position in the editor view
        mainModel.itemPositionChangeLv.observe(this) {
            Log.e("hong", "itemPositionChangeLv position:" + it)
            // The emitted value is used directly as an index into the adapter's list, so it has to
            // be a 0-based position inside the grid.
            binding.factorView.setData(contentAdapter.dataList[it], contentAdapter.itemCount)
        }
    }

    private fun refreshItemLineData(info: LedChangeBean?) {
        if (null == info) return
        // Module numbers are 1-based, so module 17 goes to index 16, the first cell of the second
        // 16-cell row. The !! throws NullPointerException if the coefficient or its module number
        // is null.
        val position = info.coefficient?.moduleNumber!! - 1
        contentAdapter.dataList[position] = info.coefficient!!
        contentAdapter.notifyItemChanged(position)
        Log.e("hong", "isMargin:" + AppUtil.isLedMargin(position, info.factorLineType, contentAdapter.itemCount))
        if (AppUtil.isLedMargin(position, info.factorLineType, contentAdapter.itemCount)) {

        }
    }

    /**
     * Drops pending timeouts so the disconnect dialog never tries to open on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimeoutHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on the main looper so the dialog is built on the UI thread. It returns true for every
     * message, but only SOCKET_RESPONSE_TIMEOUT opens the dialog.
     */
    private val mTimeoutHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == SOCKET_RESPONSE_TIMEOUT) {
            showDisconnectDialog()
        }
        true
    }

    /**
     * The single message code used to schedule, replace and cancel every response timeout in this
     * activity.
     */
    private val SOCKET_RESPONSE_TIMEOUT = 0x02
}
