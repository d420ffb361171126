// Stand-in for the Umeng analytics SDK: events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String event, String label) {
    }
}
