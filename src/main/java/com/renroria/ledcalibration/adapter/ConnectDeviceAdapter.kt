/*
 * Supplies a ViewPager2 with a ready-made list of fragments, one page per list entry, in list
 * order.
 */
package com.renroria.ledcalibration.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ConnectDeviceAdapter(fragmentActivity: FragmentActivity, var dataList: List<Fragment>?) :
    FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        return dataList?.get(position)!!
    }

    override fun getItemCount(): Int {
        // A null dataList throws here instead of reporting zero pages.
        return dataList?.size!!
    }
}
