/*
 * A Handler that hands every message to the base implementation; the activity argument is not
 * kept.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.os.Message;

final class OpenMonthlyMessageHandler extends Handler {

    OpenMonthlyMessageHandler(OPenMonthlySuccessActivity activity) {
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
