/*
 * Shares UI events between views and their observers through three LiveData holders.
 */
package com.renroria.ledcalibration.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renroria.ledcalibration.bean.Coefficient
import com.renroria.ledcalibration.bean.LedChangeBean

class MainVM : ViewModel() {
    //回调item信息
    var itemClickItemLv= MutableLiveData<Coefficient>()
    //回调item位置变更
    var itemPositionChangeLv= MutableLiveData<Int>()
    /**
     * FactorAdjusterView posts its edited LedChangeBean here after every button step.
     */
    var itemInfoChangeLv= MutableLiveData<LedChangeBean>()
}
