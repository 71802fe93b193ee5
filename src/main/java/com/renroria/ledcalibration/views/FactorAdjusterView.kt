/*
 * Shows one calibration factor as an edit field between an increase and a decrease button, laid
 * out by the factorDirection attribute. The factorLineType attribute picks which edge of a
 * Coefficient the field shows and edits. setData fills the field, each button press steps it by
 * 0.01 and rewrites it with two decimals, and changeData stores the new value and posts the shared
 * LedChangeBean to the MainVM. setVM must run before the first press, since changeData reads that
 * lateinit field.
 */
package com.renroria.ledcalibration.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renroria.ledcalibration.R
import com.renroria.ledcalibration.bean.Coefficient
import com.renroria.ledcalibration.bean.LedChangeBean
import com.renroria.ledcalibration.constants.Constants
import com.renroria.ledcalibration.databinding.FactorAdjusterViewBinding
import com.renroria.ledcalibration.viewModel.MainVM

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class FactorAdjusterView : ConstraintLayout{
    private lateinit var binding : FactorAdjusterViewBinding
    private lateinit var et : EditText
    private lateinit var tvIncrease: TextView
    private lateinit var tvDecrease: TextView
    /**
     * 0 gives the horizontal layout (left and right buttons); any other value gives the vertical
     * one.
     */
    private var direction = 0
    private var factorLineType = Constants.FACTOR_LINE_TOP //系数作用线 0 上 1 下 2 左 3 右
    private lateinit var mainVM : MainVM
    /**
     * One instance is reused, so every post hands observers the same object.
     */
    private lateinit var ledChangeData: LedChangeBean

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr){
        val typedArray = context.obtainStyledAttributes(
            attrs,R.styleable.FactorAdjusterView
        )
        // 0 is the default for both.
        direction = typedArray.getInt(R.styleable.FactorAdjusterView_factorDirection,0)
        factorLineType = typedArray.getInt(R.styleable.FactorAdjusterView_factorLineType,0)
        typedArray.recycle()
        // Runs after the attributes are read, because the layout choice depends on direction.
        initView()
    }

    private fun initView(){
        binding = FactorAdjusterViewBinding.inflate(LayoutInflater.from(context),this,true)
        ledChangeData = LedChangeBean()
        if(direction==0){
            binding.btnDecreaseLeft.visibility = VISIBLE
            binding.btnIncreaseRight.visibility = VISIBLE
            binding.etFactorHorizontal.visibility = VISIBLE
            binding.btnIncreaseTop.visibility = GONE
            binding.btnDecreaseBottom.visibility= GONE
            binding.etFactorVertical.visibility = GONE
            et = binding.etFactorHorizontal
            tvIncrease = binding.btnIncreaseRight
            tvDecrease = binding.btnDecreaseLeft
        }else{
            binding.btnDecreaseLeft.visibility = GONE
            binding.btnIncreaseRight.visibility = GONE
            binding.etFactorHorizontal.visibility = GONE
            binding.btnIncreaseTop.visibility = VISIBLE
            binding.btnDecreaseBottom.visibility= VISIBLE
            binding.etFactorVertical.visibility = VISIBLE
            et = binding.etFactorVertical
            tvIncrease = binding.btnIncreaseTop
            tvDecrease = binding.btnDecreaseBottom
        }
        // steps of 0.01, kept within 0.80..1.20
        tvIncrease.setOnClickListener {
            // A field that is empty or not a number is left as it is.
            var iEt = et.text.toString().toDoubleOrNull() ?: return@setOnClickListener
            // Only values from 0.80 to 1.19 step up, so 1.19 becomes 1.2, shown as "1.20". At 1.20
            // or above, or below 0.80, the value is kept. It is still reformatted and posted.
            if(iEt in 0.80..1.19){
                iEt += 0.01
            }
            // Rounding to two places removes floating error, e.g. 0.80 + 0.01 = 0.8100000000000001
            // becomes "0.81". The point is a dot in every locale, so the text parses back.
            val format = DecimalFormat("#0.00", DecimalFormatSymbols(Locale.ROOT))
            val iFormat = format.format(iEt)
            et.setText(iFormat)
            // Parses the formatted text, so the stored factor matches what the field shows.
            changeData(iFormat.toDouble())
        }

        tvDecrease.setOnClickListener {
            var iEt = et.text.toString().toDoubleOrNull() ?: return@setOnClickListener
            // Mirrors the increase path: 0.81 steps down to 0.80, while 0.80 and anything outside
            // 0.81..1.20 stay as they are.
            if(iEt in 0.81..1.20){
                iEt -= 0.01
            }
            val format = DecimalFormat("#0.00", DecimalFormatSymbols(Locale.ROOT))
            val iFormat = format.format(iEt)
            et.setText(iFormat)
            changeData(iFormat.toDouble())
        }
    }

    /**
     * A null coefficient puts the text "null" in the field. The buttons then do nothing, because
     * that text does not parse as a number.
     */
    fun setData(data : Coefficient?){
        ledChangeData.coefficient = data
        val value = when (factorLineType) {
            Constants.FACTOR_LINE_TOP -> {ledChangeData.coefficient?.top}
            Constants.FACTOR_LINE_BOTTOM -> {ledChangeData.coefficient?.bottom}
            Constants.FACTOR_LINE_LEFT -> {ledChangeData.coefficient?.left}
            Constants.FACTOR_LINE_RIGHT -> {ledChangeData.coefficient?.right}
            else -> {0.0}
        }
        // Setting the text here does not call changeData, so loading data posts nothing.
        et.text = SpannableStringBuilder("$value")
    }

    fun setVM(vm : MainVM){
        this.mainVM = vm
    }

    /**
     * If the coefficient is null, or the line type matches no branch, no edge is written. The bean
     * is still tagged and posted.
     */
    private fun changeData(factor : Double){
        Log.e("hong","location:$factorLineType factor:$factor")
        when(factorLineType){
            Constants.FACTOR_LINE_TOP ->{ ledChangeData.coefficient?.top = factor }
            Constants.FACTOR_LINE_BOTTOM ->{ ledChangeData.coefficient?.bottom = factor }
            Constants.FACTOR_LINE_LEFT ->{ ledChangeData.coefficient?.left = factor }
            Constants.FACTOR_LINE_RIGHT ->{ ledChangeData.coefficient?.right = factor }
        }
        ledChangeData.factorLineType = factorLineType
        // Setting value must happen on the main thread, which click listeners run on.
        mainVM.itemInfoChangeLv.value = ledChangeData
    }
}
