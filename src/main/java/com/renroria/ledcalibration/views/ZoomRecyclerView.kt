package com.renroria.ledcalibration.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that a pinch zooms: the detector sees every touch that reaches the grid and sets
 * the scale and its focus, and dispatchDraw scales what the children draw, between 1x and 3x.
 * While a second finger is down the gesture is the grid's: the parents (the HorizontalScrollView)
 * don't take it and the cells get a cancel. The cells get each touch mapped back through the zoom,
 * so that a tap picks the module where it is drawn.
 */
class ZoomRecyclerView : RecyclerView {
    private var scale = 1f
    private var focusX = 0f
    private var focusY = 0f
    private lateinit var scaleDetector: ScaleGestureDetector

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        scaleDetector = ScaleGestureDetector(context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Scale factors multiply from event to event and the product is clamped, so
                    // 2.5 x 1.5 = 3.75 is kept at 3, and pinching in at 1x changes nothing.
                    scale = (scale * detector.scaleFactor).coerceIn(1f, 3f)
                    // The focus follows the latest event, and both drawing and the touch mapping
                    // use it.
                    focusX = detector.focusX
                    focusY = detector.focusY
                    invalidate()
                    return true
                }
            })
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // The detector gets the unmapped event, so its focus is in the unscaled frame that
        // dispatchDraw scales about.
        scaleDetector.onTouchEvent(e)
        if (e.pointerCount > 1) parent?.requestDisallowInterceptTouchEvent(true)
        val mapped = MotionEvent.obtain(e)
        // This is the inverse of the draw transform: at scale 2 with focus (100, 100), a touch at
        // (300, 100) reaches the children at (200, 100).
        mapped.transform(Matrix().apply { setScale(1 / scale, 1 / scale, focusX, focusY) })
        // Only the copy is recycled; e still belongs to the caller.
        return super.dispatchTouchEvent(mapped).also { mapped.recycle() }
    }

    override fun onInterceptTouchEvent(e: MotionEvent) =
        e.pointerCount > 1 || super.onInterceptTouchEvent(e)

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // Scaling about the focus keeps the pinch point where it was on screen.
        canvas.scale(scale, scale, focusX, focusY)
        super.dispatchDraw(canvas)
        // Restoring here leaves anything the view draws after its children unscaled.
        canvas.restore()
    }
}
