/*
 * Checks the length-prefixed framing of the client socket threads against in-memory streams. A
 * Probe activity registered with SocketUtil collects the messages those threads pass on, with type
 * 3 after a send is written, 4 when writing fails and 6 for each body read. The sender is run
 * against a byte buffer and a stream that always throws. The reader is run against a stream that
 * gives at most three bytes per read and against one cut off inside a body, and it must end at end
 * of stream in both cases.
 */
package com.renroria.ledcalibration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.bean.SocketMsgData;
import com.renroria.ledcalibration.utils.SocketUtil;
import com.renroria.ledcalibration.wifi.ClientGetMessageThread;
import com.renroria.ledcalibration.wifi.ClientSendMessageThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The socket framing: an 8-digit zero-padded byte length, then the body. */
@RunWith(RobolectricTestRunner.class)
public class WireFormatTest {

    /** Registered with SocketUtil only to see the messages it passes on. */
    public static class Probe extends BaseActivity {
        /**
         * Synchronized so messages added from whatever thread SocketUtil calls receiveMsg on are
         * visible to the test thread after join.
         */
        final List<SocketMsgData> got = Collections.synchronizedList(new ArrayList<>());
        @Override public ViewDataBinding getBinding() { return null; }
        @Override public void initData() { }
        @Override public String getCenterTitleText() { return ""; }
        @Override public void receiveMsg(SocketMsgData msgData) { got.add(msgData); }
    }

    /**
     * Constructed directly and never launched, so none of its lifecycle runs; it serves only as a
     * registration target.
     */
    private final Probe probe = new Probe();

    @Before
    public void register() {
        SocketUtil.INSTANCE.register(probe);
    }

    @After
    public void tearDown() {
        // Unregistered so later tests don't deliver into this probe, then the singleton is reset.
        SocketUtil.INSTANCE.unRegister(probe);
        SocketUtil.INSTANCE.reset();
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void sendWritesLengthHeaderAndBodyAndReportsTypes3And4() throws Exception {
        String msg = "{\"n\":\"é\"}"; // 9 characters, 10 bytes
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread send = new ClientSendMessageThread(out, SocketUtil.INSTANCE, msg);
        send.start();
        send.join(5000);
        // The header carries the byte count, 10, not the 9-character length, padded to eight
        // digits.
        assertArrayEquals(utf8("00000010" + msg), out.toByteArray());
        // Type 3 carries the sent text once the write succeeded.
        assertEquals(List.of(new SocketMsgData(3, msg)), probe.got);

        probe.got.clear();
        // Both write forms throw, so the send fails whichever one the sender calls.
        OutputStream broken = new OutputStream() {
            @Override public void write(int b) throws IOException { throw new IOException("gone"); }
            @Override public void write(byte[] b, int off, int len) throws IOException {
                throw new IOException("gone");
            }
        };
        Thread fail = new ClientSendMessageThread(broken, SocketUtil.INSTANCE, "x");
        fail.start();
        fail.join(5000);
        // Type 4 carries the text of the failed send, and the earlier success was cleared so only
        // this one is seen.
        assertEquals(List.of(new SocketMsgData(4, "x")), probe.got);
    }

    @Test
    public void getReassemblesSplitMessagesPassesBodiesAsType6AndEndsAtEndOfStream()
            throws Exception {
        String first = "{\"cmd\":\"ping\"}";
        String second = "{\"n\":\"é\",\"list\":[1,2,3]}";
        // Header 14 is the first body's byte count; the second body has 24 characters, but é takes
        // two bytes, so its header is 25.
        byte[] wire = utf8("00000014" + first + "00000025" + second);
        // Three bytes per read makes each 8-byte header arrive over three reads, so the reader
        // must keep reading until a header or body is complete.
        InputStream trickle = new InputStream() { // at most 3 bytes per read
            int pos;
            @Override public int read() {
                // Masking with 0xff keeps bytes above 127 from coming back negative, which could
                // be mistaken for the end-of-stream -1.
                return pos < wire.length ? wire[pos++] & 0xff : -1;
            }
            @Override public int read(byte[] b, int off, int len) {
                if (pos >= wire.length) return -1;
                int n = Math.min(Math.min(len, 3), wire.length - pos);
                System.arraycopy(wire, pos, b, off, n);
                pos += n;
                return n;
            }
        };
        Thread get = new ClientGetMessageThread().init(trickle, SocketUtil.INSTANCE);
        get.start();
        get.join(5000);
        // join has a timeout, so a reader stuck waiting for more bytes fails here instead of
        // hanging the test.
        assertFalse("reader must end at the end of the stream", get.isAlive());
        assertEquals(List.of(new SocketMsgData(6, first), new SocketMsgData(6, second)), probe.got);

        // the screen hangs up in the middle of a body
        get = new ClientGetMessageThread().init(new ByteArrayInputStream(utf8("00000014{\"cmd\"")),
                SocketUtil.INSTANCE);
        // The body ends after 6 of its 14 bytes; the reader must still stop instead of waiting for
        // the rest.
        get.start();
        get.join(5000);
        assertFalse("reader must end at the end of the stream", get.isAlive());
    }
}
