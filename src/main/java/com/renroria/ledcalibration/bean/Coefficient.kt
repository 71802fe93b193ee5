package com.renroria.ledcalibration.bean

/**
 * One calibration module with its location, drive addressing, cabinet placement and edge offsets
 * left, top, right, bottom.
 */
data class Coefficient(
    var lmRow: Int, //行 第几行
    var lmCol: Int, //列 第几列
    var sendAddress: Int, //驱动地址
    var sendPort: Int,//驱动端口
    var scanAddress: Int,//扫描地址
    var cmRow: Int,//箱体行数
    var cmCol: Int,//箱体列数
    var moduleNumber: Int, //模组编号
    var left: Double,//左
    var top: Double,  //上
    var right: Double, //右
    var bottom: Double, //下
    var width: Int,//模组宽
    var height: Int,//模组高
    var isAdjust: Boolean,//是否调整
    var position: Int,//位置
    var cabinetRow: Int,//箱体行号
    var cabinetCol: Int,//箱体列号
)
