/*
 * Handler subclass that adds no behaviour; every message goes straight to the base Handler.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {

    TaskHandler(WelfareTaskItem welfareTaskItem){
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
