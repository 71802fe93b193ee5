package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renroria.ledcalibration.constants.Constants;
import com.renroria.ledcalibration.fragment.AdvancedConnectFragment;
import com.renroria.ledcalibration.stubs.LedScreenStub;
import com.renroria.ledcalibration.utils.SocketUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Advanced tab: connect to the screen by its typed IPv4 address. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedConnectTest {

    private LedScreenStub stub;
    private ActivityController<ConnectApActivity> connect;
    private ActivityController<MainActivity> main;

    /**
     * Closes the stub first and destroys whichever activities were built. It then resets the
     * SocketUtil singleton so its connection does not carry into another test.
     */
    @After
    public void tearDown() {
        if (stub != null) stub.close();
        if (main != null) main.pause().stop().destroy();
        if (connect != null) connect.pause().stop().destroy();
        SocketUtil.INSTANCE.reset();
    }

    @Test
    public void typedAddressConnectsAfterAFailureAndCalibrationGetsTheModules() throws Exception {
        TestSupport.gatewayOnLoopback();
        // Location already granted, so the only activity the screen starts is the one under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() runs create, start and resume, so the activity is already showing.
        connect = Robolectric.buildActivity(ConnectApActivity.class).setup();
        ConnectApActivity activity = connect.get();
        ((ViewPager2) activity.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        // Drains the main looper so the pager attaches page 1, the Advanced fragment, before its
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // page stays null if no AdvancedConnectFragment is attached, and the lookups below then
        // fail.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvancedConnectFragment) page = f.getView();
        }
        EditText ip = page.findViewById(R.id.etIp);
        TextView button = page.findViewById(R.id.tvConnect);

        page.findViewById(R.id.iv_tip).performClick();
        TestSupport.assertTipShown(R.string.tip_advance_1);

        // The button follows the text. Four dotted parts, each within 0..255, enable it. Three
        // parts, or a part of 300, disable it.
        ip.setText("127.0.0.1");
        assertTrue(button.isEnabled());
        ip.setText("192.168.1");
        assertFalse(button.isEnabled());
        ip.setText("300.1.1.1");
        assertFalse(button.isEnabled());
        ip.setText("127.0.0.1");
        assertTrue(button.isEnabled());

        button.performClick(); // nothing listens on 127.0.0.1:8999 yet
        String failed = activity.getString(R.string.socket_connect_failed);
        // The connect finishes off the main thread, so the test polls for the toast rather than
        // expecting it at once.
        TestSupport.waitUntil(() -> failed.equals(TestSupport.lastToast()));
        // After the failure the button is usable again, and no screen has been started.
        assertTrue(button.isEnabled());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Answers at the address typed above. 135 comes back as the SCREEN_SIZE extra, and 20 as
        // the grid's module count.
        stub = new LedScreenStub("127.0.0.1", 8999, 135, 20).start();
        button.performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Using -1 as the default makes a missing extra fail rather than match.
        assertEquals(Constants.ADVANCED_SOCKET_TYPE, next.getIntExtra(Constants.SOCKET_TYPE, -1));
        assertEquals(135, next.getIntExtra(Constants.SCREEN_SIZE, -1));

        // Builds the next screen from the very intent the connect page started.
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        RecyclerView grid = main.get().findViewById(R.id.rvContent);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 20);
    }
}
