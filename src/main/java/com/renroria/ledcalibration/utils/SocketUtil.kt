/*
 * Keeps one client TCP socket to a device as shared singleton state and passes socket events on to
 * the registered activities. Connections are opened on background threads, either to an explicit
 * IP with a 3-second timeout or to the address NetworkUtil reports. Each successful open starts a
 * ClientGetMessageThread over the input stream, with this object as its partner. sendMsg picks a
 * route: when listenerThread is set it starts a ServerConnectThread; otherwise it writes through a
 * ClientSendMessageThread, reconnecting first when needed. Results and errors go to receiveMsg,
 * which logs them and forwards them to every registered BaseActivity.
 */
package com.renroria.ledcalibration.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.renroria.ledcalibration.BaseActivity
import com.renroria.ledcalibration.bean.SocketMsgData
import com.renroria.ledcalibration.constants.Constants
import com.renroria.ledcalibration.listener.OpenAdvancedSocketListener
import com.renroria.ledcalibration.wifi.ClientGetMessageThread
import com.renroria.ledcalibration.wifi.ClientSendMessageThread
import com.renroria.ledcalibration.wifi.ListenerThread
import com.renroria.ledcalibration.wifi.ServerConnectThread
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList

object SocketUtil {
    private var listenerThread: ListenerThread? = null
    private var serverConnectThread: ServerConnectThread? = null
    /**
     * Every open path closes the previous still-open socket before assigning a new one, so this
     * object holds at most one open client socket at a time.
     */
    private var clientSocket: Socket? = null//客户端只需要一个socket
    /**
     * Message codes for mHandler; only openSocket posts them.
     */
    private const val SOCKET_CONNECT_ERROR = -1;
    private const val SOCKET_CONNECTED = 0;
    private const val SOCKET_DISCONNECTED = 1;
    // Copy-on-write: worker threads walk it while the main thread registers and unregisters.
    private val activityList = CopyOnWriteArrayList<BaseActivity>()
    /**
     * initClientThread is given null here, so its worker thread only logs and returns without
     * connecting.
     */
    fun init() {
        Log.e("SocketTag", "wifi ap enable:" + NetworkUtil.isWifiApOpen())
        initClientThread(null)

    }

    private fun openSocket(host: String, port: Int) {
        Thread{
            try {
                if (clientSocket?.isClosed == false){
                    Log.e("SocketTag","reconnectSocketAndSendMsg关闭Socket")
                    clientSocket?.close()
                    clientSocket = null
                }
                clientSocket = Socket(host, port)
                if (null == clientSocket?.getInputStream()){
                    //打开输入流失败
                    Log.e("SocketTag", "打开输入流失败")
                }
                // Posting to mHandler moves the connect outcome onto the main looper, where the
                // callback only logs it.
                mHandler.sendEmptyMessage(SOCKET_CONNECTED)
            } catch (e: Exception) {
                mHandler.sendEmptyMessage(SOCKET_CONNECT_ERROR)
            }
        }.start()

        if (clientSocket?.isClosed == false){
            Log.e("SocketTag","reconnectSocketAndSendMsg关闭Socket")
            clientSocket?.close()
            clientSocket = null
        }
        clientSocket = Socket(host, port)
        if (null == clientSocket?.getInputStream()){
            //打开输入流失败
            Log.e("SocketTag", "打开输入流失败")
        }
    }

    private fun sendData(msg: String) {
        if(clientSocket?.isClosed == true){

        }
    }

    private fun readData() {

    }
    /**
     * Connects to serverIp on Constants.SOCKET_PORT with no explicit timeout. Any exception is
     * reported as OPEN_SOCKET_ERROR through receiveMsg, called from this worker thread.
     */
    private fun initClientThread(serverIp: String?) {
        val thread = Thread {
            try {
                Log.e("SocketTag", "connect ap ip:$serverIp")
                // A null or empty IP ends the thread silently, and no error message reaches the
                // activities.
                if (serverIp.isNullOrEmpty()) return@Thread
                if (clientSocket?.isClosed == false){
                  Log.e("SocketTag","initClientThread关闭Socket")
                    clientSocket?.close()
                    clientSocket = null
                }

                clientSocket = Socket(serverIp, Constants.SOCKET_PORT)
                val inputStream = clientSocket?.getInputStream()
                if (null == inputStream) {//打开输入流失败
                    Log.e("SocketTag", "打开输入流失败")
                    return@Thread
                }
                Log.e("SocketTag", "打开输入流成功")
                // Hands the input stream and this object to ClientGetMessageThread, which reads on
                // its own thread while this one ends.
                val clientGetMessageThread = ClientGetMessageThread()
                    .init(inputStream, this)
                clientGetMessageThread.start()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("SocketTag","open socket exception:${e.message}")

                receiveMsg(SocketMsgData(msgType = Constants.OPEN_SOCKET_ERROR, ""))
            }
        }
        thread.start()
    }

