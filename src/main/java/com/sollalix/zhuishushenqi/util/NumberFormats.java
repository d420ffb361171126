/*
 * Holds a shared static index and pads numbers below 10 with one zero, e.g. 7 gives "07".
 */
package com.sollalix.zhuishushenqi.util;

public class NumberFormats {

    public static class TimeFormat {
        public static int index;

        public static String padTwoDigits(int number) {
            return number < 10 ? "0" + number : String.valueOf(number);
        }
    }
}
