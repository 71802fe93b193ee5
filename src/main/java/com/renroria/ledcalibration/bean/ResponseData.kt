/*
 * Holds a reply parsed from JSON: type, token, page, device data and coefficients.
 */
package com.renroria.ledcalibration.bean

data class ResponseData(
    /**返回的消息类型*/
    var msgType: String?,
    var token: String?,
    var pageType: String?,
    /**设备属性数据*/
    var deviceData: DeviceData?,
    var ledData: List<Coefficient>?,
)
