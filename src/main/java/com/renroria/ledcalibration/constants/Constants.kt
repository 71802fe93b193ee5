/*
 * Shared constants: the socket port and log tag, numeric codes for socket events, intent extra
 * keys and their values, factor-line sides, security kinds and the packet header length.
 */
package com.renroria.ledcalibration.constants

object Constants {
    const val SOCKET_TAG = "SocketTag"
    const val SOCKET_PORT = 8999
    /**打开socket连接失败*/
    const val OPEN_SOCKET_ERROR = 5
    /**发送消息失败*/
    const val SEND_MSG_ERROR = 4
    /**发送消息成功*/
    const val SEND_MSG_SUCCESS = 3
    /**getMsg*/
    const val GET_MSG = 6
    /**device restart*/
    const val RESTART = 7
    /**
     * Intent extra key under which AdvancedConnectFragment stores ADVANCED_SOCKET_TYPE.
     */
    const val SOCKET_TYPE = "socket_type"
    const val NORMAL_SOCKET_TYPE = 0
    const val ADVANCED_SOCKET_TYPE = 1
    /**
     * Intent extra key under which the fragment passes its deviceType number.
     */
    const val SCREEN_SIZE = "screen_size"
    const val FACTOR_LINE_TOP = 0
    const val FACTOR_LINE_BOTTOM = 1
    const val FACTOR_LINE_LEFT = 2
    const val FACTOR_LINE_RIGHT = 3
    const val SECURITY_NONE = 0
    const val SECURITY_WEP = 1
    const val SECURITY_EAP = 2
    const val SECURITY_WPA = 3
    /**消息头的长度*/
    const val PACKET_HEAD_LENGTH = 8
}
