/*
 * Tests UdpReceiver on its own: parseData on announcement bytes, and a running listener on UDP
 * 9004 fed over loopback. packet builds the bytes both tests use. The parsing test checks one good
 * packet and three bad ones. The live test sends device A repeatedly and then device B, and
 * expects exactly two callbacks: one holding A and one holding A and B, with the first list left
 * at one device.
 */
package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renroria.ledcalibration.bean.DeviceInfo;
import com.renroria.ledcalibration.utils.UdpReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The device announcement on UDP 9004 and the receiver that collects each device once. */
@RunWith(RobolectricTestRunner.class)
public class UdpReceiverTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own receiver.
     */
    private final UdpReceiver receiver = new UdpReceiver();

    @After
    public void tearDown() {
        // Runs after both tests, so port 9004 is released for whatever binds it next.
        receiver.stopMonitor();
    }

    /** '$', then each field as a length byte and its bytes, a separator before each later one. */
    private static byte[] packet(char head, String... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head);
        // Example: packet('$', "ab", "c") yields '$', 2, 'a', 'b', ',', 1, 'c'; write(int) keeps
        // only the low byte of the length.
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) out.write(',');
            byte[] b = fields[i].getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    @Test
    public void parseDataReadsFiveFieldsAndRejectsMalformedPackets() {
        // Compared with equals, so the five fields map in order and the third text field becomes
        // the int port 8999.
        assertEquals(new DeviceInfo("127.0.0.1", "127.0.0.2", 8999, "LED-A", "135"),
                receiver.parseData(packet('$', "127.0.0.1", "127.0.0.2", "8999", "LED-A", "135")));

        // Three rejects: a wrong head byte, a packet one byte short so its last field is shorter
        // than its length byte, and a port that isn't a number.
        assertNull(receiver.parseData(packet('#', "127.0.0.1", "127.0.0.2", "8999", "LED-A", "135")));
        byte[] whole = packet('$', "127.0.0.1", "127.0.0.2", "8999", "LED-A", "135");
        assertNull(receiver.parseData(Arrays.copyOf(whole, whole.length - 1)));
        assertNull(receiver.parseData(packet('$', "127.0.0.1", "127.0.0.2", "89a9", "LED-A", "135")));
    }

    @Test
    public void runningReceiverReportsEachDeviceOnceHoweverOftenItAnnounces() throws Exception {
        // Callbacks land on the main looper, which waitUntil idles on the test thread, so the list
        // is only touched from that thread.
        List<List<DeviceInfo>> lists = new ArrayList<>(); // the list of each callback, on the main looper
        receiver.setCallback(new UdpReceiver.OnDeviceChangedListener() {
            @Override public void didDiscoverDevices(List<DeviceInfo> devices) {
                lists.add(devices);
            }
            @Override public void onDiscoverFailed() { }
        });
        // Started only after the callback is set, so the first device found is not missed.
        receiver.startMonitor();
        byte[] a = packet('$', "127.0.0.1", "127.0.0.2", "8999", "LED-A", "135");
        byte[] b = packet('$', "127.0.0.1", "127.0.0.3", "8999", "LED-B", "163");
        try (DatagramSocket udp = new DatagramSocket()) {
            InetAddress lo = InetAddress.getLoopbackAddress();
            // repeats until the receiver has bound the port and heard the first announcement
            TestSupport.waitUntil(() -> {
                try {
                    udp.send(new DatagramPacket(a, a.length, lo, 9004));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return !lists.isEmpty();
            });
            // Five more copies of A, which must not yield another callback.
            for (int i = 0; i < 5; i++) {
                udp.send(new DatagramPacket(a, a.length, lo, 9004));
            }
            udp.send(new DatagramPacket(b, b.length, lo, 9004)); // arrives after the repeats
            TestSupport.waitUntil(() -> lists.size() >= 2);
        }
        // A pause plus a final idle, so any extra callback from the repeats would have arrived
        // before the sizes are checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // a later device doesn't change the list that an earlier callback was handed
        assertEquals(List.of(1, 2), lists.stream().map(List::size).collect(Collectors.toList()));
    }
}
