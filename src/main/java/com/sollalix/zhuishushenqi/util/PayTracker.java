/*
 * Passes "pay_channel_shown" and the channel to an analytics call using the stored context.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

public class PayTracker {
    private final Context context;

    public PayTracker(Context context) {
        this.context = context;
    }

    public void record(String channel, Object payInfo) {
        com.umeng.a.b_2.a(context, "pay_channel_shown", channel);
    }
}
