/*
 * When run, clears the application-wide isMonthlyOpening flag; the activity argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.MyApplication;

final class OpenMonthlyResetRunnable implements Runnable {

    OpenMonthlyResetRunnable(OPenMonthlySuccessActivity activity) {
    }

    @Override
    public final void run() {
        MyApplication.isMonthlyOpening = false;
    }
}
