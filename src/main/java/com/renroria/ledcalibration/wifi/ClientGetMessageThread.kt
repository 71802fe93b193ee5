/*
 * Reads length-prefixed messages from an input stream on its own thread and hands each decoded
 * body to socketUtil as a GET_MSG event. init must supply the stream and socketUtil before start,
 * since run reads both lateinit fields. Bytes pile up in one buffer, first up to the header
 * length, then up to header plus body length. The header is then dropped, the body is decoded and
 * the buffer is cleared. The loop stops on end of stream or on any exception.
 */
package com.renroria.ledcalibration.wifi

import android.util.Log

import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.constants.Constants
import com.renroria.ledcalibration.utils.SocketUtil

import java.io.InputStream

class ClientGetMessageThread : Thread() {
    private lateinit var inputStream: InputStream
    private lateinit var socketUtil: SocketUtil

    /**
     * Holds the current message only: each read asks for at most the bytes still missing, so data
     * from the next message never lands here.
     */
    @Volatile
    private var bytes: ByteArray = ByteArray(0)
    fun init(inputStream: InputStream, socketUtil: SocketUtil): ClientGetMessageThread {
        this.inputStream = inputStream
        this.socketUtil = socketUtil
        return this
    }

    /**
     * Receives messages prefixed with an 8-byte length header and forwards their bodies to socketUtil.
     */
    override fun run() {
        Log.e("SocketTag", "ClientGetMessageThread-" + currentThread().name)
        while (true) {
            try {
                if (bytes.size < Constants.PACKET_HEAD_LENGTH) {
                    val b = ByteArray(Constants.PACKET_HEAD_LENGTH - bytes.size)
                    val count = inputStream.read(b)
                    if (count < 0) {
                        break
                    }
                    bytes = mergeByte(bytes, b, 0, count)
                    if (count < Constants.PACKET_HEAD_LENGTH) {
                        continue
                    }
                }
                val headerBytes = mergeByte(ByteArray(0), bytes, 0, Constants.PACKET_HEAD_LENGTH)
                // The header is decimal text; non-numeric text throws NumberFormatException, which
                // is caught below and ends the thread.
                val len = String(headerBytes).toInt()
                if (len < 0) {
                    throw IllegalArgumentException("invalid body length:$len")
                }
                Log.e("SocketTag", currentThread().name + "byteLen---->>>>>:" + bytes.size + " bodyLen:" + len)
                if (bytes.size - Constants.PACKET_HEAD_LENGTH < len) {
                    val totalLength = len + Constants.PACKET_HEAD_LENGTH
                    val remaining = totalLength - bytes.size
                    // Reads are capped at 8192 bytes, so a 20000-byte body, for example, takes at
                    // least three passes of the loop.
                    val b = ByteArray(minOf(remaining, 8192))
                    val count = inputStream.read(b)
                    Log.e("SocketTag", currentThread().name + "count:" + count + " body length:" + remaining)
                    if (count < 0) {
                        break
                    }
                    bytes = mergeByte(bytes, b, 0, count)
                    if (count < remaining) {
                        continue
                    }
                }
                // Keeps bytes from the header length to the end, leaving just the body; String
                // here decodes it as UTF-8.
                bytes = mergeByte(ByteArray(0), bytes, Constants.PACKET_HEAD_LENGTH, bytes.size)
                Log.e("SocketTag", currentThread().name + "GetMessageThread response data body:" + String(bytes))
                // A zero-length body is dropped without notifying socketUtil.
                if (bytes.size > 0) {
                    val json = String(bytes)
                    socketUtil.receiveMsg(SocketMsgData(Constants.GET_MSG, json))
                }
                bytes = ByteArray(0)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("SocketTag", "get msg thread run exception:" + e.message)
                break
            }
        }
    }

    /**
     * Returns a followed by b[begin, end), so its length is a.size + end - begin.
     */
    private fun mergeByte(a: ByteArray, b: ByteArray, begin: Int, end: Int): ByteArray {
        var index = 0
        val c = ByteArray(end - begin + a.size)
        for (i in a.indices) {
            c[index++] = a[i]
        }
        for (i in begin until end) {
            c[index++] = b[i]
        }
        return c
    }
}
