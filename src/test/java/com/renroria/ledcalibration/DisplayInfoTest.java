package com.renroria.ledcalibration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renroria.ledcalibration.bean.DisplayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Panel geometry. Lamps are numbered from 1, row by row from the top; rows count from the bottom
 * (on a 4x4 panel lamp 13 is in row 1, lamp 12 in row 2), columns from the left. (Run under
 * Robolectric because the mapping logs through android.util.Log.)
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayInfoTest {

    /** {lamp row, lamp column, module row, module column, cabinet row, cabinet column}. */
    private static int[] map(DisplayInfo d, int position) {
        // All six values count from 1.
        return new int[] {d.getLmRowNumByPosition(position), d.getLmColNumByPosition(position),
                d.getCmRowByPosition(position), d.getCmColByPosition(position),
                d.getCabinetRowByPosition(position), d.getCabinetColByPosition(position)};
    }

    @Test
    public void resolveAndModuleSize() {
        // A missing size falls back to 135; an unknown size gives null.
        assertEquals(DisplayInfo.INCH135, DisplayInfo.resolve(null));
        assertEquals(DisplayInfo.INCH135, DisplayInfo.resolve(135));
        assertEquals(DisplayInfo.INCH163, DisplayInfo.resolve(163));
        assertNull(DisplayInfo.resolve(150));
        // 1920x1080 over 10 columns and 10 rows of modules, and over 12 of each
        assertEquals(192, DisplayInfo.INCH135.getWidth());
        assertEquals(108, DisplayInfo.INCH135.getHeight());
        assertEquals(160, DisplayInfo.INCH163.getWidth());
        assertEquals(90, DisplayInfo.INCH163.getHeight());
    }

    @Test
    public void lampToRowColumnModuleAndCabinet() {
        DisplayInfo d = DisplayInfo.INCH135; // 10x10 lamps, 2x2 per module, 5x5 cabinets
        // Lamp 25 on the 10-wide panel is row 3 from the top, so row 8 from the bottom, and column
        // 25 - 20 = 5.
        assertArrayEquals(new int[] {10, 1, 1, 1, 5, 1}, map(d, 1));
        assertArrayEquals(new int[] {10, 10, 1, 2, 5, 5}, map(d, 10));
        assertArrayEquals(new int[] {9, 1, 2, 1, 5, 1}, map(d, 11));
        // Module row and column give the lamp's place inside its 2x2 module: row 1 is the module's
        // upper lamp row and column 1 its left column. Cabinet row and column are the lamp row and
        // column halved and rounded up, so 8 and 5 give 4 and 3.
        assertArrayEquals(new int[] {8, 5, 1, 1, 4, 3}, map(d, 25));
        assertArrayEquals(new int[] {8, 10, 1, 2, 4, 5}, map(d, 30));
        assertArrayEquals(new int[] {1, 10, 2, 2, 1, 5}, map(d, 100));

        DisplayInfo e = DisplayInfo.INCH163; // 12x12 lamps, 2x2 per module, 6x6 cabinets
        assertArrayEquals(new int[] {12, 12, 1, 2, 6, 6}, map(e, 12));
        assertArrayEquals(new int[] {11, 1, 2, 1, 6, 1}, map(e, 13));
        assertArrayEquals(new int[] {8, 2, 1, 2, 4, 1}, map(e, 50));
        assertArrayEquals(new int[] {7, 6, 2, 2, 4, 3}, map(e, 66));
        assertArrayEquals(new int[] {1, 12, 2, 2, 1, 6}, map(e, 144));
    }
}
