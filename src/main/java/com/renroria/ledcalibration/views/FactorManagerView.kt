/*
 * Edits one Coefficient's four edge values through four child adjust views and then closes.
 * setData first copies the bean's left, top, right and bottom into factorRect, then passes the
 * same bean to the children, which may change it. Confirm only hides the panel, so the children's
 * changes stay. Cancel writes the saved values back and assigns a LedChangeBean to
 * mainVM.itemInfoChangeLv. Both setVM and setData must have run before Cancel is tapped, or the
 * lateinit fields throw.
 */
package com.renroria.ledcalibration.views

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renroria.ledcalibration.R
import com.renroria.ledcalibration.bean.Coefficient
import com.renroria.ledcalibration.bean.LedChangeBean
import com.renroria.ledcalibration.databinding.FactorManagerViewBinding
import com.renroria.ledcalibration.viewModel.MainVM
import kotlin.properties.Delegates

class FactorManagerView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context!!, attrs, defStyleAttr), View.OnClickListener {
    private val mTAG = "FactorManagerView"
    /**
     * Delegates.notNull throws if this is read before setData assigns it.
     */
    private var itemCount by Delegates.notNull<Int>() // 实际屏幕中需要矫正的灯板数量

    private lateinit var binding: FactorManagerViewBinding
    private lateinit var mainVM: MainVM // 主数据类
    /**
     * The same object the four child views receive, so their changes land in it directly.
     */
    private lateinit var currBean: Coefficient
    /**
     * Holds the edges as they were when setData ran, and is the only source Cancel restores from.
     */
    private var factorRect = RectF() // 矫正数据临时数据

    constructor(context: Context?) : this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initView()
    }

    private fun initView() {
        // With attachToParent true, the inflated layout becomes this ConstraintLayout's own
        // children.
        binding =
            FactorManagerViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    fun setData(bean: Coefficient, itemCount: Int) {
        // The copy is taken before setAdjustData gives the bean to the children, so their later
        // changes cannot alter it.
        factorRect.left = bean.left.toFloat()
        factorRect.top = bean.top.toFloat()
        factorRect.right = bean.right.toFloat()
        factorRect.bottom = bean.bottom.toFloat()
        currBean = bean
        this.itemCount = itemCount
        binding.tvPosition.text = bean.moduleNumber.toString()
        setAdjustData(bean)
    }

    private fun setAdjustData(bean: Coefficient) {
        binding.topFAV.setData(bean)
        binding.bottomFAV.setData(bean)
        binding.leftFAV.setData(bean)
        binding.rightFAV.setData(bean)
    }

    fun setVM(vm: MainVM) {
        mainVM = vm
        binding.topFAV.setVM(vm)
        binding.bottomFAV.setVM(vm)
        binding.leftFAV.setVM(vm)
        binding.rightFAV.setVM(vm)
    }

    /**
     * Clicks come only from tvCancel and tvConfirm, the two views that registered this listener in
     * initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> {
                visibility = GONE
            }

            R.id.tvCancel -> {
                visibility = GONE
                // Restoring the saved edges undoes every change the children made since setData.
                currBean.top = factorRect.top.toDouble()
                currBean.left = factorRect.left.toDouble()
                currBean.right = factorRect.right.toDouble()
                currBean.bottom = factorRect.bottom.toDouble()
                val bean = LedChangeBean()
                bean.coefficient = currBean
                // The restored bean is handed to the view model so whatever reads itemInfoChangeLv
                // sees the undone values.
                mainVM.itemInfoChangeLv.value = bean
            }
        }
    }

    // 控件自身消耗触屏事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
