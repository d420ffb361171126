// Stand-in for the Tencent GDT ads SDK: an empty banner; every load reports "no ad".
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setDownConfirmPilicy(DownAPPConfirmPolicy policy) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the interval, unlike the GDT SDK, which reloads the banner every that many seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
