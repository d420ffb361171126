/*
 * Runs on the exposure executor, splitting a batch string from the web page on "___" and reporting
 * each piece through ExposureManager. Reports are made only when the bridge's activity is one of
 * the three web or home activity types; otherwise the entries are dropped.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.ExposureManager;

final class AppEventUploadRunnable implements Runnable {
    AppEventUploadRunnable(ShareJsBridge jsBridge, String h5Appevent) {
        this.jsBridge = jsBridge;
        this.content = h5Appevent;
    }

    @Override
    public final void run() {
        try {
            // split drops trailing empty pieces, so "a___b___" gives two entries, "a" and "b".
            String[] eventEntry = content.split("___");
            int count = eventEntry.length;
            for (int i = 0; i < count; i++) {
                if (jsBridge.activity instanceof H5BaseWebViewActivity
                        || jsBridge.activity instanceof H5ActionbarWebViewActivity
                        || jsBridge.activity instanceof HomeActivity) {
                    //上报曝光埋点
                    ExposureManager.getInstance().reportEvent(jsBridge.activity, eventEntry[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ShareJsBridge jsBridge;
    private String content;
}
