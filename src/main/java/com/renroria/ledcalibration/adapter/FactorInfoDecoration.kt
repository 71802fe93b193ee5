package com.renroria.ledcalibration.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every module cell the same small margin on all four sides.
 */
class FactorInfoDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Turns 2dp into pixels and truncates. For example, density 2.75 gives 5px on each side,
        // so there are 10px between neighbouring cells.
        val space = (2 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space, space, space)
    }
}
