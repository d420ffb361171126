package com.sollalix.zhuishushenqi.util;

/**
 * Label sent with the paying page's analytics events: the book whose chapter is on sale.
 */
public final class EventLabels {
    public static String payingPageLabel = "";
}
