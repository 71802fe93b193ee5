/*
 * Covers the connect screen's opening state and its device list. open() builds the activity
 * without granting location, so both the permission request and its denial can be checked.
 * showDevice() feeds a device reply through SocketUtil.receiveMsg, as the socket would, and reads
 * back the row it produces. The second test taps that row, then takes the activity through stop
 * and restart as when coming back from MainActivity. It then checks that a new reply still reaches
 * the list.
 */
package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renroria.ledcalibration.bean.SocketMsgData;
import com.renroria.ledcalibration.utils.SocketUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectApActivityTest {

    private ActivityController<ConnectApActivity> controller;
    private ConnectApActivity activity;

    @Before
    public void open() throws Exception {
        TestSupport.gatewayOnLoopback();
        controller = Robolectric.buildActivity(ConnectApActivity.class).setup();
        activity = controller.get();
        // Drains the main looper so the pages and any work posted during setup have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Resets the SocketUtil singleton so its messages and connection do not reach the next
        // test.
        SocketUtil.INSTANCE.reset();
    }

    @Test
    public void opensWithTabsAsksForLocationAndMenuOpensSettings() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.normal), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.advanced), tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, activity.getBaseBinding().rlTitleBar.getVisibility());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks for fine location when it opens, with request code 1.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Reports a denial the way the system would; the screen answers with its failure toast.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("位置权限申请失败", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_menu).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socketMessageReachesScreenAgainAfterReturningFromMain() {
        View row = showDevice(135);
        row.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The row's device number travels as the screen_size extra.
        assertEquals(135, main.getIntExtra("screen_size", 0));

        // Leaving for MainActivity and coming back, played as pause, stop, restart and resume.
        controller.pause().stop();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 2 again, with the name 200, shows that the new reply replaced the old row
        // rather than adding one.
        showDevice(200);
    }

    /** Hands a device reply to SocketUtil and returns the device row the Normal page shows. */
    private View showDevice(int devNum) {
        // Puts devNum and ip inside deviceData, under msgType device. The row shows devNum as its
        // name and ip as its second line.
        SocketUtil.INSTANCE.receiveMsg(new SocketMsgData(6,
                "{\"msgType\":\"device\",\"deviceData\":{\"devNum\":" + devNum
                        + ",\"ip\":\"127.0.0.1\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvWifiList);
        // Position 0 is the search header, so one device gives two items.
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollToPosition(1); // the search header fills the page
        shadowOf(Looper.getMainLooper()).idle();
        // The holder exists only once the scroll and the idle above have laid the row out.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(String.valueOf(devNum),
                ((TextView) row.findViewById(R.id.wifi_name)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.wifi_signal)).getText().toString());
        return row;
    }
}
