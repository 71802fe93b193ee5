/*
 * Handles one accepted client socket on its own thread. It opens the socket's streams and, when a
 * message is given, hands the output stream to a ClientSendMessageThread that does the sending.
 * The socket is not closed here, and the input stream is opened but not read.
 */
package com.renroria.ledcalibration.wifi;

import android.util.Log;

import com.renroria.ledcalibration.utils.SocketUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ServerConnectThread extends Thread {
    private final Socket socket;//客户端socket

    private InputStream inputStream;// 输入流
    private OutputStream outputStream;
    private String sendMsg;
    private SocketUtil socketUtil;

    /**
     * 服务端连接线程
     */
    public ServerConnectThread(Socket client, SocketUtil socketUtil, String sendMsg) {
        super();
        this.setName("ConnectThread");
        this.socket = client;
        this.socketUtil = socketUtil;
        this.sendMsg = sendMsg;
    }

    @Override
    public void run() {
        Log.e("SocketTag", "连接线程");
        // A null client ends the thread without opening streams or sending.
        if (socket == null) {
            Log.e("hong", "ConnectThread run socket is null");
            return;
        }

        try {

            //打开读取流管道
            inputStream = socket.getInputStream();
            if (inputStream == null) {
                Log.e("SocketTag", "打开输入流失败");
            }

            //打开发送流管道
            outputStream = socket.getOutputStream();
            // With no message to send, nothing is started and the thread finishes after opening
            // the streams.
            if (sendMsg != null && outputStream != null) {
                ClientSendMessageThread sendMessage = new ClientSendMessageThread(outputStream, socketUtil, sendMsg);
                sendMessage.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Socket getSocket() {
        return socket;
    }



}
