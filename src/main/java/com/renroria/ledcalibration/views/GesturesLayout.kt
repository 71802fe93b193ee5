/*
 * Moves, scales and rotates one target view in response to touches on this layout. One finger
 * drags the view. With two fingers it also scales between 0.3 and 3 and rotates in steps of 90
 * degrees. A second ACTION_DOWN within a second of the last one resets all transforms.
 * ACTION_POINTER_DOWN stores the baselines (errorSpace, errorDegree, scaleFactor, rotationFactor),
 * and each ACTION_MOVE compares against them. lastScale carries the scale from one gesture to the
 * next.
 */
package com.renroria.ledcalibration.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.atan2
import kotlin.math.sqrt

// 通过双指手势对指定View进行缩放、旋转和拖动的布局
open class GesturesLayout(mContext: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(mContext, attrs), View.OnTouchListener {

    companion object {
        /**
         * Time in milliseconds: two ACTION_DOWNs closer together than this count as a double tap.
         */
        private const val DOUBLE_CLICK_TIME = 1000L
    }

    /**
     * Stays null until setView; while it is null, onTouch returns false at its first check.
     */
    private var view: View? = null

    // 用于获取第一根按下手指的Id
    private var movePointId = 0

    // 缩放比率
    private var scaleFactor = 0.0f

    // 通过双手指旋转角度值
    private var rotationFactor = 0f

    // 上一次的缩放比例
    private var lastScale = 1.0f

    // 上一次按键事件
    private val point = PointF()

    /**
     * Set by a drag of more than 1 px; on release it clears lastTouchTime so a drag followed by a
     * tap is not taken as a double tap.
     */
    private var justMoved = false

    private var lastTouchTime = 0L

    /**
     * 设置需要监听触摸事件的View
     */
    fun setView(mView: View) {
        view = mView
        // The listener goes on this layout, not on mView, so touches anywhere in the layout move
        // the target.
        setOnTouchListener(this)
    }

    fun resetImageSize() {
        view?.translationX = 0f
        view?.translationY = 0f
        view?.scaleX = 1.0f
        view?.scaleY = 1.0f
        view?.rotation = 0f
        // Resetting lastScale makes the next pinch start from scale 1.
        lastScale = 1.0f
    }

    // 两根手指按下时的距离
    private var errorSpace = 0f

    // 两根手指按下时的旋转角度
    private var errorDegree = 0f

    /**
     * 获得两手指之间的间距
     */
    private fun getSpacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Uses atan2(dx, dy), so 0 means finger 0 is straight below finger 1 and 90 means it is to the
     * right; only the change from errorDegree is used.
     */
    private fun getDegree(event: MotionEvent): Float {
        return Math.toDegrees(
            atan2(
                (event.getX(0) - event.getX(1)).toDouble(),
                (event.getY(0) - event.getY(1)).toDouble()
            )
        ).toFloat()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // view?.visibility is null when no view is set, and null is not VISIBLE, so this also
        // covers a missing view.
        if (view?.visibility != View.VISIBLE) {
            return false
        }

        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                movePointId = event.getPointerId(0)
                scaleFactor = lastScale
                var curTime = System.currentTimeMillis()
                // Example: taps at t=0 and t=600 ms reset the view; lastTouchTime becomes 0, so a
                // third quick tap starts a new pair instead of resetting again.
                if (curTime - lastTouchTime < DOUBLE_CLICK_TIME) {
                    lastTouchTime = 0
                    resetImageSize()
                    return true
                } else {
                    lastTouchTime = curTime
                    point.set(event.x, event.y)
                    justMoved = false
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2) {
                    // Baseline scale, rotation, spacing and angle are taken when the second finger
                    // lands; later moves are measured against them.
                    scaleFactor = lastScale
                    rotationFactor = view!!.rotation
                    errorSpace = getSpacing(event)
                    errorDegree = getDegree(event)
                }
                // A second finger cancels any pending double tap.
                lastTouchTime = 0
            }

            MotionEvent.ACTION_MOVE -> {
                var downX = point.x
                var downY = point.y
                //检测手指移动方向及移动距，通过移动距离与默认值之间的差值，对View的平移状态和方向进行重新设置
                if (movePointId == event.getPointerId(0)) {
                    downX = event.getX(0)
                    downY = event.getY(0)
                }


                if (event.pointerCount == 2) {
                    // 图片放大/缩小操作，通过移动距离计算缩放比例
                    val moveSpace = getSpacing(event)
                    // Ignores spacing changes under 10 px. Example: errorSpace 200, moveSpace 300
                    // and scaleFactor 1 give scale 1.5.
                    if (moveSpace - errorSpace >= 10 || moveSpace - errorSpace <= -10) {
                        var scale = moveSpace / errorSpace * scaleFactor
                        if (scale > 3.0f) scale = 3.0f
                        if (scale < 0.3) scale = 0.3f
                        view?.scaleX = scale
                        view?.scaleY = scale
                        lastScale = scale
                    }

                    // 图片方向后动操作，根据手指旋转角度更改 ImageVIew 方向
                    var moveDegrees: Float =
                        rotationFactor + getDegree(event) + (-errorDegree)
                    // One wrap is enough here: rotationFactor is 0 to 360 and the angle difference
                    // is under 360 in size.
                    if (moveDegrees < 0) moveDegrees += 360f else if (moveDegrees >= 360) moveDegrees -= 360f

                    val absMove = moveDegrees % 90f
                    moveDegrees =
                        if (absMove < 45f) moveDegrees - absMove else moveDegrees - absMove + 90f
                    view?.rotation = moveDegrees
                }
                // The change in finger 0's position since the last move, applied during a pinch as
                // well as a drag.
                var moveX: Float = downX - point.x // 拖动了多少距离
                var moveY: Float = downY - point.y
                // 移动方向
                if (Math.abs(moveX) > 1 || Math.abs(moveY) > 1)
                {
                    justMoved = true
                    view!!.translationX += moveX
                    view!!.translationY += moveY
                }
                // point moves on every event, so each move adds only its own step.
                point.set(downX, downY)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (justMoved) {
                    lastTouchTime = 0
                }
            }
        }
        // Always returning true keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true
    }
}
