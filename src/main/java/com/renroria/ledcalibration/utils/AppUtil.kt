/*
 * Grid helpers for LEDs stored row by row, sixteen per row: one tests whether an LED sits on a
 * given edge, and the other steps to the adjacent index in a direction.
 */
package com.renroria.ledcalibration.utils

import com.renroria.ledcalibration.constants.Constants

object AppUtil {
    /**
     * 判断灯是否在边框上
     * @param position：灯的位置
     * @param lineType：边框类型（0 上，1 下，2 左，3 右）
     * @param size: 灯的数量
     */
    fun isLedMargin(position:Int,lineType:Int,size:Int): Boolean {
        //如果该灯是最左边的边框，方向为向左
        if(position%16==0 && lineType == Constants.FACTOR_LINE_LEFT){
            return true;
        }
        //如果该灯是最右边的边框，方向为向右
        if(position%16==15 && lineType == Constants.FACTOR_LINE_RIGHT){
            return true;
        }
        //如果该灯是第一行，方向为向上
        if(position in 0..15 && lineType == Constants.FACTOR_LINE_TOP){
            return true;
        }
        //如果该灯是最后一行，方向为向下
        var lineNum = size/16;
        var remain = size%16;
        var lastLedStartIndex = if(remain>0) size-remain else (lineNum-1)*16

        if(lastLedStartIndex<=position && position<size && lineType == Constants.FACTOR_LINE_BOTTOM){
            return true;
        }
        return false;
    }

    /**
     *  返回附近灯的index
     *  lineType：0 上，1 下，2 左，3 右
     */
    public fun getNearPosition(lineType:Int,position:Int): Int {
        // Moves one row (16 indices) up or down, or one step sideways; the result isn't
        // range-checked, and any other lineType gives 0.
        when(lineType){
            Constants.FACTOR_LINE_TOP->{ //100--84
                return  position - 16
            }
            Constants.FACTOR_LINE_BOTTOM->{
                return position + 16
            }
            Constants.FACTOR_LINE_LEFT->{
                return position - 1
            }
            Constants.FACTOR_LINE_RIGHT->{
                return position + 1
            }
            else -> return 0
        }
    }
}
