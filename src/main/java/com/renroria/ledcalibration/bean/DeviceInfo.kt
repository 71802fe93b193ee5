/*
 * Nullable connection details for a device: two IP strings, port, name, size.
 */
package com.renroria.ledcalibration.bean

data class DeviceInfo(
    var hotIp: String?,
    var wifiIp:String?,
    var port: Int?,
    var name: String?,
    var size: String?,
)
