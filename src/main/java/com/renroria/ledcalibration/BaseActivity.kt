package com.renroria.ledcalibration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.databinding.BaseActivityBinding
import com.renroria.ledcalibration.utils.SocketUtil

/**
 * Shows base_activity's title bar over the page's own binding, and passes socket messages to
 * receiveMsg while the activity is registered with SocketUtil.
 */
abstract class BaseActivity : AppCompatActivity() {

    private lateinit var baseBinding: BaseActivityBinding

    abstract fun getBinding(): ViewDataBinding

    abstract fun initData()

    abstract fun getCenterTitleText(): String

    abstract fun receiveMsg(msgData: SocketMsgData)

    /**
     * Valid only after onCreate has run: baseBinding is lateinit, so earlier access throws
     * UninitializedPropertyAccessException.
     */
    fun getBaseBinding(): BaseActivityBinding {
        return baseBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout must be inflated and set before the page root can be added into its
        // fl_content.
        baseBinding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        // getBinding must return a root with no parent, since addView throws IllegalStateException
        // for a view that already has one.
        baseBinding.flContent.addView(getBinding().root)
        baseBinding.tvCenterTitle.text = getCenterTitleText()
        baseBinding.ivBack.setOnClickListener { finish() }
        // Registers before initData, so the activity is already registered while initData runs.
        SocketUtil.register(this)
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Registers again when back in front, since NormalConnectFragment unregisters the connect
        // screen when it opens MainActivity. Duplicates are ignored by SocketUtil.
        SocketUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register calls in onCreate and onResume, so a destroyed activity is
        // removed from SocketUtil.
        SocketUtil.unRegister(this)
    }
}
