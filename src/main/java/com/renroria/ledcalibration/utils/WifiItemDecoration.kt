package com.renroria.ledcalibration.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a small gap below each row of the device list.
 */
class WifiItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 8 dp turned into pixels and truncated to a whole number: at density 2.625 that is 21 px.
        outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
    }
}
