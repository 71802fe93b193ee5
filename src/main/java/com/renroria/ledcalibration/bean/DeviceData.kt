/*
 * Pairs a device number, which defaults to 135, with an IP string.
 */
package com.renroria.ledcalibration.bean

data class DeviceData(
    var devNum: Int = 135,
    var ip: String
)
