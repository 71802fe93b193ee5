/*
 * Pairs a numeric socket event code, such as GET_MSG, with its text.
 */
package com.renroria.ledcalibration.bean

data class SocketMsgData(var msgType:Int,var msg:String)
