/*
 * Draws a circle and, while a scan runs, a line from the centre that sweeps around it. The click
 * listener and stop() both change the shared scanning flag, start or cancel the looping animator,
 * and report to the callback. Each animator frame writes sweepAngle and invalidates the view, and
 * onDraw reads both the flag and the angle. Set the callback before the first tap, or that scan's
 * onStart goes unreported.
 */
package com.renroria.ledcalibration.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Search radar: a tap starts a scan and shows a rotating sweep until stop() is called.
 */
class RadarView : View {

    /**
     * Receives the start and the stop of each scan; the view holds at most one, set through
     * setCallback.
     */
    interface OnScanStatusCallback {
        fun onStart()
        fun onStop()
    }

    private var callback: OnScanStatusCallback? = null
    private var scanning = false
    private var sweepAngle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.GREEN
    }
    /**
     * Runs from 0 to 360 degrees over 2000 ms at a constant rate and repeats until cancelled, so
     * the sweep turns 180 degrees a second.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            sweepAngle = it.animatedValue as Float
            invalidate()
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // A tap only starts a scan when none is running.
        setOnClickListener {
            if (!scanning) {
                scanning = true
                callback?.onStart()
                animator.start()
            }
        }
    }

    fun setCallback(callback: OnScanStatusCallback) {
        this.callback = callback
    }

    /**
     * Ends a running scan and reports onStop once; does nothing when no scan is running.
     */
    fun stop() {
        if (!scanning) return
        scanning = false
        // The flag is already false here, so the redraw shows the circle without the sweep line.
        animator.cancel()
        invalidate()
        callback?.onStop()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Keeps the stroke inside the view: a 200x100 view gives cx 100, cy 50 and radius 50 − 4 =
        // 46.
        val radius = min(cx, cy) - paint.strokeWidth
        canvas.drawCircle(cx, cy, radius, paint)
        if (scanning) {
            // Angle 0 points right, and because the canvas y axis points down, the sweep turns
            // clockwise.
            val rad = Math.toRadians(sweepAngle.toDouble())
            canvas.drawLine(cx, cy, cx + radius * cos(rad).toFloat(), cy + radius * sin(rad).toFloat(), paint)
        }
    }
}
