/*
 * Converts between byte arrays and hex text, and pads byte arrays to a fixed length with zeros on
 * the right or a placeholder on the left.
 */
package com.renroria.ledcalibration.wifi;

import java.util.Arrays;

public class ByteUtils {
    public static byte[] hexStringToByteArr(String hex){
        // Reads two characters per byte and drops an odd trailing one; "0AFF" gives {0x0A, -1},
        // since 255 wraps to -1 through byteValue.
        int len =(hex.length()/2);
        byte[] result = new byte[len];
        for(int i = 0; i < len; i++){
            int pos = i*2;
            result[i] = Integer.valueOf(hex.substring(pos, pos + 2), 16).byteValue();
        }
        return result;
    }

    public static String byteArrToHexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each byte becomes exactly two digits: adding 0x100 gives a three-digit value whose first
        // digit substring(1) drops, so 0x05 becomes "105" and then "05".
        for (int i = 0; i < data.length; i++) {
//与0xFF进行与运算的作用是：这样可以将二进制数据直接转换成10进制数，  避免出现请问负数的情况
            //将十进制整数转换成十六进制数
            String hexString = Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1);
            stringBuilder.append(hexString);
        }
        //将十六进制字符串中的所有小写字母都转换为大写字母，该方法会返回一个新的字符串，
        // 即转换后的字符串，而原字符串并不会被改变。
        return stringBuilder.toString().toUpperCase();
    }


    /**
     * 使用0填充字节数组，把字节数组补齐
     */
    public static byte[] padByteArray(byte[] originalArray, int targetLength) {
        int originalLength = originalArray.length;

        byte[] paddedArray = new byte[targetLength];
        // A targetLength below the original length makes this copy throw IndexOutOfBoundsException
        // rather than truncate.
        System.arraycopy(originalArray, 0, paddedArray, 0, originalArray.length);
        for (int i = 0; i < targetLength - originalArray.length; i++) {
            paddedArray[originalLength + i] = 0;
        }
        return paddedArray;
    }

    /**
     * 把字符串转换成字节数组，字节数组长度固定，数字充当占位符
     * @param placeholder 字节数组中的占位数字
     */
    public static byte[] convertStringToByteArrayWithFixedLength(String input, int length, byte placeholder) {
        byte[] inputBytes = input.getBytes();
        int padLength = length - inputBytes.length;
        if (padLength > 0) {
            byte[] result = new byte[length];
            // Right-aligns the input and fills the front with the placeholder: "AB", length 4,
            // placeholder 0x30 gives {0x30,0x30,0x41,0x42}.
            System.arraycopy(inputBytes, 0, result, padLength, inputBytes.length);
            Arrays.fill(result, 0, padLength, placeholder);
            return result;
        } else {
            // Input that is already length bytes or longer comes back whole, not cut.
            return inputBytes;
        }
    }
}
