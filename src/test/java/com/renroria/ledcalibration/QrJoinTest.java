/*
 * Drives the QR join flow of ConnectApActivity under Robolectric. Each test taps the scan icon,
 * answers the scanner's request with a scanned text, then checks what the activity did through the
 * shadows of the platform Wi-Fi and connectivity services. A Wi-Fi code must add one network
 * suggestion and register a network callback, and it must toast once when a broadcast reports the
 * suggested SSID. It registers another callback even when the suggestion comes back as a
 * duplicate. Any other text must toast invalid and suggest nothing.
 */
package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Looper;

import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.renroria.ledcalibration.utils.SocketUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrJoinTest {

    private ActivityController<ConnectApActivity> controller;
    private ConnectApActivity activity;
    /**
     * The suggestions and network callbacks the assertions read come from these application-level
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Before
    public void open() throws Exception {
        // Set before setup(), so the loopback gateway is in place from the activity's first
        // lifecycle step.
        TestSupport.gatewayOnLoopback();
        controller = Robolectric.buildActivity(ConnectApActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Lifecycle order, so the activity's teardown callbacks run; the reset then clears the
        // SocketUtil singleton, which outlives each test in the same JVM.
        controller.pause().stop().destroy();
        SocketUtil.INSTANCE.reset();
    }

    /** Taps the scan icon and hands back what the scanner read. */
    private void scan(String text) {
        activity.findViewById(R.id.iv_scan).performClick();
        // receiveResult later finds the request code through this started intent, so asserting 2
        // pins the code the result is delivered under.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraScan.SCAN_RESULT, text));
        // Drains the main looper so work posted while the result was handled has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiCodeJoinsNetworkAndToastsOnceConnected() {
        // A baseline, since setup may already have registered callbacks; the test then checks only
        // the growth from it.
        int callbacks = shadowOf(connectivity).getNetworkCallbacks().size();
        scan("WIFI:T=WPA;S=LedScreen;P=secret12");

        List<WifiNetworkSuggestion> suggestions = wifi.getNetworkSuggestions();
        assertEquals(1, suggestions.size());
        assertEquals("LedScreen", suggestions.get(0).getSsid());
        // One new callback: besides suggesting the network, the join also registers with
        // ConnectivityManager.
        assertEquals(callbacks + 1, shadowOf(connectivity).getNetworkCallbacks().size());

        // Simulates the phone landing on the suggested network: the connection info now names it,
        // and the broadcast tells receivers to look again.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("LedScreen");
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wifi_connect_success), TestSupport.lastToast());

        // A second broadcast for the same network must not toast again, so success is reported
        // once per join.
        int shown = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());

        // the same code again: the platform answers that the suggestion is already there
        shadowOf(wifi).setAddNetworkSuggestionsResult(
                WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE);
        // Even with the duplicate status the join goes on and registers one more callback, so
        // rescanning a known code still waits for the connection.
        scan("WIFI:T=WPA;S=LedScreen;P=secret12");
        assertEquals(callbacks + 2, shadowOf(connectivity).getNetworkCallbacks().size());
    }

    @Test
    public void malformedCodeShowsInvalidAndJoinsNothing() {
        // Plain text that is not a Wi-Fi code.
        scan("hello");
        assertEquals(activity.getString(R.string.invalid_qr_code), TestSupport.lastToast());
        assertTrue(wifi.getNetworkSuggestions().isEmpty());
    }
}
