/*
 * Holds a coefficient and the factor line it applies to, defaulting to top.
 */
package com.renroria.ledcalibration.bean

import com.renroria.ledcalibration.constants.Constants

data class LedChangeBean (var coefficient:Coefficient ?=null,var factorLineType:Int = Constants.FACTOR_LINE_TOP)
