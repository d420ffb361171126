// Stand-in for the Umeng analytics SDK: channel setting, does nothing.
package com.umeng.a;

public class a_2 {
    public static void a(String channel) {
    }
}
