/*
 * Wraps a GDT BannerView for one placement. The constructor builds the banner and registers this
 * object as its listener, and loadAd starts a request. The listener callbacks record "call",
 * "success", "show" and "click" with b_2.a under the mapped key. A received ad posts BannerAdEvent
 * and a failed request posts NoThirdAdEvent, both tagged with the position, so other code learns
 * the outcome through EventBus. destroyAd releases the banner.
 */
package com.sollalix.zhuishushenqi.ad.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;
import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.event.BannerAdEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.NoThirdAdEvent;

public class BannerGdtAd extends AbstractGdtAd implements BannerADListener {
    private static final String LOG_TAG = BannerGdtAd.class.getSimpleName();
    private BannerView banner;

    /**
     * An Activity is required here because the BannerView is constructed from it.
     */
    public BannerGdtAd(Activity context, String posID, String adPosition) {
        super(context, posID, adPosition);
        this.banner = new BannerView(context, ADSize.BANNER, "YOUR_GDT_APP_ID", posID);
        this.banner.setDownConfirmPilicy(DownAPPConfirmPolicy.Default);
        this.banner.setADListener(this);
    }

    public final View getBannerView() {
        return this.banner;
    }

    public final void setRefreshInterval(int seconds) {
        if (this.banner != null) {
            // The interval is always 30 seconds; the argument is not used
            this.banner.setRefresh(30);
        }
    }

    @Override
    public void loadAd() {
        if (this.banner != null) {
            // "call" is recorded before the request starts, so every attempt is counted whether or
            // not an ad arrives.
            b_2.a(getContext(), getUmengKey(), "call");
            this.banner.loadAD();
        }
    }

    @Override
    public void destroyAd() {
        if (this.banner != null) {
            this.banner.destroy();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        printLog(LOG_TAG, "onNoAD posID:" + getPosID() + ", onNoAD errorCode:" + error.getErrorCode() + ",errorMsg:" + error.getErrorMsg());
        // Unlike onADReceiv, no b_2.a entry is recorded for a failed request.
        EventBus.getDefault().post(new NoThirdAdEvent(getAdPosition()));
    }

    @Override
    public void onADReceiv() {
        b_2.a(getContext(), getUmengKey(), "success");
        printLog(LOG_TAG, "onADReceiv");
        EventBus.getDefault().post(new BannerAdEvent(getAdPosition()));
    }

    @Override
    public void onADExposure() {
        // "show" is recorded on exposure, separately from "success" on receipt, so a banner that
        // is received but never displayed has no "show" entry.
        b_2.a(getContext(), getUmengKey(), "show");
        printLog(LOG_TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        printLog(LOG_TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        b_2.a(getContext(), getUmengKey(), "click");
        printLog(LOG_TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        printLog(LOG_TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        printLog(LOG_TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        printLog(LOG_TAG, "onADCloseOverlay");
    }
}
