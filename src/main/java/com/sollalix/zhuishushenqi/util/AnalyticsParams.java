package com.sollalix.zhuishushenqi.util;

/**
 * Label sent with the auto-purchase analytics event: the book being read.
 */
public final class AnalyticsParams {
    public static String label = "";
}
