/*
 * Sets up process-wide state when the app starts: keeps the application context in a static field
 * that getInstance returns, calls SocketUtil's init, then loads a native library on some platform
 * versions.
 */
package com.renroria.ledcalibration;

import android.app.Application;
import android.content.Context;
import android.net.Network;
import android.os.Build;

import com.renroria.ledcalibration.utils.SocketUtil;

public class AppApplication extends Application {

    private static Context context;

    public static Network activeNetwork;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        //初始化网络连接
        SocketUtil.INSTANCE.init();
        // The library is loaded on API 28 and above, or on an 8.1 build that reports a nonzero
        // preview SDK number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0)) {
            System.loadLibrary("republic");
        }
    }

    public static Context getInstance() {
        return context;
    }
}
