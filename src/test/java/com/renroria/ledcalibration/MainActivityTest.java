package com.renroria.ledcalibration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroria.ledcalibration.bean.SocketMsgData;
import com.renroria.ledcalibration.stubs.LedScreenStub;
import com.renroria.ledcalibration.utils.SocketUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Edge labels of a cell, in the order top, bottom, left, right; the shown array below uses the
     * same order.
     */
    private static final int[] EDGES = {R.id.tv_top, R.id.tv_bottom, R.id.tv_left, R.id.tv_right};
    private LedScreenStub stub;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Activity contexts with a display, as on a device: the app's dialogs size themselves by it. */
    @BeforeClass
    public static void activityContexts() {
        // Set before any activity in this class is built, so each activity gets an activity
        // context.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        // Cleared so test classes that run later get plain contexts again.
        System.clearProperty("robolectric.createActivityContexts");
    }

    @After
    public void tearDown() {
        // Destroys the activity before closing the stub, then resets the SocketUtil singleton so
        // no connection or message reaches the next test.
        if (controller != null) controller.pause().stop().destroy();
        if (stub != null) stub.close();
        SocketUtil.INSTANCE.reset();
    }

    /** Opens the screen as the device row does; with a stand-in, waits for its 32 modules. */
    private void open(int size, boolean withScreen) throws Exception {
        // The stub serves the given screen size and 32 modules at the address the app connects to.
        if (withScreen) stub = new LedScreenStub("127.0.0.1", 8999, size, 32).start();
        TestSupport.gatewayOnLoopback();
        // The same extras the device row sends, with socket type 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("screen_size", size).putExtra("socket_type", 0);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Without a stub nothing can fill the grid, so only the stub case waits.
        if (withScreen) TestSupport.waitUntil(() -> grid().getAdapter().getItemCount() == 32);
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.rvContent);
    }

    /** A grid cell, after the pending layout frame has run. */
    private View cell(int position) {
        // Gives the main looper 20 ms so the pending layout frame runs; before that the holder can
        // be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return grid().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        // Runs whatever the click posted, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps + or − of the editor's top, bottom, left or right adjuster. */
    private void adjust(int adjuster, int button) {
        // Each adjuster is its own view inside the editor, so the button is looked up within it.
        activity.findViewById(R.id.factorView).findViewById(adjuster).findViewById(button).performClick();
    }

    /**
     * Leaves module 1 with one confirmed edit: top goes from 1.00 + 0.01 to 1.01.
     */
    private void editModule1() {
        click(cell(0));
        adjust(R.id.topFAV, R.id.btn_increase_top);
        click(activity.findViewById(R.id.tvConfirm));
    }

    /** Checks the latest dialog's message and taps its OK / confirm button. */
    private void confirmDialog(int message) {
        // The decor view holds the dialog's own layout, where its message and buttons are.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(message), text(dialog, R.id.tv_sub_title));
        click(dialog.findViewById(R.id.tv_confirm));
    }

    private boolean toasted(int message) {
        return activity.getString(message).equals(TestSupport.lastToast());
    }

    private long requests(String part) {
        // Counts the requests the stub received whose text contains part; waitUntil polls this as
        // sends arrive.
        return stub.received().stream().filter(b -> b.contains(part)).count();
    }

    @Test
    public void openShowsSizeAndFillsGridWithTheScreensModules() throws Exception {
        open(163, true);
        assertEquals("163-1920*1080", activity.getBaseBinding().tvStartTitle.getText().toString());
        // The first request asks for the modules with requestType led1.
        assertTrue(stub.received().get(0).contains("\"requestType\": \"led1\""));
        // 16 columns, so 32 modules fill exactly two rows.
        assertEquals(16, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        // The first module, one in the second row, and the last. Labels count from 1, so position
        // p shows p + 1.
        for (int p : new int[]{0, 17, 31}) {
            assertEquals(String.valueOf(p + 1), text(cell(p), R.id.tv_position));
            for (int edge : EDGES) assertEquals("1.00", text(cell(p), edge));
        }
        SocketUtil.INSTANCE.receiveMsg(new SocketMsgData(6, "{\"ledData\":[]}")); // no msgType
        shadowOf(Looper.getMainLooper()).idle();
        // A message without msgType leaves the grid as it was.
        assertEquals(32, grid().getAdapter().getItemCount());
    }

    @Test
    public void noReplyWithinThreeSecondsShowsDisconnectDialogWhoseOkCloses() throws Exception {
        open(135, false); // nothing listens: the connect fails (type 5) and no reply comes
        assertEquals("135-1920*1080", activity.getBaseBinding().tvStartTitle.getText().toString());
        // At 2900 ms there is no dialog yet; 100 ms more reaches 3 s, and it appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        confirmDialog(R.string.msg_socket_disconnected);
        // OK closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editCancelConfirmSendOnceThenBackSendsHome() throws Exception {
        open(163, true);
        View send = activity.getBaseBinding().tvAction;
        assertEquals(activity.getString(R.string.send), ((TextView) send).getText().toString());
        click(send);
        // Send with nothing edited only warns.
        assertTrue(toasted(R.string.msg_error_empty));

        click(cell(0));
        View editor = activity.findViewById(R.id.factorView);
        assertEquals(View.VISIBLE, editor.getVisibility());
        // The editor numbers modules from 1, like the cells.
        assertEquals("1", text(editor, R.id.tvPosition));
        adjust(R.id.topFAV, R.id.btn_increase_top);
        adjust(R.id.bottomFAV, R.id.btn_decrease_bottom);
        adjust(R.id.leftFAV, R.id.btn_decrease_left);
        adjust(R.id.rightFAV, R.id.btn_increase_right);
        // Each tap moves an edge by 0.01 from 1.00: top and right go up, bottom and left go down.
        String[] shown = {"1.01", "0.99", "0.99", "1.01"};
        for (int i = 0; i < 4; i++) assertEquals(shown[i], text(cell(0), EDGES[i]));
        for (int i = 0; i < 30; i++) adjust(R.id.topFAV, R.id.btn_increase_top);
        // Thirty more taps from 1.01 would make 1.31, yet 1.20 shows: the value stops at 1.20.
        assertEquals("1.20", text(cell(0), R.id.tv_top));
        click(editor.findViewById(R.id.tvCancel));
        assertEquals(View.GONE, editor.getVisibility());
        // Cancel drops every change made since the cell was opened, including ones already on
        // display.
        for (int edge : EDGES) assertEquals("1.00", text(cell(0), edge));

        // Module 1 opened twice with an edit in between, and a Send while the editor is open.
        click(cell(0));
        adjust(R.id.topFAV, R.id.btn_increase_top);
        // This Send finds the editor open. Only one ledData request is counted in all, so it sends
        // nothing.
        click(send);
        // Confirming keeps top at 1.01; reopening module 1 below starts from that value.
        click(editor.findViewById(R.id.tvConfirm));
        assertEquals(View.GONE, editor.getVisibility());
        click(cell(0));
        adjust(R.id.rightFAV, R.id.btn_increase_right);
        click(editor.findViewById(R.id.tvConfirm));
        click(send);
        TestSupport.waitUntil(() -> toasted(R.string.msg_send_ok));
        // The toast can come before the stub has logged the update, so the test waits for both.
        TestSupport.waitUntil(() -> requests("ledData") == 1 && !stub.lastUpdatedModules().isEmpty());
        assertEquals(Collections.singletonList(1), stub.lastUpdatedModules());
        // Both edits, top and right, reach module 1: two edges at 1.01 and two at 1.0, in the
        // stub's own order.
        assertArrayEquals(new double[]{1.0, 1.01, 1.01, 1.0}, stub.edges(1), 1e-9);

        click(send); // the receipt cleared the edits, so Back asks nothing
        assertTrue(toasted(R.string.msg_error_empty));
        click(activity.getBaseBinding().ivBack);
        // No exit dialog appears, since no edits are pending.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
        // Closing still tells the screen to go home, exactly once.
        TestSupport.waitUntil(() -> requests("\"home\"") == 1);
    }

    @Test
    public void sendThatCannotBeWrittenShowsSendFailed() throws Exception {
        open(163, true);
        editModule1();
        // The screen hangs up while module 1's edit is still unsent.
        stub.close();
        // The first write after the screen hung up still goes out and draws its reset; its
        // receipt is handled before the send so that it can't pass for the send's.
        SocketUtil.INSTANCE.sendMsg("{}", 0);
        // The write and its receipt cross real sockets on other threads. The test therefore waits
        // in real time, then drains the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.getBaseBinding().tvAction);
        // The Send's write fails, and the failure toast shows.
        TestSupport.waitUntil(() -> toasted(R.string.msg_send_failed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the receipt ended the wait
        // 5 s is past the 3 s after which a missing reply brings up the disconnect dialog, and
        // none shows.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void editorStepIgnoresAFieldThatIsNoNumberAndKeepsADotInACommaLocale() throws Exception {
        open(163, true);
        click(cell(0));
        TextView top = activity.findViewById(R.id.topFAV).findViewById(R.id.et_factor_vertical);
        top.setText("");
        adjust(R.id.topFAV, R.id.btn_increase_top);
        // + leaves an empty field as it is, and the cell keeps 1.00.
        assertEquals("", top.getText().toString());
        assertEquals("1.00", text(cell(0), R.id.tv_top));
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as the decimal separator, yet the field must still read
        // 1.01 with a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            top.setText("1.00");
            adjust(R.id.topFAV, R.id.btn_increase_top);
            assertEquals("1.01", top.getText().toString());
        } finally {
            // Restored in every case, so later tests run in the previous locale.
            Locale.setDefault(locale);
        }
        // The step from the typed 1.00 reached the cell too.
        assertEquals("1.01", text(cell(0), R.id.tv_top));
    }

    /** Sends a touch through the activity's window, with one window position a finger. */
    private void touch(long down, int action, float[] x, float[] y) {
        int count = x.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0..n-1 follow the array order, so each index matches its id.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x[i];
            coords[i].y = y[i];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // After the coordinates come meta state 0, button state 0, precision 1 on both axes,
        // device 0, edge flags 0, source 0 and flags 0.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props,
                coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatching from the decor view lets parents such as the scroll view see the touch and
        // intercept it, as on a device.
        activity.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
        // Lets the layout and redraw caused by the touch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Two fingers about (x, y) spread sideways from `from` to `to` px each side, then lift. */
    private void pinch(float x, float y, int from, int to) {
        long down = SystemClock.uptimeMillis();
        // Puts pointer index 1 into the action, marking the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        float[] ys = {y, y};
        // The first finger goes down alone at x − from.
        touch(down, MotionEvent.ACTION_DOWN, new float[]{x - from}, ys);
        // One event per 5 px of spread. With from 30 and to 150 that makes 25 events, the gap
        // growing from 60 to 300 px.
        for (int d = from; d <= to; d += 5) {
            // The first step adds the second finger; the rest move both.
            touch(down, d == from ? MotionEvent.ACTION_POINTER_DOWN | second : MotionEvent.ACTION_MOVE,
                    new float[]{x - d, x + d}, ys);
        }
        // The second finger lifts first, then the first finger.
        touch(down, MotionEvent.ACTION_POINTER_UP | second, new float[]{x - to, x + to}, ys);
        touch(down, MotionEvent.ACTION_UP, new float[]{x - to}, ys);
    }

    /** The grid's private zoom field (Robolectric's canvas doesn't keep the scale it draws with). */
    private float zoom(String name) throws ReflectiveOperationException {
        // Reads the field by name from the grid's own class; getDeclaredField throws if no such
        // field exists.
        Field field = grid().getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(grid());
    }

    @Test
    public void sidewaysPinchOverModulesZoomsAndATapStillOpensTheEditor() throws Exception {
        open(163, true);
        View editor = activity.findViewById(R.id.factorView);
        int[] at = new int[2];
        // Sideways across the line between modules 18 and 19, each finger staying on its module:
        // the grid takes the gesture, so lifting the fingers opens no editor.
        cell(17).getLocationInWindow(at);
        float y = at[1] + cell(17).getHeight() / 2f;
        // The centre x is the right edge of cell 17, module 18's border with 19. The fingers
        // spread from 10 px to cell width − 10 px on each side, so each stays on its own module.
        pinch(at[0] + cell(17).getWidth(), y, 10, cell(17).getWidth() - 10);
        // Lifting two fingers is not a tap, so the editor stays closed.
        assertEquals(View.GONE, editor.getVisibility());
        // Twice sideways about the window's middle, from 60 px to 300 px apart.
        float x = activity.getWindow().getDecorView().getWidth() / 2f;
        // Two pinches about the window's middle, each spreading the fingers fivefold, from 60 to
        // 300 px apart.
        pinch(x, y, 30, 150);
        pinch(x, y, 30, 150);
        float scale = zoom("scale");
        // Together the two pinches took the zoom past 2x.
        assertTrue(scale > 2f);
        assertEquals(View.GONE, editor.getVisibility());

        // A tap where module 18 is drawn opens module 18.
        grid().getLocationInWindow(at);
        // cell(17)'s left and top give its unzoomed place in the grid.
        View module = cell(17);
        float fx = zoom("focusX"), fy = zoom("focusY");
        // Zooming about the focus maps a grid point g to f + (g − f) × scale. With focus 100,
        // centre 160 and scale 2, the tap lands at 100 + 60 × 2 = 220, plus the grid's window
        // offset.
        float[] tx = {at[0] + fx + (module.getLeft() + module.getWidth() / 2f - fx) * scale};
        float[] ty = {at[1] + fy + (module.getTop() + module.getHeight() / 2f - fy) * scale};
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, tx, ty);
        touch(down, MotionEvent.ACTION_UP, tx, ty);
        assertEquals(View.VISIBLE, editor.getVisibility());
        // Position 17 is module 18.
        assertEquals("18", text(editor, R.id.tvPosition));
    }

    @Test
    public void resetAsksThenReadsTheScreenAgainAndDropsEdits() throws Exception {
        open(163, true);
        editModule1();
        assertEquals("1.01", text(cell(0), R.id.tv_top));
        click(activity.findViewById(R.id.iv_reset));
        // Reset asks first, and acts only once confirmed.
        confirmDialog(R.string.msg_reset_tip);
        assertTrue(toasted(R.string.reset_ok));
        // Reset reads the modules again, producing a second led1 request.
        TestSupport.waitUntil(() -> requests("\"led1\"") == 2);
        // The fresh values replace the edit shown in the cell.
        TestSupport.waitUntil(() -> "1.00".equals(text(cell(0), R.id.tv_top)));
        click(activity.getBaseBinding().tvAction);
        // The pending edit was dropped too, so Send finds nothing to send.
        assertTrue(toasted(R.string.msg_error_empty));
    }

    @Test
    public void backWithEditsAsksBeforeSendingHomeAndClosing() throws Exception {
        open(163, true);
        editModule1();
        click(activity.getBaseBinding().ivBack);
        // With an edit pending, Back asks instead of closing.
        assertFalse(activity.isFinishing());
        confirmDialog(R.string.msg_exit_tip);
        // Confirming closes the screen and sends home once.
        assertTrue(activity.isFinishing());
        TestSupport.waitUntil(() -> requests("\"home\"") == 1);
    }

    @Test
    public void restartMessageOpensLaunchActivityAndGuideIconShowsCalibTip() throws Exception {
        open(163, false);
        // A message of type 7 with an empty body makes the screen open GuideActivity.
        SocketUtil.INSTANCE.receiveMsg(new SocketMsgData(7, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.iv_guide));
        // The guide icon shows the calibration tip.
        TestSupport.assertTipShown(R.string.tip_calib_1);
    }
}