    /**
     * Same connect sequence as initClientThread, but the target comes from
     * NetworkUtil.getConnectApIp and msg is sent once both streams are open.
     */
    private fun reconnectSocketAndSendMsg(msg: String) {
        val thread = Thread {
            try {
                val connectApIp = NetworkUtil.getConnectApIp()
                Log.e("SocketTag", "connect ap ip:$connectApIp")
                // With no AP address the message is dropped and nothing is reported to the
                // activities.
                if (connectApIp.isNullOrEmpty()) return@Thread
                if (clientSocket?.isClosed == false){
                    Log.e("SocketTag","reconnectSocketAndSendMsg关闭Socket")
                    clientSocket?.close()
                    clientSocket = null
                }
                clientSocket = Socket(connectApIp, Constants.SOCKET_PORT)
                val inputStream = clientSocket?.getInputStream()
                if (null == inputStream) {//打开输入流失败
                    Log.e("SocketTag", "打开输入流失败")
                    return@Thread
                }
                Log.e("SocketTag", "打开输入流成功")
                // The reader is started before the send thread, so it is already running when msg
                // goes out.
                val clientGetMessageThread = ClientGetMessageThread()
                    .init(inputStream, this)
                clientGetMessageThread.start()
                val outputStream = clientSocket?.getOutputStream()
                if (null == outputStream) {//打开输出流失败
                    Log.e("SocketTag", "打开输出流失败")
                    receiveMsg(SocketMsgData(Constants.SEND_MSG_ERROR, ""))
                    return@Thread
                }
                Log.e("SocketTag", "打开输出流成功")
                ClientSendMessageThread(outputStream, this, msg).start()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("SocketTag","open socket exception:${e.message}")

                receiveMsg(SocketMsgData(msgType = Constants.OPEN_SOCKET_ERROR, ""))
            }
        }
        thread.start()
    }
    /**
     * Runs on the main looper and only logs; returning true marks every message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
        when (message.what) {
            SOCKET_DISCONNECTED -> Log.e("are","ddddd")
            SOCKET_CONNECTED -> Log.e("are","ddddd")
            SOCKET_CONNECT_ERROR -> Log.e("are","dddd")
        }
        true
    })
    /**
     * 带指定ip的连接
     */
    fun openAdvancedSocket(socketIp :String?,listener: OpenAdvancedSocketListener) {
        Log.e("SocketTag", "openAdvancedSocket ap ip:$socketIp")
        // A null or empty IP returns before any thread starts, so the listener gets neither
        // openSuccess nor openFailed.
        if (socketIp.isNullOrEmpty()) return
        val thread = Thread {
            try {
                if (clientSocket?.isClosed == false){
                    Log.e("SocketTag","openAdvancedSocket关闭Socket")
                    clientSocket?.close()
                }
                clientSocket = null
                // Resolution throws for an unknown host, which lands in openFailed. The resolved
                // array is only logged.
                val allByName = InetAddress.getAllByName(socketIp)
                Log.e("SocketTag", "startAdvancedSocket ap ip:$allByName")
                clientSocket = Socket()
                // Connecting waits up to 3000 ms; a timeout throws and goes to openFailed. Both
                // listener callbacks run on this worker thread, not the main thread.
                clientSocket?.connect(InetSocketAddress(socketIp,Constants.SOCKET_PORT), 3000)
                Log.e("SocketTag", "endtAdvancedSocket ap ip:$socketIp")

                val inputStream = clientSocket?.getInputStream()
                if (null == inputStream) {//打开输入流失败
                    Log.e("SocketTag", "手动打开输入流失败")
                    return@Thread
                }
                Log.e("SocketTag", "手动打开输入流成功")
                val clientGetMessageThread = ClientGetMessageThread()
                    .init(inputStream, this)
                clientGetMessageThread.start()
                // Success is reported only after the reader thread has started on the new socket.
                listener.openSuccess()
            } catch (e: Exception) {
                listener.openFailed(e)
                e.printStackTrace()
                Log.e("SocketTag","openAdvancedSocket exception:${e.message}")
            }
        }
        thread.start()
    }

