/*
 * Empty data-binding observable with no properties or notifications of its own.
 */
package com.renroria.ledcalibration.observable

import androidx.databinding.BaseObservable

class FactorChangeObservable : BaseObservable(){
}
