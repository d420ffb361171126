// Stand-in for the Xiaomi statistics SDK: custom properties are dropped.
package com.xiaomi.mistatistic.sdk;

public class c {
    public static void a(String key, String value) {
    }
}