    fun register(activity: BaseActivity) {
        // The contains check keeps duplicates out, so each activity gets each message once.
        if (!activityList.contains(activity)) activityList.add(activity)
    }

    fun unRegister(activity: BaseActivity) {
        activityList.remove(activity)
    }

    /**
     * Called from worker threads as well as from callers, and each activity's receiveMsg runs on
     * whichever thread called. The copy-on-write list is walked as a snapshot, so registering
     * during dispatch does not throw.
     */
    fun receiveMsg(msgData: SocketMsgData) {
        when (msgData.msgType) {
            Constants.OPEN_SOCKET_ERROR -> {
                Log.e("SocketTag", "open socket failed")
            }
            Constants.SEND_MSG_ERROR -> {
                Log.e("SocketTag", "发送消息失败")
            }
            Constants.SEND_MSG_SUCCESS -> {
                Log.d("SocketTag", "发送消息成功")
            }
        }
        for (activity in activityList) {
            activity ?: continue
            activity.receiveMsg(msgData)
        }
    }

    /**
     * Two client modes are handled. NORMAL_SOCKET_TYPE follows the AP address and reconnects as
     * needed. ADVANCED_SOCKET_TYPE writes to whatever socket openAdvancedSocket left in place.
     */
    fun sendMsg(msg: String, socketType: Int) {
        Log.e("SocketTag", "发送消息：${msg + "  " + NetworkUtil.getConnectApIp()} socket:$clientSocket")
        val outputStream: OutputStream?
        if (listenerThread != null) {//master
            if (listenerThread?.socket != null) {
                val thread = ServerConnectThread(listenerThread?.socket, this, "服务器")
                serverConnectThread = thread
                thread.start()
            }
        } else {//slave
            when (socketType) {
                Constants.NORMAL_SOCKET_TYPE -> {
                    val connectApIp = NetworkUtil.getConnectApIp()
                    if (clientSocket?.isConnected == true){
                        Log.e("SocketTag","host ip:"+ clientSocket?.inetAddress?.hostAddress)
                        if (clientSocket?.inetAddress?.hostAddress != connectApIp){//ip不一致
                            reconnectSocketAndSendMsg(msg)
                            return
                        }
                        //直接发送
                        outputStream = clientSocket?.getOutputStream()
                        if (null == outputStream) {//打开输出流失败
                            Log.e("SocketTag", "打开输出流失败")
                            receiveMsg(SocketMsgData(Constants.SEND_MSG_ERROR, ""))
                            return
                        }
                        Log.e("SocketTag", "打开输出流成功")
                        ClientSendMessageThread(outputStream, this, msg).start()
                        return
                    }
                    // Reached when the socket is null or has never connected, so a fresh
                    // connection is opened before sending.
                    reconnectSocketAndSendMsg(msg)
                }
                Constants.ADVANCED_SOCKET_TYPE -> {
                    // If clientSocket is null this yields null and SEND_MSG_ERROR is reported. A
                    // closed socket makes getOutputStream throw, and that exception reaches the
                    // caller of sendMsg.
                    outputStream = clientSocket?.getOutputStream()
                    if (null == outputStream) {//打开输出流失败
                        Log.e("SocketTag", "手动打开输出流失败")
                        receiveMsg(SocketMsgData(Constants.SEND_MSG_ERROR, ""))
                        return
                    }
                    Log.e("SocketTag", "手动打开输出流成功")
                    ClientSendMessageThread(outputStream, this, msg).start()
                }
            }
        }
    }

    fun reset() {
        // Only a socket that has connected is closed; an unconnected one is simply dropped by
        // clearing the reference.
        if (clientSocket?.isConnected == true) {
            clientSocket?.close()
        }
        clientSocket = null
    }

    fun isDisconnect(): Boolean {
        // Socket.isConnected stays true after close once a connection was made, so a null or
        // never-connected socket is the only case reported as disconnected.
        if (clientSocket?.isConnected == true) return false
        return true
    }
}
