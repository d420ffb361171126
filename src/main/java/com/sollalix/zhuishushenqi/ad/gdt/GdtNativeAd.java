/*
 * Loads a GDT native ad for a position and hands it to the UI through EventBus. onADLoaded keeps
 * the first returned item in mNativeADDataRef, copies its fields into an AdvertData inside a
 * GdtAdvert, and posts ThirdAdEvent; onNoAD posts NoThirdAdEvent instead. The UI then calls
 * onADExposured and onADClicked with the rendered view, and these forward to the stored item.
 * Those calls therefore do nothing with the ad until a load has succeeded.
 */
package com.sollalix.zhuishushenqi.ad.gdt;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.arcsoft.hpay100.b.c;
import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.AdClickEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.NoThirdAdEvent;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.model.AdvertData;
import com.sollalix.zhuishushenqi.util.adutil.GdtAdvertContainer;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import uk.me.lewisdeane.ldialogs.f;

public class GdtNativeAd extends AbstractGdtAd implements NativeAD.NativeAdListener, Serializable {
    private static final String LOG_TAG = GdtNativeAd.class.getSimpleName();
    private static final long serialVersionUID = 7192498662375840513L;
    private NativeAD mNativeAD;
    /**
     * Package-private so that GdtApkClickListener can forward a confirmed click to it. It is null
     * until the first successful load and is replaced by each later one.
     */
    NativeADDataRef mNativeADDataRef;

    public GdtNativeAd(Context context, String posId, String adPosition) {
        super(context, posId, adPosition);
        this.mNativeAD = new NativeAD(context, "YOUR_GDT_APP_ID", posId, this);
    }

    @Override
    public void loadAd() {
        if (this.mNativeAD != null) {
            this.mNativeAD.loadAD(1);
            b_2.a(getContext(), getUmengKey(), "call");
        }
    }

    @Override
    public void destroyAd() {
    }

    public void onADExposured(View widget) {
        if (this.mNativeADDataRef != null) {
            this.mNativeADDataRef.onExposured(widget);
            b_2.a(getContext(), getUmengKey(), "show");
        }
    }

    public void onADClicked(View widget) {
        Context context = getContext();
        if (this.mNativeADDataRef != null) {
            // App downloads ask for confirmation when not on Wi-Fi or when the ad switch is on
            if (!this.mNativeADDataRef.isAPP() || (c.isWifi(context) && !EventLogger.isConfigOn(context, "control_ad_switch"))) {
                this.mNativeADDataRef.onClicked(widget);
                EventBus.getDefault().post(new AdClickEvent());
            } else {
                f dialog = new f(context);
                String title = this.mNativeADDataRef.getTitle();
                // The message string is chosen by c.isWifi, and its placeholder is filled with the
                // ad title.
                dialog.e = c.isWifi(context) ? String.format(context.getString(R.string.shelf_third_ad_apk_wifi), new Object[]{title}) : String.format(context.getString(R.string.shelf_third_ad_apk_no_wifi), new Object[]{title});
                // GdtApkClickListener, bound to the 确认 label, posts AdClickEvent and forwards the
                // click. GdtDismissListener, bound to 取消, only dismisses, so a cancelled prompt
                // never reaches onClicked.
                dialog.a(true).a("确认", new GdtApkClickListener(this, widget)).b("取消", new GdtDismissListener(this)).b();
            }
        }
        // This runs whether or not an ad is stored and whether or not the prompt is later
        // confirmed, so "click" counts taps on the widget rather than completed clicks.
        b_2.a(context, getUmengKey(), "click");
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> ads) {
        printLog(LOG_TAG, "onADLoaded");
        if (ads != null && !ads.isEmpty()) {
            b_2.a(getContext(), getUmengKey(), "success");
            // Only the first item is used, because the if takes one element rather than looping
            // over the list.
            Iterator iterator = ads.iterator();
            if (iterator.hasNext()) {
                NativeADDataRef adItem = (NativeADDataRef) iterator.next();
                this.mNativeADDataRef = adItem;
                GdtAdvertContainer.GdtAdvert advert = new GdtAdvertContainer.GdtAdvert();
                AdvertData data = new AdvertData();
                data.setTitle(adItem.getTitle());
                data.setDesc(adItem.getDesc());
                data.setApk(adItem.isAPP());
                // The icon URL goes to setImg, while the main image URL goes to setUrl.
                data.setImg(adItem.getIconUrl());
                data.setUrl(adItem.getImgUrl());
                advert.setResponse(adItem);
                String adPosition = getAdPosition();
                advert.setPosition(adPosition);
                advert.setData(data);
                EventBus.getDefault().post(new ThirdAdEvent(advert, adPosition));
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        EventBus.getDefault().post(new NoThirdAdEvent(getAdPosition()));
        printLog(LOG_TAG, "onNoAD errorCode:" + error.getErrorCode() + ", errorMsg:" + error.getErrorMsg());
    }

    @Override
    public void onADStatusChanged(NativeADDataRef adData) {
        printLog(LOG_TAG, "onADStatusChanged");
    }

    @Override
    public void onADError(NativeADDataRef adData, AdError error) {
        printLog(LOG_TAG, "onADError errorCode:" + error.getErrorCode() + ", errorMsg:" + error.getErrorMsg());
    }
}
