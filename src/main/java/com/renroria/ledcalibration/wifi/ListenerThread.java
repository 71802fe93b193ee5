/*
 * Accepts incoming TCP connections on a port in a background thread and keeps only the most
 * recently accepted socket for callers of getSocket. The server socket is bound in the
 * constructor. The accept loop runs until that server socket is closed or null, and then the last
 * accepted socket is closed.
 */
package com.renroria.ledcalibration.wifi;

import android.util.Log;

import com.renroria.ledcalibration.utils.SocketUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class ListenerThread extends Thread {
    private ServerSocket serverSocket = null;// 服务器套接字
    private int port;
    private SocketUtil socketUtil;
    private Socket socket;

    public ListenerThread(int port, SocketUtil socketUtil) {
        super();
        this.setName("ListenerThread");
        this.port = port;
        this.socketUtil = socketUtil;
        try {
            // If binding fails, serverSocket stays null and run exits at once without accepting.
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        Log.e("hong", "监听来自客户端的消息");
        while (true) {
            try {
                if (serverSocket != null && !serverSocket.isClosed()) {
                    Log.d("hong", "阻塞");
                    // Each accept overwrites socket, so this class no longer holds a reference to
                    // an earlier connection.
                    socket = serverSocket.accept(); // 阻塞式的方法。
                } else {
                    break;
                }
            } catch (IOException e) {
                Log.e("hong", "error:" + e.getMessage());
                e.printStackTrace();
            }

        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public Socket getSocket() {
        return socket;
    }

    public ServerSocket getServerSocket() {
        return serverSocket;
    }

}
