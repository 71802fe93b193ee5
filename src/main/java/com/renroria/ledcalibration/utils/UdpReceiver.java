/*
 * Listens for UDP datagrams on a fixed port on a shared two-thread pool, turns each into a
 * DeviceInfo record, and reports each device with a new Wi-Fi IP to the listener on the main
 * thread. startMonitor sets isMonitoring and queues run; stopMonitor clears the flag and closes
 * the socket, which unblocks the pending receive. The socket, the flag and deviceList are shared
 * between the caller's thread and the pool thread. A separate sender task, started by startServer
 * and stopped by stopServer, sends a numbered text packet to a fixed address every three seconds.
 */
package com.renroria.ledcalibration.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renroria.ledcalibration.bean.DeviceInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UdpReceiver implements Runnable {

    private static final String TAG = "UdpReceiver";

    /**
     * Written by startMonitor and stopMonitor on the caller's thread and read by the loop in run
     * on a pool thread; once cleared, the loop ends after the current receive returns or throws.
     */
    private volatile boolean isMonitoring = false;

    /**
     * Replaced at the start of run and closed and nulled by stopMonitor; closing it is what wakes
     * a thread blocked in receive.
     */
    private volatile DatagramSocket socket;
    private final int UDP_PORT = 9004;

    public interface OnDeviceChangedListener {
        public void didDiscoverDevices(List<DeviceInfo> devices);

        public void onDiscoverFailed();
    }

    private OnDeviceChangedListener mCallback;
    private boolean isDiscoveredSuccessful = false;
    /**
     * Shared by every instance: two threads and an unbounded queue, so at most two tasks run at
     * once and any others wait; threads are named UdpReceiver0, UdpReceiver1 and so on from
     * mIndex.
     */
    private static final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS,
            new LinkedBlockingDeque<>(), new ThreadFactory() {
        private int mIndex = 0;

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("UdpReceiver" + (mIndex++));
            return thread;
        }
    });
    private DatagramSocket mHostSocket;

    public void setCallback(OnDeviceChangedListener callback) {
        this.mCallback = callback;
    }

    /**
     * Devices found in the current session, at most one per Wi-Fi IP; startMonitor clears it and
     * only run adds to it.
     */
    private List<DeviceInfo> deviceList = new ArrayList<>();

    public void run() {
        DatagramSocket current = null;
        try {
            // A socket left over from an earlier session is closed first so the port can be bound
            // again.
            if (socket != null){
                socket.close();
                socket = null;
            }
            Log.e(TAG, "********* do run : " +Thread.currentThread());
            socket = new DatagramSocket(UDP_PORT);
            // A datagram longer than 1024 bytes is cut to this size, so parseData never sees more
            // than 1024 bytes.
            byte data[] = new byte[1024];
            while(isMonitoring) {
                // Read once, so a stopMonitor on another thread can't null it between the check
                // and receive().
                current = socket;
                if (current != null && !current.isClosed()){
                    Log.e(TAG, "********* listening udp data ");
                    DatagramPacket packet = new DatagramPacket(data, data.length);
                    // Blocks until a datagram arrives or the socket is closed.
                    current.receive(packet);
                    // The buffer is reused for every packet, so only the first getLength() bytes
                    // belong to this packet, and only they go to parseData.
                    String message = new String(packet.getData(), 0, packet.getLength());
                    Log.e(TAG, "did receive from:" + packet.getAddress().getHostAddress() + " udp data:" + message);
                    final DeviceInfo device = parseData(Arrays.copyOf(packet.getData(), packet.getLength()));
                    if (mCallback != null &&  device != null) {
                        isDiscoveredSuccessful = true;
                        if (isNewDevice(device)){
                            deviceList.add(device);
                            // The listener gets a copy, so later additions from this thread don't
                            // change a list the main thread is reading.
                            final List<DeviceInfo> devices = new ArrayList<>(deviceList);
                            new Handler(Looper.getMainLooper()).post(()-> mCallback.didDiscoverDevices(devices));
                        }
                    }
                }
            }
        }catch (IOException e){
            // Closing the socket from stopMonitor makes receive() throw. Because isMonitoring is
            // already false by then, or a new session has its own socket, that expected exception
            // is ignored. A real failure, such as the port being taken, is reported.
            if (isMonitoring && current == socket){
                // Clears the flag and closes the socket so a later startMonitor starts fresh; the
                // failure is then posted to the listener on the main thread.
                stopMonitor();
                e.printStackTrace();
                if (mCallback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> mCallback.onDiscoverFailed());
                }
            }
        }
    }

    /**
     * Devices count as the same when their Wi-Fi IP values are equal, so a device that keeps
     * announcing itself is reported once per session.
     */
    private boolean isNewDevice(DeviceInfo device) {
        for (DeviceInfo deviceInfo : deviceList) {
            if (deviceInfo.getWifiIp().equals(device.getWifiIp())){
                return false;
            }
        }
        return true;
    }

    /**
     * Only one session runs at a time; a second call while monitoring only logs. The list and
     * state are reset before the flag is set and the task is queued.
     */
    public void startMonitor() {
        if (!isMonitoring) {
            Log.e(TAG, "startMonitor UDP:");
            deviceList.clear();
            isDiscoveredSuccessful = false;
            isMonitoring = true;
            mExecutor.execute(this);
        }else{
            Log.e(TAG, "+++UDP already started!!!");
        }
    }

    public void stopMonitor() {
        Log.e(TAG, "stopMonitor UDP: " + isMonitoring);
        if(isMonitoring){
            isMonitoring = false;
            // Drops the task if it is still waiting in the queue; a task already running leaves
            // through the closed socket.
            mExecutor.remove(this);
            if (socket != null){
                socket.close();
                socket = null;
            }
            isDiscoveredSuccessful = false;
        }else {
            Log.e(TAG, "+++UDP already stopped");
        }
    }

    /**
     * Expects '$' at index 0, then five fields: MAC, SSID, IP, model and host name. Each field is
     * preceded by its length byte, and each field after the first also by one separator byte that
     * is not checked. Example: '$',3,'a','b','c',sep,2,'x','y' gives end 5 and MAC "abc" from
     * indices 2 to 4, then a length at index 6, end 9 and SSID "xy". A truncated field, a negative
     * length or IP text that is not a decimal int returns null. Bytes after the host name are
     * ignored.
     */
    public DeviceInfo parseData(byte[] data){
        if (data.length == 0) return null;
        String head = Character.toString((char)data[0]);
        if (!head.equals("$")){
            return null;
        }
        int end = fieldEnd(data, 1);
        if (end < 0) return null;
        byte[] wifiMacData = Arrays.copyOfRange(data,2, end);
        int offset = end;
        // each following field is preceded by a separator byte and a length byte
        end = fieldEnd(data, offset+1);
        if (end < 0) return null;
        byte[] wifiSSIDNameData = Arrays.copyOfRange(data,offset+2, end);
        offset = end;
        end = fieldEnd(data, offset+1);
        if (end < 0) return null;
        byte[] wifiIpData = Arrays.copyOfRange(data,offset+2,end);
        offset = end;
        end = fieldEnd(data, offset+1);
        if (end < 0) return null;
        byte[] modelData = Arrays.copyOfRange(data,offset+2,end);
        offset = end;
        end = fieldEnd(data, offset+1);
        if (end < 0) return null;
        byte[] hostNameData = Arrays.copyOfRange(data,offset+2,end);
        int wifiIp;
        try {
            wifiIp = Integer.parseInt(new String(wifiIpData));
        } catch (NumberFormatException e) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo(
                new String(wifiMacData),
                new String(wifiSSIDNameData),
                wifiIp,
                new String(modelData),
                new String(hostNameData)
        );
        Log.e(TAG, "receiver data:" + deviceInfo.toString());
        return deviceInfo;
    }

    /**
     * Reads the length byte at lengthIndex and returns the exclusive end of the field after it. It
     * returns -1 if the index is outside the array, the length is negative (bytes 0x80 and up are
     * negative in Java), or the field runs past the end. Example: lengthIndex 1 with length 3
     * gives 5, which is valid only if data has at least 5 bytes.
     */
    private static int fieldEnd(byte[] data, int lengthIndex) {
        if (lengthIndex < 0 || lengthIndex >= data.length) return -1;
        int length = data[lengthIndex];
        int end = lengthIndex + 1 + length;
        if (length < 0 || end > data.length) return -1;
        return end;
    }

    /**
     * Loop flag for serverRunnable; startServer sets it before queuing the task, so a second call
     * does nothing.
     */
    private boolean isServerStarting = false;

    private void startServer(){
        if (!isServerStarting){
            isServerStarting = true;
            mExecutor.execute(serverRunnable);
        }
    }

    private void stopServer(){
        if (isServerStarting){
            isServerStarting = false;
            mExecutor.remove(serverRunnable);
            // If the sender is asleep, closing the socket makes its next send throw
            // SocketException, which is caught and logged.
            if (mHostSocket != null){
                mHostSocket.close();
                mHostSocket = null;
            }
        }
    }
    private int index = 0;
    /**
     * Builds the bytes of "send package:N", where N starts at 0 and rises by one per call.
     */
    private byte[] packData(){
        byte[] textBytes = ("send package:" + index).getBytes();
        byte[] packet = new byte[textBytes.length];
        System.arraycopy(textBytes, 0, packet, 0, textBytes.length);
        index ++;
        return packet;
    }
    /**
     * Sleeps before each send, so the first packet goes out three seconds after the task starts,
     * and further packets follow every three seconds while isServerStarting holds.
     */
    private Runnable serverRunnable = () -> {
        Log.e(TAG, "********* send thread : " +Thread.currentThread());
        try {
            mHostSocket = new DatagramSocket();
            // A timeout of 0 means no timeout.
            mHostSocket.setSoTimeout(0);
            byte[] data = new byte[1024];
            InetAddress address = InetAddress.getByName("192.168.43.255");
            Log.i(TAG, "broadIP:" + address);
            DatagramPacket datagramPacket = new DatagramPacket(data, data.length, address, UDP_PORT);
            while (isServerStarting){
                Thread.sleep(3000);
                byte[] sendByte = packData();
                // setData swaps in the packet bytes and sets the length to theirs, replacing the
                // initial 1024-byte buffer.
                datagramPacket.setData(sendByte);
                //发送数据
                mHostSocket.send(datagramPacket);
                Log.i(TAG, "send:  转换后字串" + new String(sendByte));
            }
        } catch (SocketException | UnknownHostException e) {
            Log.i(TAG, e.toString());
            if (mHostSocket != null){
                mHostSocket.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    };
}
