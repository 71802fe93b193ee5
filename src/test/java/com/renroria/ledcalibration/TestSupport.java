package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renroria.ledcalibration.dialog.TipDialog;
import com.renroria.ledcalibration.utils.NetworkUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the job tests share: waiting on the socket threads, reading toasts, the Wi-Fi gateway. */
final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Timed by the wall clock, because the socket threads run in real time, not on the
        // looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        // Idles once before the first check, so work already posted counts.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // The sleep lets worker threads progress, and the idle then delivers what they posted
            // to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The message of the latest toast that ToastUtils made, or null. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with no custom view did not come from ToastUtils, so it counts as none.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Checks that the latest dialog is a showing TipDialog whose layout has the given line. */
    static void assertTipShown(int lineRes) {
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog && tip.isShowing());
        ArrayList<View> found = new ArrayList<>();
        tip.getWindow().getDecorView().findViewsWithText(found,
                tip.getContext().getString(lineRes), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the line, so a repeated or missing line fails.
        assertEquals(1, found.size());
    }

    /**
     * Points the Wi-Fi gateway that NetworkUtil.getConnectApIp reads at this machine's loopback,
     * on this test's WifiManager and on the one NetworkUtil took when it was first loaded.
     */
    static void gatewayOnLoopback() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        // 127 | (1 << 24) = 16777343 (0x0100007F): low byte 127, then 0, 0, 1.
        dhcp.serverAddress = 127 | (1 << 24); // 127.0.0.1, first octet in the low byte
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        Field field = NetworkUtil.class.getDeclaredField("wifiManager");
        field.setAccessible(true);
        // The field is static, hence get(null). NetworkUtil keeps the manager it took when first
        // loaded.
        shadowOf((WifiManager) field.get(null)).setDhcpInfo(dhcp);
    }
}
