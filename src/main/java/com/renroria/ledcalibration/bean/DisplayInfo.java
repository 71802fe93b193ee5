/*
 * Describes each supported screen size and converts a 1-based position into row and column numbers
 * at three levels: the lm grid, the cm grid and the cabinet grid. Positions run row by row,
 * lmColNum per row. The two lm methods give the column and the row counted from the bottom, and
 * the cm and cabinet methods derive their numbers from those two. resolve finds a constant by its
 * inch value through a map that the static block fills from values().
 */
package com.renroria.ledcalibration.bean;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public enum DisplayInfo {

    /**
     * The argument order is inch, lm rows, lm cols, cm rows, cm cols, width, height, cabinet rows,
     * cabinet cols; e.g. INCH135's 1920x1080 screen has 10 columns of 192x108 modules.
     */
    INCH135(135, 10, 10, 2, 2, 192, 108, 5, 5),
    INCH163(163, 12, 12, 2, 2, 160, 90, 6, 6);

    /**
     * These initial values are overwritten by the constructor, which every constant calls with all
     * nine arguments.
     */
    private int inch = 135;
    private int lmRowNum = 10;
    private int lmColNum = 10;
    private int width = 192;
    private int height = 108;
    private int cmRowNum = 2;
    private int cmColNum = 2;
    private int cabinetRowNum = 5;
    private int cabinetColNum = 5;

    private DisplayInfo(int inch, int lmRowNum, int lmColNum, int cmRowNum, int cmColNum, int width, int height, int cabinetRowNum, int cabinetColNum) {
        this.inch = inch;
        this.lmRowNum = lmRowNum;
        this.lmColNum = lmColNum;
        this.cmRowNum = cmRowNum;
        this.cmColNum = cmColNum;
        this.width = width;
        this.height = height;
        this.cabinetRowNum = cabinetRowNum;
        this.cabinetColNum = cabinetColNum;
    }

    public int getInch() {
        return inch;
    }

    public int getLmRowNum() {
        return lmRowNum;
    }

    public int getLmColNum() {
        return lmColNum;
    }

    public int getCmRowNum() {
        return cmRowNum;
    }

    public int getCmColNum() {
        return cmColNum;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCabinetRowNum() {
        return cabinetRowNum;
    }

    public int getCabinetColNum() {
        return cabinetColNum;
    }

    /**
     * 根据灯珠的位置得到灯珠的行号
     * ---------
     * -1-2-3-4-
     * -5-6-7-8-
     * -9-10-11-12-
     * -13-14-15-16-
     * ---------
     * 对于以上面板来说，灯珠编号13行号等于1，12等于2
     */
    public int getLmRowNumByPosition(int position) {
        // Rounds up to the row that holds the position, counted from the top: with lmColNum 4,
        // position 12 is exact (12/4 = 3) and 13 gives 13/4 + 1 = 4. lmColNum − row + 1 then
        // counts from the bottom, so 12 → 2 and 13 → 1. That flip uses the column count, and each
        // constant has equal lm row and column counts.
        int row = position / lmColNum;
        if (position % lmColNum == 0) {
            row = position / lmColNum;
        } else {
            row = position / lmColNum + 1;
        }
        return lmColNum - row + 1;
    }

    /**
     * 根据灯珠的位置得到灯珠的所在列
     * ---------
     * -1-2-3-4-
     * -5-6-7-8-
     * -9-10-11-12-
     * -13-14-15-16-
     * ---------
     * 对于以上面板来说，灯珠编号13列号等于1，13等于1
     */
    public int getLmColNumByPosition(int position) {
        // A multiple of lmColNum falls in the last column (with lmColNum 4, 12 → 4 + 0 = 4); any
        // other position uses the remainder (13 → 1).
        int col = position % lmColNum;
        if (position % lmColNum == 0) {
            col = lmColNum + position % lmColNum;
        } else {
            col = position % lmColNum;
        }
        return col;
    }

    /**
     * 根据灯珠的位置得到模组的行号
     */
    public int getCmRowByPosition(int position) {
        int yPos = getLmRowNumByPosition(position);
        Log.d("DisplayInfo", "DisplayInfo getCmRowByPosition:" + position + " yPos:" + yPos + " CmRow:" + ((yPos - 1) % cmRowNum + 1));
        // Counts cm rows from the top within each cabinet: with cmRowNum 2, yPos 1 → 2, yPos 2 →
        // 1, and yPos 3 → 2 again.
        return cmRowNum
                - ((yPos - 1) % cmRowNum);
    }

    /**
     * 根据灯珠的位置得到模组的列号
     */
    public int getCmColByPosition(int position) {
        int xPos = getLmColNumByPosition(position);
        Log.d("DisplayInfo", "DisplayInfo getCmColByPosition:" + position + " xPos:" + xPos + " CmCol:" + ((xPos - 1) % cmColNum + 1));
        // Cycles 1..cmColNum across the columns, e.g. xPos 3 with cmColNum 2 gives (2 % 2) + 1 =
        // 1.
        return (xPos - 1) % cmColNum + 1;
    }

    /**
     * 根据灯珠的位置得到箱体的行号
     */
    public int getCabinetRowByPosition(int position) {
        int yPos = getLmRowNumByPosition(position);
        Log.d("DisplayInfo", "DisplayInfo getCabinetRowByPosition:" + position + " yPos:" + yPos + " CabinetRow:" + ((yPos - 1) / cmRowNum + 1));
        // Groups each cmRowNum rows into one cabinet row, e.g. yPos 3 with cmRowNum 2 gives 2 / 2
        // + 1 = 2.
        return (yPos - 1) / cmRowNum + 1;
    }

    /**
     * 根据灯珠的位置得到箱体的列号
     */
    public int getCabinetColByPosition(int position) {
        int xPos = getLmColNumByPosition(position);
        Log.d("DisplayInfo", "DisplayInfo getCabinetColByPosition:" + position + " xPos:" + xPos + " CabinetCol:" + ((xPos - 1) / cmColNum + 1));
        // Groups each cmColNum columns into one cabinet column, e.g. xPos 5 with cmColNum 2 gives
        // 4 / 2 + 1 = 3.
        return (xPos - 1) / cmColNum + 1;
    }

    private static final Map<Integer, DisplayInfo> mappings;

    static {
        // The enum constants are constructed before this static block runs, so values() already
        // holds both constants when the map is filled.
        mappings = new HashMap<>(5);
        for (DisplayInfo info : values()) {
            mappings.put(info.inch, info);
        }
    }

    public static DisplayInfo resolve(Integer inch) {
        // A null inch falls back to INCH135, but a non-null inch with no constant makes
        // HashMap.get return null, so callers passing arbitrary sizes must handle null.
        return inch != null ? mappings.get(inch) : INCH135;
    }
}
