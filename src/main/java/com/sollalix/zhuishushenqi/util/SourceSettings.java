package com.sollalix.zhuishushenqi.util;

/**
 * Query parameters sent with every chapter request of a book source.
 */
public final class SourceSettings {
    public static String primaryOption = "platform=android";
    public static String baseOption;
    public static String extraOption;
}
