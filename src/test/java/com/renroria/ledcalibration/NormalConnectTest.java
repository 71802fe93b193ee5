package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroria.ledcalibration.fragment.NormalConnectFragment;
import com.renroria.ledcalibration.stubs.LedScreenStub;
import com.renroria.ledcalibration.utils.SocketUtil;
import com.renroria.ledcalibration.utils.UdpReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.time.Duration;

/** Normal tab: the radar finds the screen by its UDP announcement, the row opens its calibration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height, so the row fits under the radar header
public class NormalConnectTest {

    private LedScreenStub stub;
    private ActivityController<ConnectApActivity> controller;
    private ConnectApActivity activity;

    @After
    public void tearDown() {
        // The stub closes first, then the activity. Resetting the shared SocketUtil singleton
        // means the next test starts without this test's socket state.
        if (stub != null) stub.close();
        if (controller != null) controller.pause().stop().destroy();
        SocketUtil.INSTANCE.reset();
    }

    private void open() throws Exception {
        // This runs before setup, so anything the activity reads from the gateway while it is
        // created already sees loopback.
        TestSupport.gatewayOnLoopback();
        controller = Robolectric.buildActivity(ConnectApActivity.class).setup();
        activity = controller.get();
        // Runs the work that creation posted to the main looper before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True once nothing holds the UDP port of the radar's scan: its onStop closed the listener
     * (the port is let go when the listener's thread leaves receive, just after the close).
     */
    private static boolean scanPortFree() {
        // Binding fails with SocketException while the scan still holds 9004. The probe closes at
        // once, so it never keeps the port itself.
        try (DatagramSocket probe = new DatagramSocket(9004)) {
            return true;
        } catch (SocketException e) {
            return false;
        }
    }

    @Test
    public void radarFindsAnnouncedScreenAndRowOpensItsCalibration() throws Exception {
        // The SSID is set before open() so the header reads "WIFI:Office".
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Office");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        stub = new LedScreenStub("127.0.0.1", 8999, 163, 4).start();
        open();
        assertEquals("WIFI:Office", text(R.id.tv_wifi));

        activity.findViewById(R.id.radar_view).performClick();
        RecyclerView list = activity.findViewById(R.id.rvWifiList);
        // announced again until heard: the listener binds UDP 9004 on a worker thread after the tap
        TestSupport.waitUntil(() -> announce() && list.getAdapter().getItemCount() == 2);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("163", ((TextView) row.findViewById(R.id.wifi_name)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.wifi_signal)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_header).getVisibility());
        TestSupport.waitUntil(NormalConnectTest::scanPortFree); // the answer stopped the radar

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(163, next.getIntExtra("screen_size", -1));
        // The normal tab passes socket type 0 and the announced size 163 on to MainActivity.
        assertEquals(0, next.getIntExtra("socket_type", -1));
    }

    @Test
    public void scanTimeoutWithNothingListeningShowsNoDeviceFoundAndStopsRadar() throws Exception {
        open();
        // This test sets no connection info, so the header shows the no-connection string.
        assertEquals("WIFI:" + activity.getString(R.string.no_wifi_connect), text(R.id.tv_wifi));

        activity.findViewById(R.id.radar_view).performClick();
        // Without this wait, the port probe could pass before the worker had even bound the port.
        TestSupport.waitUntil(() -> scanSocket() != null); // bound, so the stop can release it
        // Advances the main looper's clock 10 s so the scan timeout fires without real waiting.
        // The timeout must not be longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.waitUntil(NormalConnectTest::scanPortFree); // the timeout stopped the radar
        TestSupport.waitUntil(() -> TestSupport.lastToast() != null); // and asked the gateway anyway
        assertEquals(activity.getString(R.string.no_device_found), TestSupport.lastToast());

        activity.findViewById(R.id.iv_tip).performClick();
        TestSupport.assertTipShown(R.string.tip_normal_1);
    }

    private boolean announce() {
        try {
            // Announces the stub's own address, port 8999 and size "163", which the row is checked
            // against.
            stub.announce("127.0.0.1", "127.0.0.1", 8999, "LED", "163");
            return true;
        } catch (IOException e) {
            // Wrapped because waitUntil's BooleanSupplier cannot throw a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The scan's UDP socket (UdpReceiver.socket), null until its worker thread has bound it. */
    private Object scanSocket() {
        try {
            Field receiver = NormalConnectFragment.class.getDeclaredField("udpReceiver");
            Field socket = UdpReceiver.class.getDeclaredField("socket");
            receiver.setAccessible(true);
            socket.setAccessible(true);
            // Relies on the normal-connect fragment being the first one the activity's manager
            // holds.
            return socket.get(receiver.get(activity.getSupportFragmentManager().getFragments().get(0)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
