/*
 * Writes messages to the Android log at info, debug or error level. Long text is split into
 * 2048-character pieces, each logged under the fixed prefix joined with the caller's tag. The
 * static enabled flag gates all three levels, and error and log simply delegate to logError and
 * logInfo.
 */
package com.sollalix.zhuishushenqi.util;

import android.util.Log;

public final class Logger {
    private static String tag = "zhuishushenqi----";
    private static boolean enabled = true;

    public static void logInfo(String tag, String message) {
        if (enabled) {
            int maxLine = 2048;
            int begin = 0;
            // A null or empty message is logged once as the text null or as an empty string, under
            // the prefix alone without the caller's tag.
            if (message == null || message.length() <= 0) {
                Log.i(Logger.tag, String.valueOf(message));
                return;
            }
            int end = message.length();
            // The strict less-than leaves the last piece to the line after the loop: a
            // 5000-character message logs 0 to 2048, 2048 to 4096, then 4096 to 5000, and a
            // message of exactly 2048 characters logs as one piece.
            while (begin + maxLine < end) {
                Log.i(Logger.tag + tag, message.substring(begin, begin + maxLine));
                begin += maxLine;
            }
            Log.i(Logger.tag + tag, message.substring(begin, end));
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            int maxLine = 2048;
            int begin = 0;
            if (message == null || message.length() <= 0) {
                Log.d(Logger.tag, String.valueOf(message));
                return;
            }
            int end = message.length();
            // Same chunking as logInfo, at debug level.
            while (begin + maxLine < end) {
                Log.d(Logger.tag + tag, message.substring(begin, begin + maxLine));
                begin += maxLine;
            }
            Log.d(Logger.tag + tag, message.substring(begin, end));
        }
    }

    public static void logError(String tag, String errorMessage) {
        if (enabled) {
            int maxLine = 2048;
            int begin = 0;
            if (errorMessage == null || errorMessage.length() <= 0) {
                Log.e(Logger.tag, String.valueOf(errorMessage));
                return;
            }
            int end = errorMessage.length();
            // Same chunking as logInfo, at error level.
            while (begin + maxLine < end) {
                Log.e(Logger.tag + tag, errorMessage.substring(begin, begin + maxLine));
                begin += maxLine;
            }
            Log.e(Logger.tag + tag, errorMessage.substring(begin, end));
        }
    }

    public static void error(String tag, String errorMessage) {
        logError(tag, errorMessage);
    }

    public static void log(String tag, String message) {
        logInfo(tag, message);
    }
}
