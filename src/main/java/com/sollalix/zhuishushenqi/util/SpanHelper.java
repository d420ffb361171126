/*
 * Holds only an empty nested InsideLinkConstants class.
 */
package com.sollalix.zhuishushenqi.util;

public final class SpanHelper {

    public static final class InsideLinkConstants {
    }
}
