/*
 * Sends one framed message on its own thread. packMsg prefixes the body with its byte count as a
 * fixed-length header, and run writes the result once. socketUtil is then told SEND_MSG_SUCCESS or
 * SEND_MSG_ERROR, along with the original text.
 */
package com.renroria.ledcalibration.wifi

import android.util.Log

import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.constants.Constants
import com.renroria.ledcalibration.utils.SocketUtil

import java.io.IOException
import java.io.OutputStream

class ClientSendMessageThread(
        private var outputStream: OutputStream,
        private var socketUtil: SocketUtil,
        var sendMsg: String
) : Thread() {

    override fun run() {
        try {
            outputStream.write(packMsg())
            Log.d("SocketTag", "发送消息:$sendMsg")
            socketUtil.receiveMsg(SocketMsgData(Constants.SEND_MSG_SUCCESS, sendMsg))
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("SocketTag", "发送消息失败：" + e.message)
            socketUtil.receiveMsg(SocketMsgData(Constants.SEND_MSG_ERROR, sendMsg))
        }
    }


    private fun packMsg(): ByteArray {
        var mergedBytes = ByteArray(0)
        // An empty message yields no bytes, so run writes nothing yet still reports success.
        if (sendMsg.isEmpty()) {
            return mergedBytes
        }
        val msg_body_bytes = sendMsg.toByteArray()
        val size = msg_body_bytes.size
        // size counts UTF-8 bytes, not characters, and is written as decimal text fitted by
        // ByteUtils to PACKET_HEAD_LENGTH bytes with '0' as filler.
        val body_length_byte = ByteUtils.convertStringToByteArrayWithFixedLength(size.toString(), Constants.PACKET_HEAD_LENGTH, '0'.code.toByte())
        var index = 0
        mergedBytes = ByteArray(size + body_length_byte.size)
        // Merge the length header into mergedBytes
        for (b in body_length_byte) {
            mergedBytes[index++] = b
        }

        // Merge the message body into mergedBytes
        for (b in msg_body_bytes) {
            mergedBytes[index++] = b
        }
        return mergedBytes
    }
}
