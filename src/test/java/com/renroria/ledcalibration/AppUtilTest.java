package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renroria.ledcalibration.utils.AppUtil;

import org.junit.Test;

/** Edges and neighbours on the 16-module-wide grid; line types 0 top, 1 bottom, 2 left, 3 right. */
public class AppUtilTest {

    private static final AppUtil U = AppUtil.INSTANCE;

    @Test
    public void edgesOfSixteenWideGridWithShortLastRow() {
        // 40 modules: rows 0..15, 16..31 and a short last row 32..39
        for (int p = 32; p < 40; p++) {
            // Bottom edge: every module of the last row, whether that row is full or short.
            assertTrue("bottom " + p, U.isLedMargin(p, 1, 40));
        }
        assertFalse(U.isLedMargin(31, 1, 40));
        // Position 40 is past the last module, so it has no edge.
        assertFalse(U.isLedMargin(40, 1, 40));
        // 32 modules: the full last row 16..31
        assertTrue(U.isLedMargin(16, 1, 32));
        assertTrue(U.isLedMargin(31, 1, 32));
        assertFalse(U.isLedMargin(15, 1, 32));
        assertFalse(U.isLedMargin(32, 1, 32));

        assertTrue(U.isLedMargin(0, 0, 40));
        assertTrue(U.isLedMargin(15, 0, 40));
        assertFalse(U.isLedMargin(16, 0, 40));
        // The left edge is column 0 (0, 16, 32); the right edge is column 15 (15, 31).
        assertTrue(U.isLedMargin(32, 2, 40));
        assertFalse(U.isLedMargin(33, 2, 40));
        assertTrue(U.isLedMargin(31, 3, 40));
        assertFalse(U.isLedMargin(32, 3, 40));
        // an edge only counts in its own direction
        assertFalse(U.isLedMargin(0, 3, 40));
        assertFalse(U.isLedMargin(15, 2, 40));
    }

    @Test
    public void nearPositionStepsOneRowOrOneColumn() {
        // On the 16-wide grid, 20 is row 1, column 4: up is 20-16, down 20+16, left 20-1, right
        // 20+1.
        assertEquals(4, U.getNearPosition(0, 20));
        assertEquals(36, U.getNearPosition(1, 20));
        assertEquals(19, U.getNearPosition(2, 20));
        assertEquals(21, U.getNearPosition(3, 20));
        // Direction 4 is none of the four and gives 0.
        assertEquals(0, U.getNearPosition(4, 20));
    }
}
