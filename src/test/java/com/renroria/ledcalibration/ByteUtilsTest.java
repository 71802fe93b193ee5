/*
 * Checks hex conversion in both directions and two length helpers, padByteArray and the
 * fixed-length header. The header bytes are read back as ASCII text for comparison.
 */
package com.renroria.ledcalibration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renroria.ledcalibration.wifi.ByteUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ByteUtilsTest {

    @Test
    public void hexToBytesAndBackInUpperCase() {
        assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, ByteUtils.hexStringToByteArr("0AFF"));
        // Lower-case digits parse to the same bytes.
        assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, ByteUtils.hexStringToByteArr("0aff"));
        // Output is upper case, and 0x80 prints as two digits rather than sign-extended.
        assertEquals("0AFF0080", ByteUtils.byteArrToHexString(
                new byte[] {0x0A, (byte) 0xFF, 0x00, (byte) 0x80}));
    }

    @Test
    public void paddingAndFixedLengthHeader() {
        assertArrayEquals(new byte[] {1, 2, 0, 0}, ByteUtils.padByteArray(new byte[] {1, 2}, 4));
        // Short input is left-padded: 12 becomes six '0' bytes followed by 12.
        assertEquals("00000012", text(ByteUtils.convertStringToByteArrayWithFixedLength("12", 8, (byte) '0')));
        assertEquals("12345678", text(ByteUtils.convertStringToByteArrayWithFixedLength("12345678", 8, (byte) '0')));
        // Input longer than the length comes back whole, as 9 bytes, and is not cut to 8.
        assertEquals("123456789", text(ByteUtils.convertStringToByteArrayWithFixedLength("123456789", 8, (byte) '0')));
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.US_ASCII);
    }
}
